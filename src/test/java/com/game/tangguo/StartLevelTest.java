package com.game.tangguo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartLevelTest extends PlayerTest {

	void start(int level) {
		tap(screen(GameMain.class).rPlay);
		run(2);
		GameStage stage = screen(GameStage.class);
		tap(buttons(stage.layer).get(level - 1));
		run(1.5);
		tap(stage.bplay);
		run(3);
	}

	@Test
	public void theFirstTimeTheHelpComesFirstAndPlayOnItsLastPageOpensTheGame() {
		run(5);
		start(1);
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

	@Test
	public void laterStartOpensTheGameAtOnce() {
		run(5);
		MyShared.getShared(activity).setGameLoad();
		start(1);
		screen(GameView.class);
	}
}
