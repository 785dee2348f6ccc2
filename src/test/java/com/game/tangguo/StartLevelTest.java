/*
 * Starts level 1 from the map without the game-load flag that enterLevel sets. As a result the
 * heart plays, the help comes first, and its play button, shown only after two swipes, opens the
 * board and sets the flag.
 */
package com.game.tangguo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartLevelTest extends PlayerTest {

	@Test
	public void startPlaysTheHeartAndTheFirstTimeTheHelpComesFirstWhosePlayOpensTheGame() {
		GameStage stage = openMap();
		startLevel(stage, 1);
		run(0.2);
		assertSame(PubTexture2D.make("heart1"), stage.sHeart.getTexture());
		run(3);
		assertFalse(stage.sHeart.isVisible());
		GameHelp help = screen(GameHelp.class);
		swipeLeft();
		assertFalse(help.sPlay.isVisible());
		swipeLeft();
		assertTrue(help.sPlay.isVisible());
		tap(help.sPlay);
		run(2);
		screen(GameView.class);
		assertTrue(MyShared.getShared(activity).getGameLoad());
	}
}
