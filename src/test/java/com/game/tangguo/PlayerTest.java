package com.game.tangguo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the game as Android does and plays it as a player would: touches and the back key on the engine's view. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTest {
	CandyActivity activity;

	@Before
	public void startGame() throws Exception {
		// a new process: the saved data is read anew
		Field shared = MyShared.class.getDeclaredField("instance");
		// MyShared keeps a static instance that would otherwise carry one test's saved data into
		// the next.
		shared.setAccessible(true);
		shared.set(null, null);
		// as on a phone, a sound resource opens and plays (a track of an hour: the tests end before it does)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// The activity is driven to visible so mGLView exists and receives events.
		activity = Robolectric.buildActivity(CandyActivity.class).create().start().resume().visible().get();
	}

	/** from the start, once loaded, to the map */
	GameStage openMap() {
		run(5);
		tap(screen(GameMain.class).rPlay);
		run(2);
		return screen(GameStage.class);
	}

	/** taps the level on the map, then Start in its dialog */
	void startLevel(GameStage stage, int level) {
		// The map's buttons are the levels in order, so level n is index n - 1.
		tap(buttons(stage.layer).get(level - 1));
		run(1.5);
		tap(stage.bplay);
	}

	/** a player who has opened the level and seen the help plays it: from the start to the board */
	GameView enterLevel(int level) {
		// A level is opened by storing true under its number as a string.
		activity.getSharedPreferences(Constant.SHARED_TABLE, 0).edit().putBoolean(String.valueOf(level), true).commit();
		GameStage stage = openMap();
		// This is set after the map opens, so Start goes straight to the board without the help
		// pages.
		MyShared.getShared(activity).setGameLoad();
		startLevel(stage, level);
		// It waits in 50 ms steps for as long as the board is not the scene's first child.
		while (!(Director.getInstance().getRunningScene().getChildren().get(0) instanceof GameView)) {
			run(0.05);
		}
		return screen(GameView.class);
	}

	/** the type of the resource that the music plays: audio is a raw resource */
	String music() {
		assertTrue(PubSoundPool.mp.isPlaying());
		return activity.getResources().getResourceTypeName(shadowOf(PubSoundPool.mp).getSourceResId());
	}

	void run(double seconds) {
		// idleFor moves the main looper's clock on and runs what falls due. Seconds become whole
		// milliseconds: 1.5 gives 1500.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	@SuppressWarnings("unchecked")
	<T extends Node> T screen(Class<T> layer) {
		for (Node node : Director.getInstance().getRunningScene().getChildren()) {
			if (layer.isInstance(node)) {
				return (T) node;
			}
		}
		throw new AssertionError(layer.getSimpleName() + " is not on the screen");
	}

	/**
	 * Only direct children that are Buttons are counted, in child order; the tests' indexes count
	 * from there.
	 */
	static List<Button> buttons(Node dialog) {
		List<Button> buttons = new ArrayList<Button>();
		for (Node node : dialog.getChildren()) {
			if (node instanceof Button) {
				buttons.add((Button) node);
			}
		}
		return buttons;
	}

	void touch(int action, float x, float y) {
		// Positions come from the engine's nodes and rectangles and pass through convertToGL
		// before reaching the view.
		WYPoint p = Director.getInstance().convertToGL(x, y);
		activity.mGLView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
	}

	void tap(GameView game, int row, int col) {
		// A tap on a cell is a drag of one cell, so it goes through the board's chain handling.
		drag(game, Collections.singletonList(new int[] { row, col }));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tap(WYRect r) {
		tap(r.midX(), r.midY());
	}

	void tap(Node button) {
		WYPoint p = button.getAbsolutePosition();
		tap(p.x, p.y);
	}

	/** a chain of candies of one colour on the board the game dealt, each the neighbour of the one before */
	static List<int[]> chain(GameView game, int length) {
		// Starts are tried row by row; the first chain found is returned, and none throws.
		for (int i = 0; i < game.g.rowcount; i++) {
			for (int j = 0; j < game.g.colcount; j++) {
				List<int[]> cells = new ArrayList<int[]>();
				cells.add(new int[] { i, j });
				if (extend(game, cells, length)) {
					return cells;
				}
			}
		}
		throw new AssertionError("no chain of " + length);
	}

	private static boolean extend(GameView game, List<int[]> cells, int length) {
		// This is a depth-first search that backtracks on dead ends.
		if (cells.size() == length) {
			return true;
		}
		int[] last = cells.get(cells.size() - 1);
		// These are the eight neighbours of the last cell, clipped to the board.
		for (int i = Math.max(0, last[0] - 1); i <= Math.min(game.g.rowcount - 1, last[0] + 1); i++) {
			for (int j = Math.max(0, last[1] - 1); j <= Math.min(game.g.colcount - 1, last[1] + 1); j++) {
				boolean taken = false;
				for (int[] c : cells) {
					// A cell may appear in the chain only once.
					taken |= c[0] == i && c[1] == j;
				}
				if (!taken && game.arrays[i][j].getPicBaseId() == game.arrays[last[0]][last[1]].getPicBaseId()) {
					cells.add(new int[] { i, j });
					if (extend(game, cells, length)) {
						return true;
					}
					// The cell is undone so the next neighbour can be tried.
					cells.remove(cells.size() - 1);
				}
			}
		}
		return false;
	}

	/** moves until no move is left; the end dialog has slid in */
	void playOut(GameView game, int chainLength) {
		// Moves go on until all targetStep moves are used, with 1.5 s after each for the board to
		// settle.
		while (game.g.currentStep < game.g.targetStep) {
			drag(game, chain(game, chainLength));
			run(1.5);
		}
	}

	static int emptyCells(GameView game) {
		int empty = 0;
		for (int[] row : game.g.screen) {
			for (int piece : row) {
				empty += piece == 0 ? 1 : 0;
			}
		}
		return empty;
	}

	/** drags a finger over the cells {row, column} of the board and lifts it */
	void drag(GameView game, List<int[]> cells) {
		float box = game.g.boxlength;
		for (int k = 0; k < cells.size(); k++) {
			// The cell centre is found from the column alone for x, and from rGameRect's bottom
			// plus the row for y. With box 60, (3, 1) gives x 90 and y minY + 210.
			float x = cells.get(k)[1] * box + box / 2, y = game.rGameRect.minY() + cells.get(k)[0] * box + box / 2;
			// One down, a move per later cell, and an up on the last, so the cells must be listed
			// in chain order.
			touch(k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
			if (k == cells.size() - 1) {
				touch(MotionEvent.ACTION_UP, x, y);
			}
		}
	}

	/** a finger across the middle of the screen, from right to left */
	void swipeLeft() {
		// The finger moves 320 to the left, from x 400 to x 80.
		touch(MotionEvent.ACTION_DOWN, 400, 400);
		touch(MotionEvent.ACTION_MOVE, 240, 400);
		touch(MotionEvent.ACTION_UP, 80, 400);
		run(0.5);
	}

	void back() {
		// Only the down event is sent.
		activity.mGLView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
