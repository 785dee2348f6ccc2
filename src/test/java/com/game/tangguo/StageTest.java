/*
 * Checks the level map: its 108 level buttons, the dialog a level opens with its target and its
 * moves or seconds, and the back key closing first the dialog and then the map. It also covers
 * re-entering the map and the toast for a locked level.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.candyfun.candyline.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StageTest extends PlayerTest {

	@Test
	public void anOpenLevelShowsItsDialogWhichClosesAndBackLeavesTheMap() {
		GameStage stage = openMap();
		assertEquals(108, buttons(stage.layer).size());
		tap(buttons(stage.layer).get(0));
		run(1.5);
		assertTrue(stage.sdialog.isVisible());
		assertEquals("1", stage.alevel_value.getText());
		assertEquals("100", stage.aTarget_value.getText());
		assertEquals("20", stage.aPace_value.getText());

		// The second dialog button closes the dialog. Later the back key does the same, before a
		// second back leaves the map.
		tap(buttons(stage.sdialog).get(1));
		assertFalse(stage.sdialog.isVisible());
		tap(buttons(stage.layer).get(0));
		run(1.5);
		back();
		assertFalse(stage.sdialog.isVisible());
		back();
		run(2);
		screen(GameMain.class);
	}

	@Test
	public void theMapEnteredAgainKeepsItsTilesAndPath() {
		GameStage stage = openMap();
		float y = buttons(stage.layer).get(0).getPositionY();
		assertEquals(107, stage.spXianArray.size());
		// Pushing a scene and popping it takes the map off the screen and back. The first button
		// must not move, and spXianArray must not grow past 107.
		Director.getInstance().pushScene(Scene.make());
		Director.getInstance().popScene();
		run(1);
		assertEquals(y, buttons(stage.layer).get(0).getPositionY(), 0);
		assertEquals(107, stage.spXianArray.size());
	}

	@Test
	public void aTimeLevelShowsItsSeconds() {
		// Marks level 7 open directly in the preferences, under the same key that enterLevel
		// writes.
		activity.getSharedPreferences(Constant.SHARED_TABLE, 0).edit().putBoolean("7", true).commit();
		GameStage stage = openMap();
		tap(buttons(stage.layer).get(6));
		run(1.5);
		assertEquals("7", stage.alevel_value.getText());
		assertEquals("160", stage.aTarget_value.getText());
		// A time level shows its seconds where a moves level shows its moves.
		assertEquals("60", stage.aPace_value.getText());
	}

	@Test
	public void aLockedLevelSaysPassThePreviousOnes() {
		GameStage stage = openMap();
		// Level 2, at index 1, is locked in a new game, so a toast shows and no dialog opens.
		tap(buttons(stage.layer).get(1));
		run(0.5);
		assertEquals(activity.getString(R.string.str_msg_stage_guid_tip2), ShadowToast.getTextOfLatestToast());
		assertFalse(stage.sdialog.isVisible());
	}
}
