/*
 * Checks the scoring and board rules by writing candies straight into the game's fields, then
 * dragging over cells as a player does. layOut fills the board so that no candy touches its own
 * colour. play then lays a colour-5 chain on top of it, drags that chain and returns the change in
 * currentScore. cells and snake build the paths that are dragged. Between drags the tests advance
 * the main looper, as the other player tests do after a clear.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the jobs rest on, on boards laid out through the game's own fields. */
public class GameRulesTest extends PlayerTest {

	/** candies of colours 1 to 4 that never touch their own colour; 5 is left for the chain under test */
	static void layOut(GameView game) {
		for (int i = 0; i < game.g.rowcount; i++) {
			for (int j = 0; j < game.g.colcount; j++) {
				// Colour is 1 + 2 × (row parity) + (column parity), so row 0 reads 1,2,1,2… and
				// row 1 reads 3,4,3,4…. Each of the eight neighbours differs in row parity, column
				// parity or both, so it has another colour.
				put(game, i, j, 1 + i % 2 * 2 + j % 2);
			}
		}
	}

	static void put(GameView game, int row, int col, int piece) {
		// Sets both the model array and the cell's sprite. screen is what the assertions and
		// emptyCells read, and arrays is what chain() compares. Writing only one of them would
		// leave the two apart.
		game.g.screen[row][col] = piece;
		game.arrays[row][col].setPiece(piece);
	}

	static List<int[]> cells(int... rowCols) {
		List<int[]> cells = new ArrayList<int[]>();
		for (int k = 0; k < rowCols.length; k += 2) {
			// Reads the arguments as row, column pairs, so cells(0, 0, 1, 1) gives (0,0) then
			// (1,1). An odd count reads past the end of the array.
			cells.add(new int[] { rowCols[k], rowCols[k + 1] });
		}
		return cells;
	}

	/** lays out a chain of colour 5 (the first piece may be special), drags it and gives the score it made */
	int play(GameView game, List<int[]> chain, int firstPiece) {
		layOut(game);
		for (int[] c : chain) {
			// Compares by identity with the first array, so only the head of the chain gets
			// firstPiece.
			put(game, c[0], c[1], c == chain.get(0) ? firstPiece : 5);
		}
		int before = game.g.currentScore;
		drag(game, chain);
		return game.g.currentScore - before;
	}

	/** a path along the rows, back and forth: each cell the neighbour of the one before */
	static List<int[]> snake(int length) {
		List<int[]> cells = new ArrayList<int[]>();
		for (int k = 0; k < length; k++) {
			// Walks seven columns in each row, rightward on even rows and back on odd rows. For
			// example, k = 6 is (0,6), k = 7 is (1,6) and k = 14 is (2,0), so each step is a
			// neighbour of the one before.
			cells.add(new int[] { k / 7, k / 7 % 2 == 0 ? k % 7 : 6 - k % 7 });
		}
		return cells;
	}

	@Test
	public void eachCandyScoresMoreTheLongerTheChain() {
		GameView game = enterLevel(1);
		run(4);
		// Each pair is a chain length and its score change. Per candy this is 10 for 3 and 4, 20
		// for 5 to 9, 50 for 10 to 14 and 100 for 15, while a chain of 2 costs 20.
		int[][] lengthScore = { { 2, -20 }, { 3, 30 }, { 4, 40 }, { 5, 100 }, { 9, 180 }, { 10, 500 }, { 14, 700 }, { 15, 1500 } };
		for (int[] ls : lengthScore) {
			assertEquals("chain of " + ls[0], ls[1], play(game, snake(ls[0]), 5));
			run(1.5);
		}
	}

	@Test
	public void neighboursInEightDirectionsJoinOthersDoNot() {
		GameView game = enterLevel(1);
		run(4);
		assertEquals(30, play(game, cells(0, 0, 1, 1, 2, 2), 5));
		run(1.5);
		assertEquals(30, play(game, cells(2, 0, 1, 1, 0, 2), 5));
		run(1.5);
		// Cells two columns apart do not join, so nothing scores and no cell empties.
		assertEquals(0, play(game, cells(0, 0, 0, 2, 0, 4), 5));
		assertEquals(0, emptyCells(game));
		layOut(game);
		// These cells hold colours 1, 2 and 4 from layOut. A mixed chain clears nothing, and
		// currentStep stays at the two moves that the diagonal chains used.
		drag(game, cells(0, 0, 0, 1, 1, 1));
		assertEquals(0, emptyCells(game));
		assertEquals(2, game.g.currentStep);
	}

	@Test
	public void specialCandiesClearARowAColumnACrossOrAColourAndIceThaws() {
		GameView game = enterLevel(1);
		run(4);
		List<int[]> chain = cells(3, 1, 3, 0, 2, 0);
		// The head of the chain, (3,1), carries the special piece. The score is written as candies
		// times points: 8 × 20 = 160.
		assertEquals("row", 8 * 20, play(game, chain, 15));
		for (int piece : game.g.screen[6]) {
			assertEquals(0, piece);
		}
		run(1.5);
		assertEquals("column", 9 * 20, play(game, chain, 25));
		assertEquals(0, game.g.screen[0][1]);
		run(1.5);
		assertEquals("cross", 14 * 50, play(game, chain, 45));
		run(1.5);

		layOut(game);
		put(game, 6, 6, 5);
		put(game, 0, 6, 5);
		put(game, 3, 0, 5);
		// Piece 55 in the chain takes every colour-5 candy on the board, the three placed ones
		// plus itself: 4 × 10 = 40, with exactly 4 cells emptied.
		put(game, 3, 1, 55);
		int before = game.g.currentScore;
		drag(game, cells(3, 0, 3, 1));
		assertEquals("all of the colour", 4 * 10, game.g.currentScore - before);
		assertEquals(4, emptyCells(game));
		run(1.5);

		// With 35 at the head, (3,1) turns into a plain 5 instead of emptying, so only the other
		// two cells of the chain clear.
		play(game, chain, 35);
		assertEquals("ice thaws", 5, game.g.screen[3][1]);
		assertEquals(2, emptyCells(game));
	}

	@Test
	public void theAddTimeCandyGivesTenSecondsBack() {
		GameView game = enterLevel(7);
		run(8);
		// currTime counts elapsed milliseconds, and run(8) leaves it between 5000 and 10000.
		float elapsed = game.currTime;
		assertTrue(elapsed > 5000 && elapsed < 10000);
		play(game, cells(3, 0, 3, 1, 3, 2), 65);
		// Giving ten seconds back when less than ten have elapsed brings the clock to 0, not below
		// it.
		assertEquals(0, game.currTime, 0);
		run(15);
		elapsed = game.currTime;
		play(game, cells(3, 0, 3, 1, 3, 2), 65);
		// With more than ten seconds elapsed, exactly 10000 is taken off.
		assertEquals(elapsed - 10000, game.currTime, 0);
	}

	@Test
	public void starsFollowTheScoreAndAreNeverLost() {
		GameView game = enterLevel(1);
		MyShared saved = MyShared.getShared(activity);
		// Level 1 grades at 100, 150 and 200 points. The table tests one point below each edge and
		// each edge itself.
		int[][] scoreStars = { { 99, 0 }, { 100, 1 }, { 149, 1 }, { 150, 2 }, { 199, 2 }, { 200, 3 } };
		for (int[] ss : scoreStars) {
			game.g.currentScore = ss[0];
			assertEquals("score " + ss[0], ss[1], game.g.getGrade());
		}
		game.g.currentScore = 150;
		game.saveData();
		game.g.currentScore = 100;
		// A lower score saved later keeps the two stars already won. The total follows the best
		// score per level, so 200 raises it to 3, not to 2 + 3.
		game.saveData();
		assertEquals(2, saved.getLevelStar(1));
		assertEquals(2, saved.getStarTotal());
		game.g.currentScore = 200;
		game.saveData();
		assertEquals(3, saved.getLevelStar(1));
		assertEquals(3, saved.getStarTotal());
	}

	@Test
	public void passingALevelOpensTheNextAndKeepsTheFurthest() {
		GameView game = enterLevel(1);
		SharedPreferences progress = activity.getSharedPreferences("game", 0);
		// Progress is set to say level 5 is reached, and passing level 3 must not lower it.
		progress.edit().putInt("stage", 5).commit();
		game.g.stage = 3;
		game.g.passStage(2);
		assertEquals(5, progress.getInt("stage", 0));
		assertEquals(2, game.g.getStageStar(3));
		// Passing level 3 opens level 4.
		assertTrue(MyShared.getShared(activity).getSouLevel(4));
		game.g.stage = 5;
		game.g.passStage(1);
		// Passing the furthest level, 5, moves progress on to 6.
		assertEquals(6, progress.getInt("stage", 0));
	}
}
