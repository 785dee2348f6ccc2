package com.game.tangguo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wiyun.engine.nodes.Director;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as Android would, with Robolectric as the host, and prints the layer of the
 * scene that runs once the loading screen is done: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// JUnitCore runs this class under RobolectricTestRunner, which sets up the Android
		// environment. Calling start() directly would leave it without one.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit status is 0 only when the test passed, so a script can tell the outcome.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		// as on a phone, a sound resource opens and plays
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Robolectric.buildActivity(CandyActivity.class).create().start().resume().visible();
		// Five seconds of main-looper time lets the loading screen finish before the running scene
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		System.out.println("The running scene holds " + Director.getInstance().getRunningScene().getChildren().get(0).getClass().getSimpleName());
	}
}
