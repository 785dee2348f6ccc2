/*
 * Drives the main menu. The settings dialog flips the music and sound preferences, swaps the
 * button textures, and stops or restarts the music player. The help pages turn with a swipe, and
 * the back key finishes the activity and calls System.exit.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.candyfun.candyline.ExitGuard;
import com.candyfun.candyline.R;
import com.wiyun.engine.utils.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MenuTest extends PlayerTest {

	@Test
	public void settingsFlipMusicAndSoundThenClose() {
		run(5);
		GameMain main = screen(GameMain.class);
		assertEquals("raw", music());
		// Keeps this player so the test can check that it reaches END. music() later reads
		// whatever PubSoundPool.mp holds at that point.
		MediaPlayer played = PubSoundPool.mp;
		tap(main.rSetting);
		assertTrue(shadowOf(PubSoundPool.spool).wasResourcePlayed(R.raw.button_click));
		run(0.5);
		assertTrue(main.isDialog);
		// rMusic is relative to the dialog, so its centre is offset by rWin's lower left corner to
		// give a screen point.
		tap(main.rWin.minX() + main.rMusic.midX(), main.rWin.minY() + main.rMusic.midY());
		assertFalse(PrefUtil.getBoolPref("music", true));
		assertSame(PubTexture2D.make(PubTextureManager.button_music_close), main.sMusic.getTexture());
		// ShadowMediaPlayer reports END once the player has been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
		tap(main.rWin.minX() + main.rVol.midX(), main.rWin.minY() + main.rVol.midY());
		assertFalse(PrefUtil.getBoolPref("sound", true));
		assertSame(PubTexture2D.make(PubTextureManager.button_vol_close), main.sVol.getTexture());
		tap(main.rWin.minX() + main.rMusic.midX(), main.rWin.minY() + main.rMusic.midY());
		assertTrue(PrefUtil.getBoolPref("music", false));
		assertSame(PubTexture2D.make(PubTextureManager.button_music), main.sMusic.getTexture());
		assertEquals("raw", music());

		tap(buttons(main.sWin).get(0));
		assertFalse(main.isDialog);
		assertFalse(main.getChildren().contains(main.sWin));
	}

	@Test
	public void helpPagesTurnAndBackReturnsToTheMenu() {
		run(5);
		tap(screen(GameMain.class).rHelp);
		run(2);
		GameHelp help = screen(GameHelp.class);
		// The shown help page sits at x 240, within one unit. After a swipe, the second page takes
		// that place.
		assertEquals(240, help.sHelp[0].getAbsolutePosition().x, 1);
		swipeLeft();
		assertEquals(240, help.sHelp[1].getAbsolutePosition().x, 1);
		back();
		run(2);
		screen(GameMain.class);
	}

	@Test
	public void backOnTheMenuFinishesAndExits() {
		run(5);
		// ExitGuard turns the exit into a SecurityException, so the test keeps running and reads
		// the exit status from the message.
		System.setSecurityManager(new ExitGuard());
		try {
			back();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("System.exit(0)", e.getMessage());
		} finally {
			// Removed in finally so that the guard does not outlive this test.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}
}
