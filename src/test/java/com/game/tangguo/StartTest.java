/*
 * Checks the first seconds after launch. The loading bar fills and the menu follows with a new
 * game's saved data, then the test checks the ad views and interstitial request.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;

import org.junit.Test;

public class StartTest extends PlayerTest {

	@Test
	public void loadingFillsItsBarThenTheMenuShows() {
		Loading loading = screen(Loading.class);
		run(5);
		// Five seconds of looper time bring the bar to at least 100 percent.
		assertTrue(loading.tProgress.getPercentage() >= 100);
		screen(GameMain.class);
		MyShared saved = MyShared.getShared(activity);
		assertTrue(saved.getSouLevel(1));
		assertFalse(saved.getSouLevel(2));
		assertEquals(5, saved.getMagicTotal());
		assertTrue(PubSoundPool._ready);
	}

	@Test
	public void adsAreAskedForAndNoneIsShown() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The second child of the content view is a layout whose first child is the banner.
		assertTrue(((ViewGroup) content.getChildAt(1)).getChildAt(0) instanceof AdView);
		// the AdMob interstitial got no ad, so MobileCore was asked, and had none either
		assertSame(activity, MobileCore.getInterstitialAskedBy());
		assertFalse(activity.isFinishing());
	}
}
