/*
 * Presses the OK buttons of the magic, life, moves and full-version dialogs. It then checks that
 * the stored counts, labels and flags stay as a new game has them, and that no toast shows.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** No billing service answers here: the OK buttons of the buy dialogs grant nothing. */
public class PurchaseTest extends PlayerTest {

	@Test
	public void buyingMagicLivesOrMovesInTheGameGrantsNothing() {
		GameView game = enterLevel(1);
		run(4);
		game.showMagicDialog();
		run(1.5);
		tap(buttons(game.sMagicDialog).get(0));
		game.showLifeDialog();
		run(1.5);
		tap(buttons(game.sLifeDialog).get(0));
		// The moves dialog is built with 0 and shown in sWin, whose second button is the one
		// pressed.
		game.createStepsDialog(0);
		tap(buttons(game.sWin).get(1));
		run(1);

		assertEquals(5, MyShared.getShared(activity).getMagicTotal());
		// The default of −1 tells a missing key apart from a stored 0, and the test expects a
		// stored 0.
		assertEquals(0, activity.getSharedPreferences(Constant.SHARED_TABLE, 0).getInt(Constant.LIFE_NUMBER, -1));
		assertEquals("20", game.aStep.getText());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyingTheFullVersionGrantsNothing() {
		GameStage stage = openMap();
		stage.showGetFullDialog(true);
		run(1.5);
		tap(buttons(stage.sGetFull).get(0));
		run(1);

		assertFalse(MyShared.getShared(activity).isFullVersion());
		// Checks the key itself, not only isFullVersion, so not even false may have been written.
		assertFalse(activity.getSharedPreferences(Constant.SHARED_TABLE, 0).contains(Constant.GAME_FULL));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
