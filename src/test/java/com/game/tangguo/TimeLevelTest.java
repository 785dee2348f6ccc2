/*
 * Plays level 7, a time level of 60 seconds, from its ready-go start to the end of its clock.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeLevelTest extends PlayerTest {

	@Test
	public void readyGoThenTheTimeBarRunsDownAndAtZeroTheGameEnds() {
		GameView game = enterLevel(7);
		assertTrue(game.g.isTimeMode);
		run(1.5);
		drag(game, chain(game, 3));
		// During the first 1.5 s a drag scores nothing and the clock has not started.
		assertEquals(0, game.g.currentScore);
		assertEquals(0, game.currTime, 0);
		run(1);
		assertEquals("raw", music());
		float started = game.currTime;
		assertTrue(started > 0);
		run(6);
		assertEquals(6000, game.currTime - started, 200);
		// The bar loses one percent per 600 ms of the 60000, so at 6000 ms it shows 90.
		assertEquals(100 - game.currTime / 600, game.tProgress.getPercentage(), 0.01);
		run(60);
		assertEquals("0", game.failure_score.getText());
		assertTrue(game.sWin.isVisible());
	}
}
