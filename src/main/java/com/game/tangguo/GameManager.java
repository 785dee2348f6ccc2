/*
 * Keeps the state of one round on a board of 7 by 7 cells, and stores progress in the "game"
 * SharedPreferences. The constructor reads the saved stage, life and magic and looks up that
 * stage's rule. initData then fixes the rule, builds the dj table of piece kinds with initDJ, and
 * fills screen with one encoded piece per cell through produceElement, which draws from that
 * table. Once cells are set to 0, calculateClearDown packs each column and lists every moved cell
 * in downs. passStage and saveGameData write progress back.
 */
package com.game.tangguo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class GameManager {
	float boxlength;

	int life;
	int magic;
	int maxScore;
	int[][] xy6 = new int[][] {
			{5, 3},
			{4, 4},
	};
	int[][] xy7 = new int[][] {
			{3, 4},
			{4, 4},
			{4, 3},
			{5, 2},
	};
	static int selectCount = 0;
	/**
	 * Shared by every instance because it is static. Before initDJ runs it holds 32 entries: 24
	 * normal and 8 special. initDJ replaces it with one entry per cell. produceElement picks
	 * random entries from it, so a kind turns up about as often as it appears here.
	 */
	static Daoju[] dj = new Daoju[]{
			Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, 
			Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal,
			Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal, Daoju.normal,
			Daoju.normal, Daoju.normal, Daoju.normal, 
			Daoju.ice, Daoju.ice, Daoju.heng, Daoju.heng, Daoju.su, Daoju.su, Daoju.shi, Daoju.samecolor,
	};

	MyShared mShared;
	int gameMode;
	public static final int MODE_TIME = 1;
	public static final int MODE_STEP = 2;
	public static final int MODE_TIME_STEP = 3;
	int times;// 总时间
	int propsType;
	int rowcount, colcount;
	/**
	 * Also the stride of the piece encoding. produceElement adds colorcount times a kind
	 * multiplier to a colour from 1 to 5, so the tens digit gives the kind and the units digit
	 * gives the colour.
	 */
	int colorcount = 10;
	public int colortypes[] = null;
	Random r = new Random();
	/**
	 * Indexed as [row][col]. A value of 0 marks an empty cell, which MoveDownItem packs away.
	 */
	int[][] screen = null;
	int[][] screen2 = null;

	/**
	 * Filled by MoveDownItem, so it must be set to a list first, which calculateClearDown does.
	 */
	List<int[]> downs;
	SceneState mState;
	int[][] xy5 = new int[][] {
			{4, 3},
			{4, 4},
			{5, 4},
			{4, 5},
			{5, 6},
	};
	boolean isGuid;
	int currentStep;// 当前步数
	int currentScore;//分数
	public CandyActivity act;
	public void addStep() {
	}

	boolean isTimeMode;
	/**
	 * Makes a fresh downs list and packs every column, so downs ends up holding only the moves
	 * from this pass.
	 */
	void calculateClearDown() {
		downs = new ArrayList<int[]>();
		for (int i = 0; i < colcount; i++) {
			MoveDownItem(i);
		}
	}

	/**
	 * Highest unlocked stage, or 1 if none has been saved.
	 */
	public int getCanBeMaxStage() {
		return act.getSharedPreferences("game", Context.MODE_PRIVATE).getInt("stage", 1);
	}
	/**
	 * Chooses the kind for cell index while initDJ fills dj. Only the last rule.rates indices can
	 * get a special kind. With 49 cells and rates 3, that means indices 46 to 48. The addtime
	 * choices are added only in time mode, and there three copies make them more likely.
	 */
	Daoju getDJ(int index) {
		Daoju[] normalDJ = new Daoju[]{
			Daoju.heng, Daoju.su, Daoju.ice, Daoju.shi, Daoju.samecolor, Daoju.addtime, Daoju.addtime, Daoju.addtime, 
		};
		if (! this.isTimeMode) {
			normalDJ = new Daoju[]{
					Daoju.heng, Daoju.su, Daoju.ice, Daoju.shi, Daoju.samecolor
			};
		}
		int sum = this.rowcount * this.colcount;
		Daoju mdj = Daoju.normal;
		if (index >= sum - rule.rates) {
			int rand = r.nextInt(normalDJ.length);
			mdj = normalDJ[rand];
		}
		// dj is searched as initDJ fills it. Once an earlier entry is samecolor or addtime, every
		// later cell gets a fresh random special instead, with samecolor and addtime swapped for
		// heng.
		for (int i = 0; i < dj.length; i ++) {
			if (dj[i] == Daoju.samecolor || dj[i] == Daoju.addtime) {
				int rand = r.nextInt(normalDJ.length);
				mdj = normalDJ[rand];
				if (mdj == Daoju.samecolor || mdj == Daoju.addtime) {
					mdj = Daoju.heng;
				}
				break;
			}
		}
		return mdj;
	}
	/**
	 * Stages 1 to 5 put a fixed run of special kinds on the last few indices. Later stages widen
	 * the random special band as the stage number grows: the last index before stage 10, and up to
	 * the last five from stage 80 on.
	 */
	Daoju getDJ_OLD(int index) {
		int sum = this.rowcount * this.colcount;
		Daoju mdj = Daoju.normal;
		if (this.stage == 1) {
			mdj = Daoju.normal;
		} else if (this.stage == 2) {
			if (index < sum - 3) {
				mdj = Daoju.normal;
			} else {
				mdj = Daoju.heng;
			}
		} else if (this.stage == 3) {
			if (index < sum - 3) {
				mdj = Daoju.normal;
			} else if (index < sum - 2) {
				mdj = Daoju.heng;
			} else {
				mdj = Daoju.su;
			}
		} else if (this.stage == 4) {
			if (index < sum - 4) {
				mdj = Daoju.normal;
			} else if (index < sum - 3) {
				mdj = Daoju.heng;
			}else if (index < sum - 2) {
				mdj = Daoju.su;
			}else {
				mdj = Daoju.ice;
			}
		} else if (this.stage == 5) {
			if (index < sum - 5) {
				mdj = Daoju.normal;
			} else if (index < sum - 4) {
				mdj = Daoju.heng;
			}else if (index < sum - 3) {
				mdj = Daoju.su;
			}else if (index < sum - 2) {
				mdj = Daoju.ice;
			}else {
				mdj = Daoju.shi;
			}
		} else {
			//前N个普通
			Daoju[] normalDJ = new Daoju[]{
				Daoju.heng, Daoju.su, Daoju.ice, Daoju.shi, Daoju.samecolor, Daoju.addtime
			};
			mdj = Daoju.normal;
			if (getMode() == MODE_STEP) {
				normalDJ = new Daoju[]{
					Daoju.heng, Daoju.su, Daoju.ice, Daoju.shi, Daoju.samecolor
				};
			}
			if (this.stage < 10) {
				if (index > sum - 2) {
					int rand = r.nextInt(normalDJ.length);
					mdj = normalDJ[rand];
				}
			} else if (this.stage < 40) {
				if (index > sum - 3) {
					int rand = r.nextInt(normalDJ.length);
					mdj = normalDJ[rand];
				}
			} else if (this.stage < 60) {
				if (index > sum - 4) {
					int rand = r.nextInt(normalDJ.length);
					mdj = normalDJ[rand];
				}
			} else if (this.stage < 80) {
				if (index > sum - 5) {
					int rand = r.nextInt(normalDJ.length);
					mdj = normalDJ[rand];
				}
			} else {
				if (index > sum - 6) {
					int rand = r.nextInt(normalDJ.length);
					mdj = normalDJ[rand];
				}
			}
		}
		return mdj;
	}

	/**
	 * Lists the special kinds a stage shows. Stages 1 to 7 use fixed lists. Any other stage gets
	 * the distinct non-normal kinds in the current dj table, and because a HashSet collects them,
	 * their order is not fixed.
	 */
	public Daoju[] getDJs(int stage) {
		Daoju[] djs;
		if (stage == 1) {
			djs = new Daoju[]{};
		} else if (stage == 2) {
			djs = new Daoju[]{Daoju.heng};
		} else if (stage == 3) {
			djs = new Daoju[]{Daoju.heng, Daoju.su};
		} else if (stage == 4) {
			djs = new Daoju[]{Daoju.heng, Daoju.su, Daoju.ice};
		} else if (stage == 5) {
			djs = new Daoju[]{Daoju.heng, Daoju.su, Daoju.ice, Daoju.shi};
		} else if (stage == 6) {
			djs = new Daoju[]{Daoju.heng, Daoju.su, Daoju.ice, Daoju.samecolor};
		} else if (stage == 7) {
			Daoju[] normalDJ = new Daoju[]{
				Daoju.heng, Daoju.su, Daoju.ice, Daoju.addtime
			};
			djs = normalDJ;
		} else {
			Set<Daoju> djSet = new HashSet<Daoju>();
			for (int i = 0, n = dj.length; i < n; i ++) {
				if (dj[i] != Daoju.normal) {
					djSet.add(dj[i]);
				}
			}
			djs = djSet.toArray(new Daoju[0]);
		}
		return djs; 
	}
	public enum Daoju {
		/**
		 * The index runs from 1 to 7. For heng to addtime, index minus one equals the multiplier
		 * that produceElement uses.
		 */
		normal("normal", 1), heng("heng", 2), su("su", 3), ice("ice", 4), shi("shi", 5), samecolor("samecolor", 6), addtime("addtime", 7);
		private int index;
		private String daoju;
		private Daoju(String daoju, int index) {
			this.daoju = daoju;
			this.index = index;
		}
		public int getIndex() {
			return index;
		}
	}
	int exchangeMode;
	/**
	 * With a target of 1000, a score of 2000 or more gives 3, 1500 gives 2, 1000 gives 1, and
	 * anything lower gives 0.
	 */
	public int getGrade() {
		if (this.currentScore >= this.targetScore  * 2) {
			return 3;
		} else if (this.currentScore >= this.targetScore  * 1.5) {
			return 2;
		} else if (this.currentScore >= this.targetScore ) {
			return 1;
		}
		return 0;
	}

	/**
	 * A non-zero time limit means time mode, and adding a step limit makes it time-and-step mode.
	 * When the time is zero, step mode is used. For rules built by GameRuleManager.parse, time is
	 * cleared whenever steps are set, so those rules never give MODE_TIME_STEP.
	 */
	public int getMode() {
		int type;
		if (rule.times != 0) {
			type = MODE_TIME;
			if (rule.targetStep != 0) {
				type = MODE_TIME_STEP;
			}
		} else {
			type = MODE_STEP;
		}
		return type;
	}

	/**
	 * Counts the cells in col that are 0 or negative and lie at a higher row index than row, then
	 * adds that count to row. For example, with empty cells at rows 5 and 6 and row 2, the result
	 * is 4.
	 */
	int getMoveDown(int row, int col) {
		ArrayList<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < rowcount; i ++) {
			if (screen[i][col] <= 0) {
				rows.add(i);
			}
		}
		int n = 0;
		for (int i = 0; i < rows.size(); i ++) {
			if (rows.get(i) > row) {
				n ++;
			}
		}
		if (rows.size() > 0) {
			if (row > rows.get(rows.size() - 1)) {
				n = 0;
			}
		}
		return row + n;
	}

	public int getTargetScore() {
		return targetScore;
	}

	/**
	 * Returns the value that passStage stored for that stage, or 0 if it has never been passed.
	 */
	public int getStageStar(int stage) {
		return act.getSharedPreferences("game", Context.MODE_PRIVATE).getInt("stage_" + stage, 0);
	}
	boolean isNext;
	int stage;

	int targetScore;

	int targetStep;
	int animCountScore;
	int animScore;
	GameRuleManager.Rule rule;
	int[][] xy4 = new int[][] {
			{4, 3},
			{4, 4},
			{5, 4},
			{4, 5},
			{5, 6},
	};
	int[][] xy3 = new int[][] {
			{5, 3},
			{4, 4},
			{5, 5},
			{6, 5},
	};
	int[][] xy2 = new int[][] {
			{4, 3},
			{4, 4},
			{5, 4},
			{6, 4},
	};
	int[][] xy1 = new int[][] {
			{2, 2},
			{3, 2},
			{4, 3},
			{4, 4},
			{4, 5},
			{5, 6},
			{6, 5},
			{5, 4},
			{6, 3},
	};

	/**
	 * The rule is looked up for the saved stage without clamping, so it stays null when no rule
	 * exists for that stage until initData clamps it.
	 */
	public GameManager(CandyActivity context) {
		act = context;
		mShared = MyShared.getShared(Director.getInstance().getContext());
		SharedPreferences sp = context.getSharedPreferences("game", Context.MODE_PRIVATE);
		stage = sp.getInt("stage", 1);
		life = sp.getInt("life", 5);
		magic = sp.getInt("magic", 5);
		rule = GameRuleManager.get().getRule(stage);
		rowcount = 7;
		colcount = 7;
		gameMode = 0;
	}

	/**
	 * isTimeMode has to be set before the loop because getDJ reads it.
	 */
	void initDJ() {
		dj = new Daoju[rowcount * colcount];
		if (getMode() == MODE_TIME) {
			isTimeMode = true;
		} else {
			isTimeMode = false;
		}
		for (int i = 0; i < rowcount * colcount; i++) {
			dj[i] = getDJ(i);
		}
	}

	/**
	 * Stages beyond the last loaded rule reuse the last stage's rule. That rule is found by map
	 * size, which assumes the stages are numbered from 1 with no gaps.
	 */
	void initData() {
		int maxs = GameRuleManager.get().stages.size();
		if (stage > maxs) {
			rule = GameRuleManager.get().getRule(maxs);
		} else {
			rule = GameRuleManager.get().getRule(stage);
		}
		this.initDJ();
		currentScore = 0;
		currentStep = 0;
		SharedPreferences sp = act.getSharedPreferences("game", Context.MODE_PRIVATE);
		maxScore = sp.getInt("maxScore", 0);
		targetScore = rule.targetScore;
		targetStep = rule.targetStep;
		times = rule.times;
		screen = new int[rowcount][colcount];
		screen2 = new int[rowcount][colcount];
		// colortypes has to be filled before the grid loop because produceElement reads it. Only
		// the first five entries are ever picked.
		colortypes = new int[colorcount];
		for (int i = 0; i < colorcount; i++) {
			colortypes[i] = i + 1;
		}
		for (int i = 0; i < rowcount; i++) {
			for (int j = 0; j < colcount; j++) {
				// dj was rebuilt by initDJ above, so the mix of kinds on the board follows the
				// current rule.
				screen[i][j] = produceElement();
				Log.d("xltest", "daoju, row=" + i + ",col=" + j + ",value=" + screen[i][j]);
			}
		}
	}

	/**
	 * The flag is ignored, and the call does the same as initData().
	 */
	void initData(boolean isnew) {
		this.initData();
	}

	public boolean isLevelMax(int l) {
		int one = 30;
		int two = one + 40;
		int three = Constant.getThreeRowcount(0) * 5 + 70;
		return l < three * 5 + 70;
	}

	public boolean isLevelNext() {
		return this.currentScore >= this.targetScore;
	}

	/**
	 * True for 30, for 70, and for any value at or above the threshold derived from
	 * Constant.getThreeRowcount.
	 */
	public boolean isModeMax(int mode) {
		int one = 30;
		int two = one + 40;
		int three = Constant.getThreeRowcount(0) * 5 + 70;
		if (mode == one || mode == two || mode >= three) {
			return true;
		} else {
			return false;
		}
	}

	public void minusLeft() {

	}

	public void minusMagic() {

	}

	public void nextStage() {
		this.stage = this.stage + 1;
		rule = GameRuleManager.get().getRule(stage);
		targetScore = rule.targetScore;
		targetStep = rule.targetStep;
		times = rule.times;
	}

	/**
	 * The argument is saved under "stage_" plus the current stage, and getStageStar reads it back.
	 * The unlocked stage only ever goes up to current plus one; replaying an earlier stage never
	 * lowers it.
	 */
	void passStage(int stage) {
		SharedPreferences sp = act.getSharedPreferences("game", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		int max = sp.getInt("stage", 1);
		if (max < this.stage + 1) {
			editor.putInt("stage", this.stage + 1);
		}
		editor.putInt("stage_" + this.stage, stage);
		editor.commit();
		mShared.setSouLevel(this.stage + 1);
	}

	/**
	 * Picks a random colour from the first five colortypes and a random entry in dj, then encodes
	 * the two as colour + colorcount times the kind multiplier. For example, su with colour 3
	 * gives 3 + 10*2 = 23, and a normal piece is the bare colour.
	 */
	public int produceElement() {
		Random r = new Random();
		int typeindex = r.nextInt(5);
		int dju = r.nextInt(dj.length);
		int result = 0;
		if (dj[dju] == Daoju.heng) {
			result = colortypes[typeindex] + colorcount * 1;
		} else if (dj[dju] == Daoju.su) {
			result = colortypes[typeindex] + colorcount * 2;
		} else if (dj[dju] == Daoju.ice) {
			result = colortypes[typeindex] + colorcount * 3;
		} else if (dj[dju] == Daoju.shi) {
			result = colortypes[typeindex] + colorcount * 4;
		} else if (dj[dju] == Daoju.samecolor) {
			result = colortypes[typeindex] + colorcount * 5;
		} else if (dj[dju] == Daoju.addtime) {
			result = colortypes[typeindex] + colorcount * 6;
		} else {
			result = colortypes[typeindex];
		}
		return result;
	}

	/**
	 * Unlike passStage, this writes the current stage with no max check, so it can replace a
	 * higher unlocked value.
	 */
	void saveGameData() {
		SharedPreferences sp = act.getSharedPreferences("game", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("stage", stage);
		editor.putInt("maxScore", this.maxScore);
		editor.commit();
	}
	/**
	 * Callback invoked when a scene resumes.
	 */
	interface SceneState {
		public void onSceneResume();
	}

	void setSceneState(SceneState state) {
		this.mState = state;
	}
	/**
	 * Packs the non-zero cells of col toward row 0, keeps their order, and fills the remaining
	 * rows with 0. Each record lists the old row, old col, new row, new col, old value and new
	 * value. For example, column [0,5,0,7] becomes [5,7,0,0], with records {1,col,0,col,5,5} and
	 * {3,col,1,col,7,7}.
	 */
	void MoveDownItem(int col) {
		ArrayList<int[]> collistDown = new ArrayList<int[]>();
		ArrayList<Integer> listcha = new ArrayList<Integer>();
		int[] currentRoUp;
		int i;
		// Scanning from the highest row down puts listcha in descending row order, so its last
		// element comes from the lowest occupied row.
		for (i = rowcount - 1; i >= 0; i--) {
			if (screen[i][col] != 0) {
				listcha.add(screen[i][col]);
				currentRoUp = new int[6];
				currentRoUp[0] = i;
				currentRoUp[1] = col;
				currentRoUp[3] = col;
				currentRoUp[4] = screen[i][col];
				collistDown.add(currentRoUp);
			}
		}
		// j counts down while i counts up, so row i takes listcha[size-1-i] and the rows keep
		// their relative order.
		int j = listcha.size() - 1;
		for (i = 0; i < rowcount; i++) {
			if (j >= 0) {
				collistDown.get(j)[2] = i;
				collistDown.get(j)[5] = listcha.get(j);
				screen[i][col] = listcha.get(j);
			} else {
				screen[i][col] = 0;
			}
			j--;
		}
		for (int k = 0; k < collistDown.size(); k++) {
			downs.add(collistDown.get(k));
		}
	}
	/**
	 * Does the same compaction and fills downs the same way as MoveDownItem.
	 */
	void MoveDownItem0(int col) {
		ArrayList<int[]> collistDown;
		ArrayList<Integer> listcha;
		int currentRoUp[];
		int i;
		collistDown = new ArrayList<int[]>();
		listcha = new ArrayList<Integer>();
		for (i = rowcount - 1; i >= 0; i--) {
			if (screen[i][col] != 0) {
				listcha.add(screen[i][col]);
				currentRoUp = new int[6];
				currentRoUp[0] = i;
				currentRoUp[1] = col;
				currentRoUp[3] = col;
				currentRoUp[4] = screen[i][col];
				collistDown.add(currentRoUp);
			}
		}
		int j = listcha.size() - 1;
		for (i = 0; i < rowcount; i++) {
			if (j >= 0) {
				collistDown.get(j)[2] = i;
				collistDown.get(j)[5] = listcha.get(j);
				screen[i][col] = listcha.get(j);
			} else {
				screen[i][col] = 0;
			}
			j--;
		}
		for (int k = 0; k < collistDown.size(); k++) {
			downs.add(collistDown.get(k));
		}
	}
}
