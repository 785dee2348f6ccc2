/*
 * Plays the magic tool on level 1: arming it, touching a candy, and what the game shows and saves
 * after one use and when none is left.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.candyfun.candyline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MagicTest extends PlayerTest {

	@Test
	public void magicClearsEveryCandyOfTheTouchedColourAndWithNoneLeftSaysSo() {
		GameView game = enterLevel(1);
		run(4);
		tap(game.rMagic_use);
		assertTrue(game.isMagic_use);
		assertTrue(game.getChildren().contains(game.pmagicUse));

		// Counts, before the touch, every cell that has the touched cell's colour. That count must
		// equal the number of cells emptied.
		int colour = game.arrays[3][3].getPicBaseId(), same = 0;
		for (Sprit[] row : game.arrays) {
			for (Sprit candy : row) {
				same += candy.getPicBaseId() == colour ? 1 : 0;
			}
		}
		tap(game, 3, 3);
		assertEquals(same, emptyCells(game));
		assertFalse(game.isMagic_use);
		assertFalse(game.getChildren().contains(game.pmagicUse));
		// The five magics a new game starts with drop to four, both in storage and on the label.
		// The touch also counts as one move.
		assertEquals(4, MyShared.getShared(activity).getMagicTotal());
		assertEquals("4", game.aMagic_number.getText());
		assertEquals(1, game.g.currentStep);

		run(1.5);
		// With the stored total set this way, arming fails and the str_no_magic toast shows.
		// run(0.1) advances the main looper before the toast is read.
		MyShared.getShared(activity).setMagicTotal(-4);
		tap(game.rMagic_use);
		run(0.1);
		assertFalse(game.isMagic_use);
		assertEquals(activity.getString(R.string.str_no_magic), ShadowToast.getTextOfLatestToast());
	}
}
