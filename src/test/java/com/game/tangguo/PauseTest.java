/*
 * Checks the pause dialog of level 1, reached by the pause button or the back key. It flips the
 * music, and its buttons resume, close, or ask through a warning dialog before restarting or
 * leaving for the map.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.candyfun.candyline.R;
import com.wiyun.engine.utils.PrefUtil;

import org.junit.Test;

public class PauseTest extends PlayerTest {

	@Test
	public void thePauseDialogSwitchesMusicAndContinueOrCloseGoOn() {
		GameView game = enterLevel(1);
		run(4);
		tap(game.rState);
		run(1.5);
		assertTrue(game.isPause);
		// rMusic is relative to the pause dialog, so the tap adds rWin's lower left corner.
		tap(game.rWin.minX() + game.rMusic.midX(), game.rWin.minY() + game.rMusic.midY());
		assertFalse(PrefUtil.getBoolPref("music", true));
		assertSame(PubTexture2D.make(PubTextureManager.button_music_close), game.sMusic.getTexture());
		tap(game.rWin.minX() + game.rMusic.midX(), game.rWin.minY() + game.rMusic.midY());
		assertEquals("raw", music());

		// The third button resumes and only hides the dialog, whereas the fourth button below
		// removes it from the layer.
		tap(buttons(game.sWin).get(2));
		assertFalse(game.isPause);
		assertFalse(game.sWin.isVisible());
		back();
		run(1.5);
		assertTrue(game.isPause);
		tap(buttons(game.sWin).get(3));
		assertFalse(game.isPause);
		assertFalse(game.getChildren().contains(game.sWin));
	}

	@Test
	public void restartAndHomeAskFirst() {
		GameView game = enterLevel(1);
		run(4);
		drag(game, chain(game, 3));
		run(1.5);
		back();
		run(1.5);
		// Restart asks first. The warning's second button cancels and keeps the 30 points from the
		// chain played earlier.
		tap(buttons(game.sWin).get(1));
		run(1.5);
		assertTrue(game.sWarning.isVisible());
		assertEquals(activity.getString(R.string.str_game_refresh), game.acontext.getText());
		tap(buttons(game.sWarning).get(1));
		assertFalse(game.sWarning.isVisible());
		assertTrue(game.sWin.isVisible());
		assertEquals(30, game.g.currentScore);

		tap(buttons(game.sWin).get(1));
		run(1.5);
		// The warning's first button confirms: the level restarts at 0 points and the game is no
		// longer paused.
		tap(buttons(game.sWarning).get(0));
		assertEquals(0, game.g.currentScore);
		assertFalse(game.isPause);

		back();
		run(1.5);
		// The dialog's first button asks with str_game_ongoing before leaving, and confirming
		// leads to the map.
		tap(buttons(game.sWin).get(0));
		run(1.5);
		assertEquals(activity.getString(R.string.str_game_ongoing), game.acontext.getText());
		tap(buttons(game.sWarning).get(0));
		run(3);
		screen(GameStage.class);
	}
}
