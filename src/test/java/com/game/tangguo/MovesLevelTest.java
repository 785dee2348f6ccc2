/*
 * Plays level 1 (20 moves, target 100) through PlayerTest's chain helper. It covers one clear and
 * its refill, a lone tap, passing with chains of three, failing with chains of two, and the
 * buttons of the end dialogs.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.particle.ParticleSystem;

import org.junit.Test;

public class MovesLevelTest extends PlayerTest {

	@Test
	public void aChainOfThreeClearsScoresUsesAMoveAndNewCandiesFill() throws InterruptedException {
		GameView game = enterLevel(1);
		run(4);
		drag(game, chain(game, 3));
		assertEquals(30, game.g.currentScore);
		assertEquals(1, game.g.currentStep);
		// Right after the drag the three cells are empty, and the 1.5 s wait lets new candies fill
		// them.
		assertEquals(3, emptyCells(game));
		run(1.5);
		assertEquals(0, emptyCells(game));
		// Shows 20 moves less the one used.
		assertEquals("19", game.aStep.getText());
		// the score label counts up on timers that a thread of the game's own sets, in real time
		for (int i = 0; i < 100 && !"30".equals(game.currentScoreLabel.getText()); i++) {
			Thread.sleep(20);
			run(0.2);
		}
		assertEquals("30", game.currentScoreLabel.getText());
	}

	@Test
	public void aSingleCandyDoesNotClear() {
		GameView game = enterLevel(1);
		run(4);
		tap(game, 3, 3);
		assertFalse(game.arrays[3][3].isSelect());
		assertEquals(0, game.g.currentScore);
		assertEquals(0, game.g.currentStep);
		assertEquals(0, emptyCells(game));
	}

	@Test
	public void theTargetShowsThePassEffectAndTheEndShowsStarsSavesThemAndNextOpensTheNextLevel() {
		GameView game = enterLevel(1);
		run(4);
		// Each chain of three is worth 30, so the pass effect shows after the fourth drag, at 120
		// points.
		while (game.g.currentScore < 100) {
			assertFalse(game.sEffect_pass.isVisible());
			drag(game, chain(game, 3));
			run(0.1);
		}
		assertTrue(game.sEffect_pass.isVisible());
		run(1.5);
		// Spends the remaining moves on chains of three, so 20 moves × 30 = 600 gives the pass
		// score below.
		playOut(game, 3);
		run(3);

		assertEquals("600", game.pass_score.getText());
		int stars = 0;
		for (Node node : game.sWin.getChildren()) {
			// The end dialog holds one particle system per star won, and 600 is above the 200
			// needed for three stars.
			stars += node instanceof ParticleSystem ? 1 : 0;
		}
		assertEquals(3, stars);
		MyShared saved = MyShared.getShared(activity);
		assertEquals(3, saved.getLevelStar(1));
		assertEquals(3, saved.getStarTotal());
		assertTrue(saved.getSouLevel(2));

		tap(buttons(game.sWin).get(2));
		run(3);
		GameStage stage = screen(GameStage.class);
		assertTrue(stage.sdialog.isVisible());
		assertEquals("2", stage.alevel_value.getText());
	}

	@Test
	public void fiveMovesLeftShowsThePromptAndUnderTheTargetTheFailureShowsTheScore() {
		GameView game = enterLevel(1);
		run(4);
		// Chains of two cost 20 each, so the score stays under the target. The prompt stays hidden
		// until 15 moves are used, leaving 5.
		while (game.g.currentStep < 15) {
			assertFalse(game.sPrompt.isVisible());
			drag(game, chain(game, 2));
			run(1.5);
		}
		assertTrue(game.sPrompt.isVisible());
		assertSame(PubTexture2D.make(PubTextureManager.steps_fiv), game.sPrompt_context.getTexture());
		playOut(game, 2);

		// 20 moves × −20 = −400.
		assertEquals("-400", game.failure_score.getText());
		assertFalse(MyShared.getShared(activity).getSouLevel(2));
		// The second button of the failure dialog restarts the level: score and moves return to 0
		// and the dialog is removed.
		tap(buttons(game.sWin).get(1));
		assertEquals(0, game.g.currentScore);
		assertEquals(0, game.g.currentStep);
		assertFalse(game.getChildren().contains(game.sWin));
	}

	@Test
	public void homeAndCloseOnTheEndDialogsGoBackToTheMap() {
		GameView game = enterLevel(1);
		run(4);
		// Fails first, then takes the third button of the failure dialog to the map.
		playOut(game, 2);
		tap(buttons(game.sWin).get(2));
		run(3);
		startLevel(screen(GameStage.class), 1);
		run(3);
		game = screen(GameView.class);
		run(4);
		playOut(game, 3);
		// After a pass, the first button of the win dialog leads to the map, and progress has
		// moved on to level 2.
		tap(buttons(game.sWin).get(0));
		run(3);
		screen(GameStage.class);
		assertEquals(2, activity.getSharedPreferences("game", 0).getInt("stage", 1));
	}
}
