/*
 * Runs one level of a tile-chaining board game: the player drags across neighbouring tiles of the
 * same picture, and on release the chain is scored, removed, dropped and refilled. Touch-down
 * picks the first cell through down, each drag step extends or shortens the chain through move and
 * calculation, and touch-up runs clear. clear expands the chain by power-up tiles in
 * getClearSelect, scores it, writes the result into g.screen, and asks GameManager to work out the
 * falls that updateData then animates before added refills empty cells. The Sprit grid in arrays
 * mirrors g.screen cell for cell, tmpSprit marks the current end of the chain, and disabledTouch
 * locks the board while animations and dialogs run. A level ends either when the steps run out or
 * when the 0.1 s timer in time mode runs out, and gameEnd then shows a pass or a failure dialog.
 */
package com.game.tangguo;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.candyfun.candyline.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.Hide;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.Show;
import com.wiyun.engine.actions.ease.EaseElasticOut;
import com.wiyun.engine.actions.ease.EaseExponentialOut;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameView extends PubLayer implements ActivityState{
	/**
	 * Size of one frame in the cell animation atlas, used by frameAt; the constructor replaces it
	 * with its DP-scaled value, and the width is set equal to the height.
	 */
	private static float ITEM_HEIGHT = 96;
	private static float ITEM_WIDTH = 96;

	/**
	 * Frame size in the ice-break atlas that frameAtBoLi reads for playAnimBingdong; the
	 * constructor rescales it with DP.
	 */
	private static float ITEM_WIDTHBoli = 150;
	private static float ITEM_HEIGHTBoli = 141;
	// 中间游戏区域
	WYRect rGameRect;
	// 星星动画
	WYRect rEffectStar;
	WYRect rWin;
	WYRect rBg;
	// 进度条
	WYRect rProgress;
	// 状态
	WYRect rState;
	/**
	 * True while the player has armed the magic button; the next board tap in down goes to
	 * useMagic instead of starting a chain, and the flag is then cleared.
	 */
	boolean isMagic_use;
	boolean isOpen;
	Sprite sMagic_use;
	// 提示语
	WYRect rPrompt;
	// 效果
	WYRect rEffect;

	// 魔法
	WYRect rMagic_bg;
	WYRect rMagic_use;
	WYRect rStar;
	// 生命
	WYRect rLife_bg;
	WYRect rLife_add;
	WYRect rMagic_add;

	WYRect rWarning;

	WYRect rScore_bg;
	WYRect rLevel_bg;
	WYRect rStep_bg;

	WYRect rStep;

	// 关卡标题
	Sprite sLevel_title;
	// 仓库标题
	Sprite sStore_title;

	// 购买魔法、生命按钮
	Sprite sMagic_add;
	Sprite sLife_add;
	// 步数背景
	Sprite sStep_bg;
	// 背景
	Sprite sBg;
	// 效果
	Sprite sEffect1, sEffect2, sEffect3,sEffect_pass, sEffect_time;
	Sprite sEffectStar1, sEffectStar2, sEffectStar3;
	// 提示
	Sprite sPrompt;
	Sprite sPrompt_context;
	// 半透明
	Sprite sTranslucent;
	Sprite sLifeDialog;
	Sprite sMagicDialog;
	Sprite sWarning;

	// Label
	AtlasLabel aLife_number;
	AtlasLabel aMagic_number;
	AtlasLabel aStep;
	AtlasLabel failure_score;
	AtlasLabel pass_score;
	AtlasLabel sLabelStage;

	Animation animsFailure, animsLight, animBingdong, animsStar, animsPass, animsPause;
    ParticleSystem pmagicUse;
	Label acontext;

	Button bOk;
	Label sOk_context;

	/**
	 * Set once the score first reaches the rule's target, so showPassCurStage fires only once per
	 * game; gameEnd resets it.
	 */
	boolean unlock;
	/**
	 * Locks board input. clear, useMagic, pause and gameEnd set it, and openTouch (scheduled after
	 * each refill), resume and the dialog handlers clear it. updateTime also stops the clock while
	 * it is set.
	 */
	boolean disabledTouch;
	/**
	 * Set when the player declines to buy extra steps, just before gameEnd runs; resetData clears
	 * it.
	 */
	boolean gameOver;

	ProgressTimer tProgress;
	ProgressTimer tStarProgress;
	GameManager g;

	Sprite sScore;
	AtlasLabel currentScoreLabel;
	AtlasLabel targetScoreLabel;
	AtlasLabel stageLabel;
    Sprite sVol, sMusic;

	Sprite sState, sWin;
	Sprite sStar1, sStar2, sStar3;
	WYRect rStar1, rStar2, rStar3, rVol, rMusic;

	/**
	 * Cell where the current touch began; down selects it.
	 */
	private Sprit startSprit;

	/**
	 * Current tail of the chain. adjacentLink and calculation measure each new cell against it,
	 * and clear resets it to null once a chain is actually removed.
	 */
	private Sprit tmpSprit;

	/**
	 * Replaced in the constructor by an array sized rowcount by colcount, before initBody fills
	 * it.
	 */
	Sprit[][] arrays = new Sprit[8][8]; // 每个精灵

	/**
	 * Make sure each star fly-in animation in showAddScore is scheduled at most once per game;
	 * resetData clears them.
	 */
	boolean star1, star2, star3;

	boolean isPause;

	boolean isSwitch;
	float top_Gap = 0, bottom = 55;
	/**
	 * Elapsed play time in milliseconds in time mode. updateTime adds 100 per 0.1 s tick, and
	 * awardTime subtracts from it to give time back.
	 */
	float currTime = 0;
	int snew;
	int sold;
	MyShared mShared;
	Animation.IAnimationCallback aCallback = new Animation.IAnimationCallback() {
		@Override
		public void onAnimationEnded(int animPointer) {
		}

		@Override
		public void onAnimationFrameChanged(int animPointer, int index) {
		}
	};
	/**
	 * Markers in the per-cell int grids built by clear, getClearSelect and useMagic; a cell left
	 * at the int default of 0 is untouched.
	 */
	final int state_die = -2; //死了的动作
	final int state_un_ice = -1; //解冻方块的动作
	/**
	 * Counter behind get_tag, so the tags handed out for short-lived labels start at 10001.
	 */
	int ii_tag_last = 10000;
	List<String> ptSelect = new ArrayList<String>();
	Context context;
	/**
	 * Line sprites drawn along a chain; printLine removes them from the layer and empties the
	 * list.
	 */
	List<Sprite> spXianArray = new ArrayList<Sprite>();
	/**
	 * Action chosen from the pause dialog that the warning dialog confirms: 1 means go home, any
	 * other value means restart.
	 */
	int action = 0;
	PubParticleManager pm;
	/**
	 * Fires updateTime every 0.1 s, but only while startTime has it scheduled with the engine's
	 * Scheduler.
	 */
	Timer mTimer;
	/**
	 * The order of setup matters. The DP sizes and boxlength are set first, initRect runs before
	 * initView because the views are placed inside those rects, and arrays is reallocated to the
	 * board size before initBody fills it. resetNumberShow needs the labels that initView built.
	 * Touch stays off until the intro animation scheduled at the end calls setTouchEnabled(true).
	 */
	public GameView(GameManager gm) {
		super(gm);
		g = gm;
		gm.act.setStateMonitor(GameView.this);
		// boxlength is the screen width divided by the column count, so the board spans the full
		// width; rGameRect is a square of that width. For example, 480 px across 8 columns gives
		// 60 px cells.
		gm.boxlength = ws.width / gm.colcount;
		ITEM_HEIGHT=DP(ITEM_HEIGHT);
        ITEM_WIDTH=ITEM_HEIGHT;
        ITEM_WIDTHBoli=DP(ITEM_WIDTHBoli);
        ITEM_HEIGHTBoli=DP(ITEM_HEIGHTBoli);
		bottom=DP(bottom);
		context = Director.getInstance().getContext();
		mShared = MyShared.getShared(context);
		pm=new PubParticleManager(this, 0);
		isSwitch = mShared.isOpenPoint((Activity) context);
		initRect();
		initView();
		mTimer = new Timer(
				new TargetSelector(GameView.this, "updateTime(float)",
						new Object[] { 0 }), 0.1f);
		arrays = new Sprit[gm.rowcount][gm.colcount];
		initBody();
		// Raises this layer's key priority by 10000 and enables key events, so that wyKeyDown
		// receives the back key.
		setKeyPriority(getKeyPriority() + 10000);
		setKeyEnabled(true);
		resetNumberShow();
		// Time mode plays the ready/go intro, which also starts the timer. Step mode slides in the
		// step prompt. Both begin 1 s after construction.
		if (gm.isTimeMode) { // 时间模式
			scheduleOnce(new TargetSelector(GameView.this, "readyGo(float)",
					new Object[] { 0 }), 1f);
		} else {
			scheduleOnce(new TargetSelector(GameView.this, "stepStar(float)",
					new Object[] { 0 }), 1f);
		}

	}

	/**
	 * Burst effect for a frozen tile being hit: a particle system that removes itself when done,
	 * placed at the tile centre, plus a short shake of the tile sprite itself.
	 */
	private void AddSpriteBingBaoPo(Sprite s, float fx, float fy) {

		QuadParticleSystem autoaddRes = ParticleLoader
				.load(Assets.getRaw("bomb5")); // 加载特效
		autoaddRes.setAutoRemoveOnFinish(true);
		autoaddRes.autoRelease(true);
		autoaddRes.setPosition(fx, fy);
		autoaddRes.setStartColorVariance(0.9686f, 0.2078f, 0.4941f, 0.7f,
				0f, 0f, 0.1f, 0.1f);
		autoaddRes.setEndColorVariance(0.9686f, 0.2078f, 0.4941f, 0.7f,
				0f, 0f, 0.1f, 0.1f);
		autoaddRes.setTexture(PubTexture2D
				.make(PubTextureManager.particle_texture));
		addChild(autoaddRes, 3);
		Shake shake = Shake.make(1, 5);
		shake.autoRelease();
		s.runAction(shake);
	}

	/**
	 * Handles a timer tile: awardTime gives back 10 s, and a "+10s" sprite flies in 1 s to the
	 * bar's current fill edge, where a sparkle plays. For example, at 40 % fill and a bar width of
	 * 327·fw, the target x is 40·(327·fw/100) + 5·fw. The sprite is removed 1.2 s later under the
	 * tag that get_tag handed to addChild.
	 */
	private void AddSpriteTimer(float fx, float fy) {
		awardTime();

		final Sprite sTimer = Sprite.make(PubTexture2D.make(PubTextureManager.effects_add10s)); // 加载特效
		sTimer.autoRelease();
		sTimer.setPosition(fx, fy);
		// 移动到进度条当前位置
		MoveTo mt = (MoveTo) MoveTo.make(1, fx, fy,
				tProgress.getPercentage()
				* (rProgress.size.width / 100) + 10 * fw / 2, rProgress.midY()).autoRelease();
		mt.setCallback(new Action.Callback() {
			public void onStart(int actionId) {
			}

			public void onStop(int actionId) {
				QuadParticleSystem autoaddRes = ParticleLoader
						.load(Assets.getRaw("award3_follow")); // 加载特效
				autoaddRes.setTexture(PubTexture2D
						.make(PubTextureManager.particle_blik));
				autoaddRes.setPosition(tProgress.getPercentage()
						* (rProgress.size.width / 100) + 10 * fw / 2,
						rProgress.midY());
				autoaddRes.setAutoRemoveOnFinish(true);
				autoaddRes.autoRelease(true);
				addChild(autoaddRes, 5);
			}

			public void onUpdate(int actionId, float t) {
			}

		});
		sTimer.runAction(mt);
		this.addChild(sTimer, 30,get_tag());
		removeByTime(1.2f, ii_tag_last);
	}

	private void AddSpriteXing(float fx, float fy) {
		playAnimforRectStar(fx, fy);
	}

	// 增加5步
	private void addStep() {
		if(g.currentStep >= 0)
		{
			g.currentStep += 5;
		} else
		{
			g.currentStep = 0;
		}
	}

	/*
	 * 增加时间
	 */
	private void awardTime() {
			// Gives back 10 s of play. With currTime 25000 the result is 15000. At 10000 or less,
			// or above 60000, currTime drops to 0, so the bar refills completely.
			if(currTime <= 60000 && currTime > 10000)
			{
				currTime -= 10000;
			} else
			{
				currTime = 0;
			}
	}

	private void failureAnimforRectStar(float px, float py) {
	}

	// 取图集中第column列、第row行的帧区域
	private WYRect frameAt(int column, int row) {
		// Frame at the given column and row of a grid of equal cells. For example, column 2, row 1
		// starts at x = 2·ITEM_WIDTH, y = ITEM_HEIGHT.
		return WYRect.make(column * ITEM_WIDTH, row * ITEM_HEIGHT, ITEM_WIDTH,
				ITEM_HEIGHT);
	}

	private WYRect frameAtBoLi(int column, int row) {
		return WYRect.make(column * ITEM_WIDTHBoli, row * ITEM_HEIGHTBoli,
				ITEM_WIDTHBoli, ITEM_HEIGHTBoli);
	}

	private void passAnimforRectStar(float px, float py) {
	}

	private void pauseAnimforRectStar(float px, float py) {
	}

	/**
	 * Plays the 13-frame burst animation (0.04 s per frame, 0.52 s in all) at a point. The
	 * Animation is built on the first call and cached in animsStar for later calls, and the sprite
	 * is removed by its pointer after 1 s.
	 */
	private void playAnimforRectStar(float px, float py) {
		Sprite s = Sprite.make(PubTexture2D.make(PubTextureManager.particle_baozha), WYRect.make(0, 0, 0, 0));
		s.setPosition(px, py);
		s.autoRelease();

		this.addChild(s, 20);
		if (animsStar == null) {
			animsStar = getAnimforFrame(13, "baozha_%d.png", 0.04f);
			animsStar.setName(s.getPointer() + "");
			animsStar.setCallback(aCallback);
		}
		removeByTimeSprite(1, s.getPointer());
		s.runAction((Animate) Animate.make(animsStar).autoRelease());
	}

	/**
	 * True when the sprite's stored column and row equal the cell indices computed from the tap.
	 */
	private boolean selected(Sprit nodeSelect, int pingX, int shuY) {
		return (pingX == nodeSelect.getCol() && shuY == nodeSelect.getRow());

	}

	/**
	 * Scores one removed tile. Every tile of the same removal gets the same amount, set by nums,
	 * the count of removed cells: under 3 gives -10, 3–4 gives 10, 5–9 gives 20, 10–14 gives 50,
	 * and 15 or more gives 100. So 12 removed tiles add 12 × 50 = 600. Ice tiles score nothing.
	 * The amount goes into currentScore, maxScore and the pending display tally animCountScore,
	 * and then floats up from the tile as a label.
	 */
	private void showAddScore(Sprit sprit, GameManager.Daoju dj, int nums) {
		int fraction = 0; // 分数
		if (dj != GameManager.Daoju.ice) {
			if (nums < 3) {
				fraction = -10;
			} else if (nums < 5) {
				fraction = 10;
			} else if (nums < 10) {
				fraction = 20;
			} else if (nums < 15) {
				fraction = 50;
			} else {
				fraction = 100;
			}
			g.animCountScore = g.animCountScore + fraction;
			g.currentScore += fraction;
			if (g.maxScore < g.currentScore) {
				g.maxScore = g.currentScore;
			}

			// Reaching the rule's target triggers the pass banner once; unlock keeps later tiles
			// from triggering it again.
			if (!unlock && g.currentScore >= g.rule.targetScore) { // 达到目标分数
				showPassCurStage();
			}

			String strFen = null;
			if (fraction <= 0) {
				strFen = "" + fraction;
			} else {
				strFen = "+" + fraction;
			}
			// getCharMap1 is used here because it maps the '+' and '-' glyphs that the score
			// string needs.
			AtlasLabel labeTemp = AtlasLabel.make(strFen,
					PubTexture2D.make(PubTextureManager.number2),
					getCharMap1());
			labeTemp.autoRelease();
			if (fraction != 100) {
				labeTemp.setScale(0.8f);
			} else {
				labeTemp.setScale(0.5f);
			}
			WYRect rect = sprit.getBoundingBoxRelativeToParent();
			labeTemp.setPosition(rect.midX(), rect.midY());
			MoveBy mb = (MoveBy) MoveBy.make(1, 0, DP(100)).autoRelease();
			labeTemp.runAction(mb);
			int tag = this.get_tag();
			this.addChild(labeTemp, 30,tag);
			removeByTime(1, tag);
			// One second later ts_showScoreAdded refreshes the target, stage and step labels.
			scheduleOnce(new TargetSelector(this, "ts_showScoreAdded(float)",
					new Object[] { 0f }), 1.0f);
			// At or above the target, each star grade sends its star flying into the HUD once,
			// staggered at 0.1, 0.6 and 1.1 s. The star flags stop repeats across the many calls
			// made for a single removal.
			if (g.currentScore >= g.targetScore) {
				if (!star3 && g.getGrade() == 2) {
					star3 = true;
					scheduleOnce(
							new TargetSelector(GameView.this,
									"showOptResult2(float,int)", new Object[] {
											0, 2 }), 0.6f);
				}
				if (!star2 && g.getGrade() == 3) {
					star2 = true;
					scheduleOnce(
							new TargetSelector(GameView.this,
									"showOptResult2(float,int)", new Object[] {
											0, 3 }), 1.1f);
				}
				if (unlock && !star1) {
					star1 = true;
					scheduleOnce(new TargetSelector(GameView.this,
							"showOptResult2(float,int)",
							new Object[] { 0, 1 }), 0.1f);
				}
			}
		}
	}

	/**
	 * Picks the praise banner by the number of removed cells: 15 or more shows effect 3, 10–14
	 * shows effect 2, and 6–9 shows effect 1. Five or fewer shows nothing.
	 */
	private void showEffect(int num) {
		if (num >= 15) {
			playEffect(3, 3);
		} else if (num >= 10) {
			playEffect(2, 3);
		} else if (num > 5) {
			playEffect(1, 3);
		}
	}

	/**
	 * currentStep counts the moves used, not the moves left. With targetStep 20, the 20th removal
	 * makes 20 - 20 = 0 and ends the game. Time mode spends no steps.
	 */
	private void showMinusStep() {
		if (!g.isTimeMode) {
			g.currentStep += 1;
			if (g.currentStep - g.targetStep >= 0) {
				gameEnd();
			}
		}
	}

	/**
	 * Marks the level as passed with grade 1 and plays the pass banner, which playEffect animates
	 * as type 4.
	 */
	private void showPassCurStage() {
		unlock = true;
		g.passStage(1);
		playEffect(11, 4);
	}

	@Override
	public void act_pause() {
	}

	@Override
	public void act_resume() {
	}

	/**
	 * Horizontal light sweep centred on the board at height fy, used when a row-clearing tile
	 * fires; the particle removes itself when done.
	 */
	void addHeng(float fy) {
		QuadParticleSystem autoaddRes = ParticleLoader.load(Assets.getRaw("shizi6")); // 加载特效
		autoaddRes.setAutoRemoveOnFinish(true);
		autoaddRes.autoRelease(true);
		autoaddRes.setPosition(rGameRect.midX(), fy);
		autoaddRes.setTexture(PubTexture2D
				.make(PubTextureManager.light_heng));
		addChild(autoaddRes, 3);
	}

	/**
	 * Variant of the sweep that is rotated by degress and scaled to fStartSize as a fraction of
	 * the layer width.
	 */
	void addHeng(float fy, float degress, float fStartSize) {
		QuadParticleSystem autoaddRes = ParticleLoader.load(Assets
				.getRaw("shizi6")); // 加载特效
		autoaddRes.setScale(fStartSize / this.getWidth());
		autoaddRes.setAutoRemoveOnFinish(true);
		autoaddRes.setRotation(degress);
		autoaddRes.autoRelease(true);
		autoaddRes.setPosition(rGameRect.midX(), fy);
		autoaddRes.setTexture(PubTexture2D
				.make(PubTextureManager.light_heng));
		addChild(autoaddRes, 3);
	}

	public void addLife(float l) {
	}

	public void addMagic(float f) {
	}

	/**
	 * Cross sweep for a cross-clearing tile: one horizontal pass at fy and one vertical pass at
	 * fx.
	 */
	void addShi(float fx, float fy) {
		addHeng(fy);
		addSu(fx);
	}

	/**
	 * Vertical light sweep centred on the board at x = fx.
	 */
	void addSu(float fx) {
		QuadParticleSystem autoaddRes = ParticleLoader.load(Assets.getRaw("shizi5")); // 加载特效
		autoaddRes.setAutoRemoveOnFinish(true);
		autoaddRes.autoRelease(true);
		autoaddRes.setPosition(fx, rGameRect.midY());
		autoaddRes.setTexture(PubTexture2D
				.make(PubTextureManager.light_su));
		addChild(autoaddRes, 3);
	}

	/**
	 * 新添加进来的图片
	 */
	public void added() {
		// Refills every cell that g.screen marks as 0 with a random new tile and copies its piece
		// back into g.screen. row_y_index counts new tiles per column, so they start stacked above
		// the top row and drop into place in 0.25 s. A column with two gaps starts them at one and
		// two cell heights above row rowcount-1. Row indices grow upward, because initBody places
		// row i at minY + i·boxlength.
		Map<Integer, Integer> row_y_index = new HashMap<Integer, Integer>();
		for (int i = 0; i < g.colcount; i++) {
			row_y_index.put(i, 0);
		}
		for (int i = 0; i < g.rowcount; i++) {
			for (int j = 0; j < g.colcount; j++) {
				if (g.screen[i][j] == 0) {
					arrays[i][j].randomBirthPic();
					arrays[i][j].setSelect(false);
					g.screen[i][j] = arrays[i][j].getPiece();

					row_y_index.put(j, row_y_index.get(j) + 1);
					float x = arrays[i][j].getPositionX();
					float y = arrays[i][j].getPositionY();
					float toY = arrays[g.rowcount - 1][0]
							.getAbsolutePosition().y
							+ row_y_index.get(j) * g.boxlength;
					arrays[i][j].setPosition(x, toY);

					MoveTo mt = (MoveTo) MoveTo.make(0.25f, x, toY, x, y)
							.autoRelease();
					arrays[i][j].runAction(mt);
				}
			}
		}
		Object[] vParam = { 0 };
		scheduleOnce(new TargetSelector(GameView.this, "playDown(float)",
				vParam), 0.15f);

	}

	/**
	 * Alternative refill. Each new tile drops from rowcount minus the number of g.downs entries
	 * whose destination column matches, counted in cells and never less than one. The falling
	 * sound follows 0.15 s later.
	 */
	public void added0() {
		for (int i = 0; i < g.rowcount; i++) {
			for (int j = 0; j < g.colcount; j++) {
				if (g.screen[i][j] == 0) {
					arrays[i][j].randomBirthPic();
					arrays[i][j].setSelect(false);
					g.screen[i][j] = arrays[i][j].getPiece();
					int itemCount = 0;
					Iterator<int[]> kk = g.downs.iterator();
					while (kk.hasNext()) {
						int[] arr = kk.next();
						if (j == arr[3]) {
							itemCount++;
						}
					}
					int count = g.rowcount - itemCount;

					float x = arrays[i][j].getPositionX();
					float y = arrays[i][j].getPositionY();

					MoveTo mt = (MoveTo) MoveTo.make(0.30f, x, y + (count == 0 ? 1
							: count) * g.boxlength, x, y).autoRelease();
					MoveTo mt2 = (MoveTo) MoveTo.make(0.5f, x, y, x, y).autoRelease();
					arrays[i][j].runAction(mt);
				}
			}
		}
		Object[] vParam = { 0 };
		scheduleOnce(new TargetSelector(GameView.this, "playDown(float)",
				vParam), 0.15f);

	}

	/* sprit 是否和被选中的相邻 */
	boolean adjacentLink(Sprit sprit1) {
		// True when sprit1 is one of the eight cells around tmpSprit, diagonals included. tmpSprit
		// must not be null. For example, with tmpSprit at row 3, column 3, the cell at row 4,
		// column 4 counts and the cell at row 3, column 5 does not.
		return (tmpSprit.getRow() == sprit1.getRow())
				&& (tmpSprit.getCol() == (sprit1.getCol() - 1)
				|| tmpSprit.getCol() == sprit1.getCol() + 1)
				|| (tmpSprit.getCol() == sprit1.getCol())
				&& (tmpSprit.getRow() == (sprit1.getRow() - 1)
				|| tmpSprit.getRow() == sprit1.getRow() + 1)
				|| (tmpSprit.getRow() == (sprit1.getRow() - 1))
				&& (tmpSprit.getCol() == (sprit1.getCol() - 1)
				|| tmpSprit.getCol() == sprit1.getCol() + 1)
				|| (tmpSprit.getRow() == sprit1.getRow() + 1)
				&& (tmpSprit.getCol() == (sprit1.getCol() - 1)
				|| tmpSprit.getCol() == sprit1.getCol() + 1);
	}

	// 模拟按钮按下时的缩放效果
	public void buttonDownImitate(Sprite node) {
		// Press feedback: scales the node by 1.2 over 0.1 s, then plays the reverse so it returns
		// to its old size.
		IntervalAction m0 = (IntervalAction) ScaleBy.make(0.1f, 1.2f).autoRelease();
		IntervalAction m1 = (IntervalAction) m0.reverse().autoRelease();
		FiniteTimeAction aaa[] = { m1 };
		node.runAction((IntervalAction) Sequence.make(m0, aaa).autoRelease());
	}

	/**
	 * Hit-tests the HUD and the pause dialog. It runs for every touch before the board lock is
	 * checked, so the magic button and the pause dialog's sound toggles still respond while
	 * disabledTouch is set. Pause, buy-magic and buy-life are ignored while the board is locked.
	 */
	void buttonclick(WYPoint tap) {
		// 暂停按钮
		if (!disabledTouch && rState.containsPoint(tap)) {
			buttonDownImitate(sState);
			if (isPause) {
				resume();
			} else {
				pause();
			}
		} else if (!disabledTouch && rMagic_add.containsPoint(tap)) { // 购买魔法
			// The buy buttons respond only when isSwitch is true; createMandatory hides them
			// otherwise.
			if (isSwitch) {
				buttonDownImitate(sMagic_add);
				addMagic(0);
			}

		} else if (!disabledTouch && rLife_add.containsPoint(tap)) { // 购买生命
			if (isSwitch) {
				buttonDownImitate(sLife_add);
				addLife(0);
			}

		} else if (rMagic_use.containsPoint(tap)) { // 魔法总数
			// With no magic left, a toast tells the player so. Otherwise each tap toggles between
			// arming magic, which shows a particle effect on the button, and disarming it, which
			// removes that effect.
			buttonDownImitate(sMagic_use);
			if (mShared.getMagicTotal() <= 0) {
				addMagic(0);
				showToast(g.act, R.string.str_no_magic);

			} else {
				if (!isMagic_use) {
					isMagic_use = true;
					showMagicUse();
				} else {
					isMagic_use = false;
					removeChild(pmagicUse, true);
				}
			}
		} else {
			if (isPause) {
				// rVol and rMusic are in the dialog's own coordinates, so the tap is shifted by
				// the dialog's lower-left corner before the test.
				tap = WYPoint.make(tap.x - rWin.minX(), tap.y - rWin.minY());
				if (rVol.containsPoint(tap)) {
					buttonDownImitate(sVol);
					// Flips the stored sound preference, mirrors it into PubSoundPool._sound, and
					// swaps the icon to match. The music branch below does the same and also
					// starts or stops the game music.
					PrefUtil.setBoolPref("sound", !PrefUtil.getBoolPref("sound", true));
					PubSoundPool._sound = PrefUtil.getBoolPref("sound", true);
					if (PubSoundPool._sound) {
						sVol.setTexture(PubTexture2D
								.make(PubTextureManager.button_vol));
					} else {
						sVol.setTexture(PubTexture2D
								.make(PubTextureManager.button_vol_close));
					}
				} else if (rMusic.containsPoint(tap)) {
					buttonDownImitate(sMusic);
					PrefUtil.setBoolPref("music", !PrefUtil.getBoolPref("music", true));
					PubSoundPool._music = PrefUtil.getBoolPref("music", true);
					if (PubSoundPool._music) {
						sMusic.setTexture(PubTexture2D
								.make(PubTextureManager.button_music));
						PubSoundPool.play(g.act,R.raw.music_game);
					} else {
						sMusic.setTexture(PubTexture2D
								.make(PubTextureManager.button_music_close));
						PubSoundPool.stop();
					}
				}
			}
		}
	}

	/**
	 * Purchase hook for 5 extra steps under action code "004"; spend writes the request to the
	 * log.
	 */
	public void buyStepOK(float dt) {
		int stepNeed = -3;
		spend("004", Math.abs(stepNeed), "增加5个移动步数需要50积分.");

	}

	/**
	 * Extends or backtracks the chain when the drag enters nodeSelect. With no tail yet, this cell
	 * becomes the start. Re-entering the tail only makes sure it is selected. Otherwise nodeSelect
	 * must be an eight-way neighbour of the tail and either match its picture or be magic, or have
	 * a magic tail. Entering the cell just before the tail deselects the tail, which steps the
	 * chain back. Entering any other selected cell ends the drag through clear. The final block
	 * then ends the chain when it started on a magic tile or steps onto one; otherwise nodeSelect
	 * becomes the new tail.
	 */
	void calculation(Sprit nodeSelect) { // 连线
		if (tmpSprit == null) {
			tmpSprit = nodeSelect;
		}

		float tX = nodeSelect.getCol() - tmpSprit.getCol();
		float tY = nodeSelect.getRow() - tmpSprit.getRow();
		if (tX == 0 && tY == 0) { // 自己
			if (!tmpSprit.isSelect()) {
				tmpSprit.setSelect(true);
			}
		} else if (
				(tmpSprit.getPicBaseId() == nodeSelect
				.getPicBaseId() || tmpSprit.isMagic() || nodeSelect
				.isMagic())
				&&
				adjacentLink(nodeSelect)) {
			if (nodeSelect.isSelect()) {
				Sprit preSp = getPreSprit();
				if (preSp.getRow() == nodeSelect.getRow()
						&& preSp.getCol() == nodeSelect.getCol()) {
					tmpSprit.setSelect(false);
				} else {
					clear();
				}
			} else {
				nodeSelect.setSelect(true);
			}

			// clear sets tmpSprit to null when it removes a chain, so the tail is seeded again
			// before the magic checks read it.
			if(tmpSprit == null){
				tmpSprit = nodeSelect;
			}
			if (!nodeSelect.isMagic() || !tmpSprit.isMagic()) {
				if (tmpSprit.isMagic()) { // 第一个是魔法
					clear();
				} else {
					if (nodeSelect.isMagic() && getSelectCount() >= 1) {
						clear();
					} else {
						tmpSprit = nodeSelect;
					}
				}

			}

		}

	}

	/**
	 * Rebuilds ptSelect as the toXy keys of every selected cell, in the order DataCompare sorts
	 * them, and records the count in sold.
	 */
	void calculationSelect() {
		ptSelect.clear();
		int shu = 0;
		List<Sprit> list = new ArrayList<Sprit>();
		for (int i = 0; i < g.rowcount; i++) {
			for (int j = 0; j < g.colcount; j++) {
				Sprit sp = arrays[i][j];
				if (sp.isSelect()) {
					list.add(sp);
				}
			}
		}
		Collections.sort(list, new DataCompare());
		for (int i = 0; i < list.size(); i++) {
			Sprit sp = list.get(i);
			String key = sp.toXy();
			ptSelect.add(key);
		}
		shu = ptSelect.size();
		if (shu != sold) {
			sold = shu;
		}
		for (int j = 0; j < ptSelect.size(); j++) {
		}

	}

	/**
	 * Stops the 0.1 s game clock. It acts only in time mode and only when flag is true.
	 */
	public void cancelTime(boolean flag) {
		if (g.isTimeMode && flag) { // 限时模式才计时
			MyLog.d("",  ">>>>>>>>>>>>>>>>>>time  canceltime");
			Scheduler.getInstance().unschedule(mTimer);
		}
	}

	/**
	 * Marks one cell of pint: power-up ordinal 4 (the frozen tile) becomes state_un_ice so it
	 * thaws, and any other ordinal becomes state_die.
	 */
	void checkClear(Set<Sprit> pset, int[][] pint,
			GameManager.Daoju dj, int row, int col) {
		switch (dj.ordinal()) {
		case 4:
			pint[row][col] = state_un_ice;
			break;
		default:
			pint[row][col] = state_die;
			break;
		}
	}

	/**
	 * Finishes the chain when the finger lifts. It counts live selected cells and rejects the
	 * chain when there are fewer than 2 or more than one magic tile. Otherwise it locks the board,
	 * lets getClearSelect add the cells hit by power-ups, scores and animates every affected tile,
	 * and writes the result into g.screen: removed cells become 0 and thawed ice gets its base
	 * picture back. Finally it spends a step, has GameManager compute the falls, and schedules
	 * updateData, which reopens touch after the refill.
	 */
	public void clear() {
		showFree();

		printLine();

		int nums = 0;
		int shu_dlag = 0;
		int[][] shouZk = new int[g.rowcount][g.colcount];
		for (int i = 0; i < g.rowcount; i++) {
			for (int j = 0; j < g.colcount; j++) {
				Sprit sprit = arrays[i][j];
				if (sprit.isSelect() && !sprit.isDie()) {
					nums++;
					if (sprit.isMagic()) {
						shu_dlag++;
					}
					shouZk[i][j] = state_die;
				}
			}
		}

		// Rejected chain: selections are undone, resetIndex runs on every cell, and the shared
		// selection count drops to zero. The board stays unlocked.
		if (nums < 2 || shu_dlag > 1) { // 小于两个方块不可消除
			for (int i = 0; i < g.rowcount; i++) {
				for (int j = 0; j < g.colcount; j++) {
					if (shouZk[i][j] == state_die) {
						arrays[i][j].setSelect(false);
					}
					arrays[i][j].resetIndex();
				}
			}
			GameManager.selectCount = 0;
			return;
		}
		tmpSprit = null;
		closeTouch(0);
		{
			Set<Sprit> selects = new HashSet<Sprit>();
			Set<Sprit> pset2 = new HashSet<Sprit>();
			// shouZk2 replaces the plain chain marks with the full removal map, including the
			// rows, columns or matching tiles that power-ups add.
			int[][] shouZk2 = getClearSelect(selects, pset2);

			// Only removed cells are counted, not thawed ice, and that count sets both the banner
			// in showEffect and the per-tile score tier. A plain chain of 4 gives no banner and 4
			// × 10 = 40 points.
			int lengCount = 0;
			for (int i = 0; i < g.rowcount; i++) {
				for (int j = 0; j < g.colcount; j++) {
					if (shouZk2[i][j] == state_die) {
						lengCount++;
					}
				}
			}

			showEffect(lengCount);
			showFree();

			Iterator<Sprit> gp = selects.iterator();
			g.animCountScore = 0;
			g.animScore = g.currentScore;
			while (gp.hasNext()) {

				Sprit sprit = gp.next();
				showAddScore(sprit, sprit.getDj(), lengCount);

				WYRect rect = sprit.getBoundingBoxRelativeToParent();

				switch (sprit.getDj().getIndex()) {
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
					sprit.setPiece(0);
					sprit.setSelect(false);
					AddSpriteXing(rect.midX(), rect.midY());
					break;
				case 4: // 冰冻方块：恢复原图案
					sprit.setPiece(sprit.getPicBaseId());
					sprit.setSelect(false);
					AddSpriteBingBaoPo(sprit, rect.midX(), rect.midY());
					break;
				case 7: // 加时
					AddSpriteTimer(rect.midX(), rect.midY());
					sprit.setPiece(0);
					sprit.setSelect(false);
					AddSpriteXing(rect.midX(), rect.midY());
					break;
				default:
					break;
				}
			}

			showFree();
			ts_showScore(0);

			// g.screen is updated only after scoring, because the scoring and effects read each
			// Sprit's current picture and power-up.
			for (int i = 0; i < g.rowcount; i++) {
				for (int j = 0; j < g.colcount; j++) {
					if (shouZk2[i][j] == state_die) { // die
						g.screen[i][j] = 0;
					} else if (shouZk2[i][j] == state_un_ice) {
						g.screen[i][j] = arrays[i][j].getPicBaseId();
					}
				}
			}

			// This can already end the game by spending the last step, before the fall animation
			// scheduled below has run.
			showMinusStep();
			showFree();

			// GameManager fills g.downs with the fall moves, which updateData replays 0.5 s later
			// once the removal effects have played.
			g.calculateClearDown();
			Object[] vParam = new Object[1];
			vParam[0] = 0;
			TargetSelector ts = new TargetSelector(GameView.this, "updateData(float)", vParam);
			float shuHuan = 0.5f;
			scheduleOnce(ts, shuHuan);

			// In step mode, when exactly 5 steps remain and the level is not flagged as next, the
			// "5 steps left" prompt slides in.
			if (!g.isTimeMode && g.targetStep - g.currentStep == 5
					&& !g.isLevelNext()) {
				vParam = new Object[1];
				vParam[0] = 0f;
				ts = new TargetSelector(GameView.this, "showStepsPanel(float)",
						vParam);
				scheduleOnce(ts, shuHuan);
			}
		}

	}

	/**
	 * Takes a delta time so it can also be scheduled through a TargetSelector.
	 */
	public void closeTouch(float dt) {
		disabledTouch = true;
	}

	public void createBg() {
		sBg = of_create_label_sprite(rBg, PubTexture2D.make(PubTextureManager.gameview_bg), -3);
	}

	/**
	 * Builds the failure dialog into sWin at z 6 above a full-screen translucent layer at z 5; the
	 * child rects are relative to the dialog's own corner. The home button passes 3 to toHome, so
	 * leaving costs a life, and closing with DIALOG_FAILURE costs one too.
	 */
	void createFailure() {
		CandyActivity.me.Show_Mobilecore_Inter();
		rWin = WYRect.make(0.5f * (ws.width - 430 * fw), ws.height / 2 - 350
				* fw / 2, 430 * fw, 350 * fw);
		WYRect rTitle = WYRect.make(0.5f * (rWin.size.width - 210 * fw),
				rWin.size.height - 120 * fw, 210 * fw, 50 * fw);
		WYRect rhomeButton = WYRect.make(100 * fw, 60 * fw, 77 * fw, 46 * fw);
		WYRect rSharebutton = WYRect
				.make(250 * fw, rhomeButton.minY(), 77 * fw, 46 * fw);
		WYRect rRefushbutton = WYRect.make(0.5f * (rWin.size.width - 127 * fw),
				+75 * fw, 127 * fw, 46 * fw);

		WYRect closeRect = WYRect.make(rWin.size.width - 50 * fw, rWin.size.height-50 * fw, 50 * fw, 50 * fw);
		WYRect rpic = WYRect.make(0.5f * (rWin.size.width - 100 * fw) - 75 * fw,
				rRefushbutton.maxY() + 60 * fw, 100 * fw, 30 * fw);

		WYRect rlabel = WYRect.make(rpic.maxX() + 5 * fw, rpic.minY(), 120 * fw, 30 * fw);

		sWin = of_create_label_sprite(rWin, PubTexture2D.make(PubTextureManager.dialog_bg), 6);
		sTranslucent = of_create_label_sprite(rBg, PubTexture2D.make(PubTextureManager.translucent_bg), 5);

		of_create_label_sprite(sWin, rTitle,
				PubTexture2D.make(PubTextureManager.failure_title));

		of_create_label_sprite(sWin, rpic,
				PubTexture2D.make(PubTextureManager.pass_score_bg));
		failure_score = of_create_atlasLabel(sWin,
				rlabel, "0", PubTexture2D.make(
						PubTextureManager.points_number),
						getCharMap());
		failure_score.setScale(0.6f);
		failure_score.setText(String.format("%d", g.currentScore));

		of_create_button(sWin, rhomeButton,
				PubTexture2D.make(PubTextureManager.dialog_home),
				new TargetSelector(GameView.this, "toHome(float,int)",
						new Object[] { 0, 3 }));

		of_create_button(sWin, rSharebutton,
				PubTexture2D.make(PubTextureManager.dialog_restart),
				new TargetSelector(GameView.this, "toReplay(float,int)",
						new Object[] { 0, 3 }));

		of_create_button(sWin, closeRect,
				PubTexture2D
				.make(PubTextureManager.dialog_close),
				new TargetSelector(GameView.this, "dialogClose(float,int)",
						new Object[] { 0f, Constant.DIALOG_FAILURE }));

	}

	/**
	 * Builds the buy-life dialog once, hidden. showLifeDialog slides it in later, OK goes to
	 * lifeOk, and close goes to dialogClose with DIALOG_LIFE.
	 */
	public void createLifeDialog() {
		sLifeDialog = showBuyDialog();
		WYRect rTitle = WYRect.make(0.5f * (sLifeDialog.getWidth() - 190 * fw),
				sLifeDialog.getHeight() - 130 * fw, 190 * fw, 50 * fw);

		WYRect rPrice = WYRect.make(0.5f * (sLifeDialog.getWidth() - 308 * fw), 60 * fw, 308 * fw, 36 * fw);

		WYRect rYesButton = WYRect.make(0.8f * (sLifeDialog.getWidth() - 123 * fw),
				rPrice.maxY() + 10 * fw, 123 * fw, 46 * fw);

		WYRect rPic = WYRect.make(60 * fw, rYesButton.maxY() + 20 * fw, 86 * fw, 86 * fw);

		WYRect rlabel = WYRect.make(rPic.maxX() + 10 * fw, rPic.minY() + 15 * fw, 260 * fw, 80 * fw);

		WYRect closeRect = WYRect.make(sLifeDialog.getWidth() - 50 * fw, sLifeDialog.getHeight()-50 * fw, 50 * fw, 50 * fw);

		// 图片
		of_create_label_sprite(sLifeDialog, rTitle, PubTexture2D.make(PubTextureManager.life_title));

		of_create_label_sprite(sLifeDialog, rPic, PubTexture2D.make(PubTextureManager.dialog_life));

		of_create_label_sprite(sLifeDialog, rPrice, PubTexture2D.make("dialog_price2"));

		of_create_label(sLifeDialog, rlabel,11 * fw,
				g.act.getString(R.string.str_buy_life,5,Math.abs(-2))).setColor(WYColor3B.make(252, 224, 1));

		of_create_button(sLifeDialog, rYesButton,
				PubTexture2D.make(PubTextureManager.ok_but),
				 new TargetSelector(GameView.this, "lifeOk(float)",
				 new Object[] { 0f }));

		of_create_button(sLifeDialog, closeRect,
				PubTexture2D
				.make(PubTextureManager.dialog_close),
				new TargetSelector(GameView.this, "dialogClose(float,int)",
						new Object[] { 0f, Constant.DIALOG_LIFE }));

		sLifeDialog.setVisible(false);

	}

	/**
	 * Same layout as the life dialog, but for magic, with OK wired to magicOk.
	 */
	public void createMagicDialog() {
		sMagicDialog = showBuyDialog();
		WYRect rTitle = WYRect.make(0.5f * (sMagicDialog.getWidth() - 190 * fw), sMagicDialog.getHeight() - 130 * fw, 190 * fw, 50 * fw);
		WYRect rPrice = WYRect.make(0.5f * (sMagicDialog.getWidth() - 308 * fw), 60 * fw, 308 * fw, 36 * fw);
		WYRect rYesButton = WYRect.make(0.8f * (sMagicDialog.getWidth() - 123 * fw),rPrice.maxY() + 10 * fw, 123 * fw, 46 * fw);
		WYRect rPic = WYRect.make(60 * fw, rYesButton.maxY() + 20 * fw, 86 * fw, 86 * fw);
		WYRect rlabel = WYRect.make(rPic.maxX() + 10 * fw, rPic.minY() + 15 * fw, 260 * fw, 80 * fw);
		WYRect closeRect = WYRect.make(sMagicDialog.getWidth() - 50 * fw, sMagicDialog.getHeight()-50 * fw, 50 * fw, 50 * fw);

		// 图片
		of_create_label_sprite(sMagicDialog, rTitle,
				PubTexture2D.make(PubTextureManager.magic_title));

		of_create_label_sprite(sMagicDialog, rPic,
				PubTexture2D.make(PubTextureManager.dialog_magic));

		of_create_label_sprite(sMagicDialog, rPrice,
				PubTexture2D.make("dialog_price2"));

		of_create_label(sMagicDialog, rlabel, 12 * fw,
				g.act.getString(R.string.str_buy_magic,5,Math.abs(-3)))
				.setColor(WYColor3B.make(252, 224, 1));

		 of_create_button(sMagicDialog, rYesButton,
		 PubTexture2D.make(PubTextureManager.ok_but),
		 new TargetSelector(GameView.this, "magicOk(float)",
		 new Object[] { 0f }));

		of_create_button(sMagicDialog, closeRect,
				PubTexture2D
				.make(PubTextureManager.dialog_close),
				new TargetSelector(GameView.this, "dialogClose(float,int)",
						new Object[] { 0f, Constant.DIALOG_MAGIC }));

		sMagicDialog.setVisible(false);

	}


	/**
	 * Lays out the HUD: magic and life counters with their buy buttons, the star meter icon,
	 * score, target and stage labels, and the pause button. Every rect is placed off rScore_bg,
	 * rLevel_bg or rState, so initRect must run first. The buy and warning dialogs are built here
	 * too and left hidden.
	 */
	public void createMandatory() {
		rMagic_bg = WYRect.make(rState.maxX() + 20 * fw, rScore_bg.maxY() + 10
				* fw, 112 * fw, 48 * fw);
		rStar = WYRect.make(0.5f * (ws.width - 50 * fw) + 30 * fw,
				rScore_bg.maxY() + 10 * fw, 50 * fw, 50 * fw);
		rLife_bg = WYRect.make(ws.width - 142 * fw,
				rScore_bg.maxY() + 10 * fw, 112 * fw, 48 * fw);
		rMagic_add = WYRect.make(rMagic_bg.maxX() - 30 * fw, rMagic_bg.midY() - 30
				* fw / 2, 30 * fw, 30 * fw);
		rLife_add = WYRect.make(rLife_bg.maxX() - 30 * fw, rLife_bg.midY() - 30
				* fw / 2, 30 * fw, 30 * fw);
		WYRect rLifeLabel = WYRect.make(rLife_bg.minX() + 35 * fw,
				rLife_bg.midY() -10 * fw, 64 * fw,
				20 * fw);
		WYRect rMagicLabel = WYRect.make(rMagic_bg.minX() + 35 * fw,
				rMagic_bg.midY() -10 * fw, 64 * fw,
				20 * fw);
		// The tap area that arms magic is the left 48·fw square of the magic counter background.
		rMagic_use = WYRect
				.make(rMagic_bg.minX(), rMagic_bg.minY(), 48 * fw, 48 * fw);
		WYRect rCurrentLabel = WYRect.make(120 * fw, rScore_bg.minY() + 4*fw,
				100 * fw, 20 * fw);
		WYRect rStageLabel = WYRect.make(375 * fw, rLevel_bg.minY() + 3*fw, 60 * fw,
				20 * fw);
		WYRect rTargetLabel = WYRect.make(120 * fw, rScore_bg.minY() + 44*fw,
				100 * fw, 20 * fw);

		of_create_label_sprite(rMagic_bg,
				PubTexture2D.make(PubTextureManager.points_magic_bg));
		of_create_label_sprite(rStar,
				PubTexture2D.make("label_star"));

		of_create_label_sprite(rLife_bg,
				PubTexture2D.make(PubTextureManager.points_life_bg));
		sMagic_use = of_create_label_sprite(rMagic_use,
				PubTexture2D.make(PubTextureManager.magic_use));
		sMagic_use.setVisible(false);
		sMagic_add = of_create_label_sprite(rMagic_add,
				PubTexture2D.make(PubTextureManager.points_add));
		sLife_add = of_create_label_sprite(rLife_add,
				PubTexture2D.make(PubTextureManager.points_add));
		// 未开放计费点时隐藏购买按钮
		if (!isSwitch) {

			sMagic_add.setVisible(false);
			sLife_add.setVisible(false);
		}

		aLife_number = of_create_atlasLabel(GameView.this, rLifeLabel,
				"0", PubTexture2D.make(PubTextureManager.points_number),
				getCharMap(), 10);
		aMagic_number = of_create_atlasLabel(GameView.this, rMagicLabel,
				"0", PubTexture2D.make(PubTextureManager.points_number),
				getCharMap(), 10);
		aMagic_number.setScale(0.6f); // 魔法数字
		aLife_number.setScale(0.6f); // 生命数字
		aLife_number.setText(String.format("%d", mShared.getLifeTotal()));
		aMagic_number.setText(String.format("%d", mShared.getMagicTotal()));
		// 分数
		currentScoreLabel = of_create_atlasLabel(GameView.this,
				rCurrentLabel, "0", PubTexture2D.make(
						PubTextureManager.number2),
						getCharMap1());

		targetScoreLabel = of_create_atlasLabel(GameView.this,
				rTargetLabel, String.format("%d", g.targetScore), PubTexture2D
				.make(PubTextureManager.number2), getCharMap1());
		stageLabel = of_create_atlasLabel(GameView.this,
				rStageLabel, String.format("%d", g.stage), PubTexture2D
				.make(PubTextureManager.number2), getCharMap1());

		currentScoreLabel.setScale(0.8f);
		targetScoreLabel.setScale(0.8f);

		currentScoreLabel.setText(String.format("%d", g.currentScore));
		sScore = of_create_label_sprite(rScore_bg,
				PubTexture2D.make(PubTextureManager.score_bg), -2);
		sLevel_title = of_create_label_sprite(rLevel_bg,
				PubTexture2D.make(PubTextureManager.level_title), -2);
		sState = of_create_label_sprite(rState,
				PubTexture2D.make(PubTextureManager.btn_pause));

		//加载购买生命 魔法图片界面
		createLifeDialog();
		createMagicDialog();
		createWarningDialog();
	}

	/**
	 * Builds the pass dialog. Home and restart pass 2, which lifeReduction ignores, so leaving
	 * after a win costs no life. The three star sprites use the full-star art; gameEnd greys them,
	 * and showParticle whitens the ones earned.
	 */
	void createPass() {
		CandyActivity.me.Show_Mobilecore_Inter();

		rWin = WYRect.make(0.5f * (ws.width - 430 * fw), ws.height / 2 - 350
				* fw / 2, 430 * fw, 350 * fw);
		WYRect rTitle = WYRect.make(0.5f * (rWin.size.width - 180 * fw),
				rWin.size.height - 120 * fw, 180 * fw, 50 * fw);
		WYRect rhomeButton = WYRect.make(46 * fw, 60 * fw, 77 * fw, 46 * fw);
		WYRect rSharebutton = WYRect
				.make(170 * fw, rhomeButton.minY(), 77 * fw, 46 * fw);
		WYRect rRefushbutton = WYRect.make(297 * fw, rhomeButton.minY(),
				77 * fw, 46 * fw);
		WYRect rRefushbutton2 = WYRect.make(
				0.5f * (rWin.size.width - 127 * fw), +75 * fw, 127 * fw,
				46 * fw);

		WYRect closeRect = WYRect.make(rWin.size.width - 50 * fw, rWin.size.height - 50 * fw, 50 * fw, 50 * fw);
		WYRect rpic = WYRect.make(
				0.5f * (rWin.size.width - 100 * fw) - 75 * fw,
				rRefushbutton2.maxY() + 10 * fw, 100 * fw, 30 * fw);
		WYRect rlabel = WYRect.make(rpic.maxX() + 5 * fw, rpic.minY(), 120 * fw, 30 * fw);
		rStar1 = WYRect.make(97 * fw, rpic.maxY() + 12 * fw, 55 * fw, 55 * fw);
		rStar2 = WYRect.make(178 * fw, rStar1.minY(), 55 * fw, 55 * fw);
		rStar3 = WYRect.make(258 * fw, rStar1.minY(), 55 * fw, 55 * fw);

		sWin = of_create_label_sprite(rWin, PubTexture2D.make(PubTextureManager.dialog_bg), 6);
		sTranslucent = of_create_label_sprite(rBg, PubTexture2D.make(PubTextureManager.translucent_bg), 5);

		of_create_label_sprite(sWin, rTitle,PubTexture2D.make(PubTextureManager.pass_title));

		sStar1 = of_create_label_sprite(sWin, rStar1,PubTexture2D.make(PubTextureManager.star_max));
		sStar2 = of_create_label_sprite(sWin, rStar2,PubTexture2D.make(PubTextureManager.star_max));
		sStar3 =of_create_label_sprite(sWin, rStar3,PubTexture2D.make(PubTextureManager.star_max));

		of_create_label_sprite(sWin, rpic,
				PubTexture2D.make(PubTextureManager.pass_score_bg));
		pass_score = of_create_atlasLabel(sWin,rlabel,
				"0", PubTexture2D.make(
						PubTextureManager.points_number),
						getCharMap());
		pass_score.setScale(0.6f);
		pass_score.setText(String.format("%d", g.currentScore));

		of_create_button(sWin, rhomeButton,
				PubTexture2D.make(PubTextureManager.dialog_home),
				new TargetSelector(GameView.this, "toHome(float,int)",
						new Object[] { 0, 2 }));

		of_create_button(sWin, rSharebutton,
				PubTexture2D.make(PubTextureManager.dialog_restart),
				new TargetSelector(GameView.this, "toReplay(float,int)",
						new Object[] { 0, 2 }));

		of_create_button(sWin, rRefushbutton,
				PubTexture2D
				.make(PubTextureManager.dialog_next),
				new TargetSelector(GameView.this, "toNext(float)",
						new Object[] { 0 }));

		of_create_button(sWin, closeRect,
				PubTexture2D
				.make(PubTextureManager.dialog_close),
				new TargetSelector(GameView.this, "dialogClose(float,int)",
						new Object[] { 0f, Constant.DIALOG_PASS }));
	}

	/**
	 * Builds the pause dialog. Home and restart go through showWarningDialog (actions 1 and 2)
	 * before anything happens. rMusic and rVol are kept in the dialog's own coordinates for
	 * buttonclick to test against.
	 */
	void createPause() {
		rWin = WYRect.make(0.5f * (ws.width - 430 * fw), ws.height / 2 - 350 * fw / 2,
				430 * fw, 350 * fw );
		WYRect rhomeButton = WYRect.make(46 * fw, 60 * fw, 77 * fw, 46 * fw);
		WYRect rSharebutton = WYRect.make(170 * fw, rhomeButton.minY(), 77 * fw, 46 * fw);
		WYRect rRefushbutton = WYRect.make(297 * fw, rhomeButton.minY(), 77 * fw, 46 * fw );
		WYRect rRefushbutton2 = WYRect.make( 0.5f * (rWin.size.width - 127 * fw), rhomeButton.maxY() + 20 * fw , 127 * fw, 46 * fw);
		WYRect closeRect = WYRect.make(rWin.size.width - 50 * fw, rWin.size.height - 50 * fw, 50 * fw, 50 * fw);
		 // The music toggle sits 35·fw above the bottom button row, and the sound toggle shares
		 // its height 100·fw to the right.
		 rMusic = WYRect.make(150 * fw, rhomeButton.maxY() + 35 * fw, 50 * fw, 50 * fw);
		 rVol = WYRect.make(250 * fw, rMusic.minY(), 50 * fw, 50 * fw);
		WYRect rTitle = WYRect.make(0.5f * (rWin.size.width - 210 * fw), rWin.size.height - 115 * fw, 210 * fw, 50 * fw);

		sWin = of_create_label_sprite(rWin, PubTexture2D.make(PubTextureManager.dialog_bg), 6);
		of_create_label_sprite(sWin, rTitle, PubTexture2D.make(PubTextureManager.pause_title));
		sTranslucent = of_create_label_sprite(rBg, PubTexture2D.make(PubTextureManager.translucent_bg), 5);

		sMusic=of_create_label_sprite(sWin, rMusic, PubSoundPool._music?PubTexture2D.make(PubTextureManager.button_music):
				 								  PubTexture2D.make(PubTextureManager.button_music_close));
		sVol=of_create_label_sprite(sWin, rVol, PubSoundPool._sound?PubTexture2D.make(PubTextureManager.button_vol):
																	PubTexture2D.make(PubTextureManager.button_vol_close));
		of_create_button(sWin, rhomeButton, PubTexture2D.make(PubTextureManager.dialog_home), new TargetSelector(
				GameView.this, "showWarningDialog(float,int)",
				new Object[] { 0f, 1 }));

		of_create_button(sWin, rSharebutton,
				PubTexture2D
				.make(PubTextureManager.dialog_restart),
				new TargetSelector(GameView.this,
						"showWarningDialog(float,int)",
						new Object[] { 0f, 2 }));

		of_create_button(sWin, rRefushbutton,
				PubTexture2D
				.make(PubTextureManager.dialog_continue),
				new TargetSelector(GameView.this, "toResume(float)",
						new Object[] { 0f }));

		of_create_button(sWin, closeRect,
				PubTexture2D
				.make(PubTextureManager.dialog_close),
				new TargetSelector(GameView.this, "dialogClose(float,int)",
						new Object[] { 0f, Constant.DIALOG_PAUSE }));
	}


	/**
	 * Creates the five banner sprites that share rEffect and hides them; playEffect shows and
	 * animates one at a time.
	 */
	public void createPrompt() {
		sEffect1 = of_create_label_sprite(rEffect,
				PubTexture2D.make(PubTextureManager.game_effect_1), 5);
		sEffect2 = of_create_label_sprite(rEffect,
				PubTexture2D.make(PubTextureManager.game_effect_2), 5);
		sEffect3 = of_create_label_sprite(rEffect,
				PubTexture2D.make(PubTextureManager.game_effect_3), 5);
		sEffect_pass = of_create_label_sprite(rEffect,
				PubTexture2D.make(PubTextureManager.game_effect_pass), 5);
		sEffect_time= of_create_label_sprite(rEffect,
				PubTexture2D.make(PubTextureManager.game_effect_time), 5);
		sEffect1.setVisible(false);
		sEffect2.setVisible(false);
		sEffect3.setVisible(false);
		sEffect_pass.setVisible(false);
		sEffect_time.setVisible(false);
	}

	/**
	 * Builds the buy-steps dialog directly into sWin. Closing ends the game through DIALOG_STEPS,
	 * and OK goes to buyStepOK.
	 */
	void createStepsDialog(float dt) {
		rWin = WYRect.make(0.5f * (ws.width - 430 * fw), ws.height / 2 - 350
				* fw / 2, 430 * fw, 400 * fw);

		WYRect rTitle = WYRect.make(0.5f * (rWin.size.width - 190 * fw),
				rWin.size.height - 130 * fw, 190 * fw, 50 * fw);

		WYRect rPrice = WYRect.make(0.5f * (rWin.size.width - 308 * fw),
				60 * fw, 308 * fw, 36 * fw);

		WYRect rYesButton = WYRect.make(0.8f * (rWin.size.width - 123 * fw),
				rPrice.maxY() + 10 * fw, 123 * fw, 46 * fw);

		WYRect rPic = WYRect.make(60 * fw, rYesButton.maxY() + 20 * fw, 86 * fw, 86 * fw);

		WYRect rlabel = WYRect.make(rPic.maxX() + 15 * fw, rPic.minY() + 15
				* fw, 260 * fw, 80 * fw);

		WYRect closeRect = WYRect.make(rWin.size.width - 50 * fw, rWin.size.height - 50 * fw, 50 * fw, 50 * fw);

		sTranslucent = of_create_label_sprite(rBg, PubTexture2D.make(PubTextureManager.translucent_bg), 5);

		sWin = of_create_label_sprite(rWin, PubTexture2D.make(PubTextureManager.dialog_bg), 6);

		// 图片
		of_create_label_sprite(sWin, rTitle, PubTexture2D.make(PubTextureManager.steps_title));

		of_create_label_sprite(sWin, rPic,PubTexture2D.make(PubTextureManager.dialog_steps));

		of_create_label_sprite(sWin, rPrice, PubTexture2D.make("dialog_price3"));

		of_create_label(sWin, rlabel, 13 * fw,
				g.act.getString(R.string.str_buy_step,5,Math.abs(-3))).setColor(WYColor3B.make(252, 224, 1));

		of_create_button(sWin, closeRect,
				PubTexture2D.make(PubTextureManager.dialog_close),
				new TargetSelector(GameView.this, "dialogClose(float,int)", new Object[] { 0f, Constant.DIALOG_STEPS }));

		 of_create_button(sWin,
		 rYesButton,
		 PubTexture2D.make(PubTextureManager.ok_but),
		 new TargetSelector(GameView.this,"buyStepOK(float)",
		 new Object[] { 0f }));
	}

	/**
	 * Builds the hidden confirm dialog once. showWarningDialog changes its text to match the
	 * pending action, and OK and Cancel go to warningOk and warningCancel.
	 */
	public void createWarningDialog(){
		rWarning = WYRect.make(0.5f * (ws.width - 430 * fw), 0.5f * (ws.height - 244 * fw), 430 * fw, 244 * fw);

		WYRect rContext = WYRect.make(40 * fw, 110 * fw, 360 * fw, 60 * fw);

		WYRect rOkButton = WYRect.make(55 * fw, 28 * fw, 123 * fw, 46 * fw);

		WYRect rCancelButton = WYRect.make(230 * fw, 28 * fw, 123 * fw, 46 * fw);

		// 图片
		sWarning =of_create_label_sprite(rWarning, PubTexture2D.make(PubTextureManager.dialog_warning_bg), 6);

		acontext = of_create_label(sWarning, rContext, 13 * fw, g.act.getString(R.string.str_game_ongoing));
		acontext.setColor(WYColor3B.make(252, 224, 1));

		of_create_button(sWarning, rOkButton, PubTexture2D.make(PubTextureManager.ok_but), new TargetSelector(GameView.this, "warningOk(float)", new Object[] { 0f }));

		of_create_button(sWarning, rCancelButton, PubTexture2D.make(PubTextureManager.cancel_but),new TargetSelector(GameView.this, "warningCancel(float)", new Object[] { 0f }));

		sWarning.setVisible(false);
	}

	/**
	 * Re-enables touch first, then tears down the dialog named by ii_value. Pass and failure
	 * return to the stage screen, and failure costs a life. The buy dialogs are only hidden, but
	 * their overlay is removed, because showLifeDialog and showMagicDialog create a new one each
	 * time. Declining extra steps ends the game as a loss or a pass, depending on the score.
	 */
	public void dialogClose(float dt, int ii_value) {
		disabledTouch = false;
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
		switch (ii_value) {
		case Constant.DIALOG_PAUSE:
			resume();
			removeChild(sWin, true);
			sTranslucent.setVisible(false);
			break;
		case Constant.DIALOG_PASS:
			removeChild(sWin, true);
			sTranslucent.setVisible(false);
			exit();
			break;
		case Constant.DIALOG_FAILURE:
			lifeReduction(3);
			removeChild(sWin, true);
			sTranslucent.setVisible(false);

			exit();
			break;
		case Constant.DIALOG_LIFE:

			startTime(false);
			sLifeDialog.setVisible(false);
			removeChild(sTranslucent, true);
			break;
		case Constant.DIALOG_STEPS:
			removeChild(sWin, true);
			sTranslucent.setVisible(false);
			gameOver = true;
			gameEnd();
			break;
		case Constant.DIALOG_MAGIC:
			startTime(false);
			sMagicDialog.setVisible(false);
			removeChild(sTranslucent, true);
			break;
		default:

			break;
		}

	}

	/**
	 * Starts a chain at the tapped cell. The column is x / boxlength, since the board starts at x
	 * = 0, and the row is (y - board bottom) / boxlength. With boxlength 60, a tap at x 130, 200
	 * above the board bottom lands on column 2, row 3. When magic is armed, the tap spends it on
	 * that cell instead, and the board locks.
	 */
	public void down(WYPoint tap) {
		if (rGameRect.containsPoint(tap)) {

			int pinX = (int) (tap.x / g.boxlength);

			int shuY = (int) ((tap.y - rGameRect.minY()) / g.boxlength);

			if (pinX < 0 || pinX >= g.rowcount || shuY < 0
					|| shuY >= g.colcount) {
				return;
			}
			startSprit = arrays[shuY][pinX];
			startSprit.setSelect(true);

			for (int i = 0; i < g.rowcount; i++) {
				for (int j = 0; j < g.colcount; j++) {
					Sprit s = arrays[i][j];
					if (selected(s, pinX, shuY)) {
						tmpSprit = s;
					}
				}
			}
			if (isMagic_use) { // 使用魔法
				disabledTouch = true;
				useMagic(shuY, pinX);
				isMagic_use = false;
				removeChild(pmagicUse, true);
			}
		}

	}

	/**
	 * Stops the clock and hands control to the load layer with the game-to-stage transition.
	 */
	public void exit() {
		cancelTime(true);
		toLayer(0, PubLoadLayer.game_to_stage);
	}

	/**
	 * Ends the level. A score at or above the target saves the stars and shows the pass dialog;
	 * otherwise the failure sound plays and the failure dialog is shown. Either way the previous
	 * dialog is removed first, and the new one starts one screen height above and drops into place
	 * over 1 s with an elastic ease. Touch stays locked afterwards; only the dialog buttons
	 * respond.
	 */
	public void gameEnd() {

		cancelTime(false);
		if (isMagic_use) { // 使用魔法
			removeChild(pmagicUse, true);
		}

		disabledTouch = true;
		if (g.currentScore >= g.getTargetScore()) {
			PubSoundPool.playAction(PubSoundPool.sound_gamewin);
			if (sWin != null) {
				removeChild(sTranslucent, true);
				removeChild(sWin, true);
			}
			saveData();
			createPass();
			sWin.setPosition(rWin.midX(), rWin.maxY() + ws.height);
			passAnimforRectStar(28 * fw, rWin.size.height - 45 * fw);
			MoveTo mt = (MoveTo) MoveTo.make(1, rWin.midX(), rWin.maxY() + ws.height,
					rWin.midX(), rWin.midY()).autoRelease();
			mt.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int pint, float pfloat) {

				}

				@Override
				public void onStop(int pint) {
					disabledTouch = true;
					// The stars light up only after the dialog has landed, so their particles
					// appear in place.
					showOptResult();

				}

				@Override
				public void onStart(int pint) {
					sStar1.setColor(WYColor3B.make(99, 89, 89));
					sStar2.setColor(WYColor3B.make(99, 89, 89));
					sStar3.setColor(WYColor3B.make(99, 89, 89));
				}
			});

			sWin.runAction((EaseElasticOut) EaseElasticOut.make(mt)
					.autoRelease());
			unlock = false;
		} else {
			PubSoundPool.playAction(PubSoundPool.sound_gamefail);
			if (sWin != null) {
				removeChild(sTranslucent, true);
				removeChild(sWin, true);
			}
			if (!g.isTimeMode && !gameOver) {
				createFailure();
			} else {
				createFailure();
			}
			sWin.setPosition(rWin.midX(), rWin.maxY() + ws.height);
			failureAnimforRectStar(28 * fw, rWin.size.height - 45 * fw);
			MoveTo mt = (MoveTo) MoveTo.make(1, rWin.midX(), rWin.maxY() + ws.height,
					rWin.midX(), rWin.midY()).autoRelease();
			mt.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int pint, float pfloat) {

				}

				@Override
				public void onStop(int pint) {
					disabledTouch = true;

				}

				@Override
				public void onStart(int pint) {

				}
			});

			sWin.runAction((EaseElasticOut) EaseElasticOut.make(mt)
					.autoRelease());
			unlock = false;
		}

	}

	/**
	 * Glyph rectangles for the large digit atlas. The codes 48–57 are the ASCII digits 0–9. The
	 * '1' glyph is narrower and starts at 37 dp, and the others sit every 30 dp.
	 */
	public CharMap getCharMap() {
		CharMap cm = CharMap.make();
		cm.autoRelease();
		cm.mapChar(WYRect.make(0, 0, DP(30), DP(42)), 48);
		cm.mapChar(WYRect.make(1 * DP(37), 0, DP(16), DP(42)), 49);
		cm.mapChar(WYRect.make(2 * DP(30), 0, DP(30), DP(42)), 50);
		cm.mapChar(WYRect.make(3 * DP(30), 0, DP(30), DP(42)), 51);
		cm.mapChar(WYRect.make(4 * DP(30), 0, DP(30), DP(42)), 52);
		cm.mapChar(WYRect.make(5 * DP(30), 0, DP(30), DP(42)), 53);
		cm.mapChar(WYRect.make(6 * DP(30), 0, DP(30), DP(42)), 54);
		cm.mapChar(WYRect.make(7 * DP(30), 0, DP(30), DP(42)), 55);
		cm.mapChar(WYRect.make(8 * DP(30), 0, DP(30), DP(42)), 56);
		cm.mapChar(WYRect.make(9 * DP(30), 0, DP(30), DP(42)), 57);
		return cm;
	}

	/**
	 * Glyph rectangles for the small number atlas: digits 0–9 and the ASCII codes 58 ':', 43 '+'
	 * and 45 '-'. The '+' and '-' let showAddScore draw labels such as "+50".
	 */
	CharMap getCharMap1() {
		CharMap cm = CharMap.make();
		cm.mapChar(WYRect.make(0, 0, DP(18), DP(22)), 48);
		cm.mapChar(WYRect.make(DP(20), 0, DP(12), DP(22)), 49);
		cm.mapChar(WYRect.make(DP(36), 0, DP(18), DP(22)), 50);
		cm.mapChar(WYRect.make(DP(54), 0, DP(18), DP(22)), 51);
		cm.mapChar(WYRect.make(DP(72), 0, DP(18), DP(22)), 52);
		cm.mapChar(WYRect.make(DP(90), 0, DP(18), DP(22)), 53);
		cm.mapChar(WYRect.make(DP(108), 0, DP(18), DP(22)), 54);
		cm.mapChar(WYRect.make(DP(126), 0, DP(18), DP(22)), 55);
		cm.mapChar(WYRect.make(DP(144), 0, DP(18), DP(22)), 56);
		cm.mapChar(WYRect.make(DP(162), 0, DP(18), DP(22)), 57);
		cm.mapChar(WYRect.make(DP(180), 0, DP(13), DP(22)), 58);
		cm.mapChar(WYRect.make(DP(193), 0, DP(18), DP(22)), 43);
		cm.mapChar(WYRect.make(DP(211), 0, DP(18), DP(22)), 45);
		return cm;
	}

	/**
	 * Returns the full removal map for the current chain and adds every affected Sprit to selects.
	 * selectSize ends up as the picture of the last non-magic selected cell in scan order. The
	 * loop walks a copy, selects0, because selects grows while it iterates. Power-up index 1
	 * removes only its own cell, 2 its row, 3 its column, 4 (ice) thaws in place, 5 its row and
	 * column, 6 every non-magic cell with the chain's picture, and 7 (timer) its own cell, which
	 * is also recorded in pset2. Ice cells caught by a row, column, cross or picture sweep thaw
	 * rather than vanish.
	 */
	int[][] getClearSelect(Set<Sprit> selects, Set<Sprit> pset2) {
		int[][] shouZk = new int[g.rowcount][g.colcount];
		// 选中的非魔法方块的图案
		int selectSize = 0;
		// 找出真实处理的对像
		for (int i = 0; i < g.rowcount; i++) {
			for (int j = 0; j < g.colcount; j++) {

				Sprit sprit = arrays[i][j];

				if (sprit.isSelect() && !sprit.isDie()) { // 同时未死亡
					if (!selects.contains(sprit)) {
						selects.add(sprit);
						if (!sprit.isMagic()) {
							selectSize = sprit.getPicBaseId();
						}
					}
				}
			}
		}
		Set<Sprit> selects0 = new HashSet<Sprit>(selects);
		boolean array = false;
		Iterator<Sprit> gp = selects0.iterator();
		while (gp.hasNext()) {
			Sprit sprit = gp.next();
			int col = sprit.getCol();
			int row = sprit.getRow();
			switch (sprit.getDj().getIndex()) {
			case 1:
				shouZk[row][col] = state_die;
				break;
			case 2: // 消除整行
				PubSoundPool.playAction(PubSoundPool.sound_land2);
				for (int c = 0; c < g.colcount; c++) {
					shouZk[row][c] = arrays[row][c].getDj().getIndex() == 4 ? state_un_ice : state_die;
					selects.add(arrays[row][c]);
				}
				addHeng(sprit.getPositionY());
				break;
			case 3: // 消除整列
				PubSoundPool.playAction(PubSoundPool.sound_land3);
				for (int r = 0; r < g.rowcount; r++) {
					shouZk[r][col] = arrays[r][col].getDj().getIndex() == 4 ? state_un_ice : state_die;
					selects.add(arrays[r][col]);
				}
				addSu(sprit.getPositionX());
				break;
			case 4: // 冰冻
				array = true;
				PubSoundPool.playAction(PubSoundPool.sound_clear);
				shouZk[row][col] = state_un_ice;
				break;
			case 5: // 消除十字
				PubSoundPool.playAction(PubSoundPool.sound_land4);
				for (int c = 0; c < g.colcount; c++) {
					shouZk[row][c] = arrays[row][c].getDj().getIndex() == 4 ? state_un_ice : state_die;
					selects.add(arrays[row][c]);
				}
				for (int r = 0; r < g.rowcount; r++) {
					shouZk[r][col] = arrays[r][col].getDj().getIndex() == 4 ? state_un_ice : state_die;
					selects.add(arrays[r][col]);
				}
				addShi(sprit.getPositionX(), sprit.getPositionY());
				break;
			case 6: // 消除所有同图案方块
				PubSoundPool.playAction(PubSoundPool.sound_clear_same);
				for (int r = 0; r < g.rowcount; r++) {
					for (int c = 0; c < g.colcount; c++) {
						if (selectSize == arrays[r][c].getPicBaseId() && !arrays[r][c].isMagic()) {
							shouZk[r][c] = arrays[r][c].getDj().getIndex() == 4 ? state_un_ice : state_die;
							selects.add(arrays[r][c]);
						}
					}
				}
				shouZk[row][col] = state_die;
				break;
			case 7:
				PubSoundPool.playAction(PubSoundPool.sound_addtime);
				pset2.add(arrays[row][col]);
				shouZk[row][col] = state_die;
				break;
			default:
				break;
			}

		}
		// The plain removal sound plays when no power-up added cells, or when ice was hit.
		if (selects0.size() == selects.size() || array) {
			PubSoundPool.playAction(PubSoundPool.sound_land1);
		}

		return shouZk;
	}

	/**
	 * Straight-line distance between the two points; (0,0) to (3,4) gives 5.
	 */
	float getLength(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((float) Math.pow(Math.abs(x2 - x1), 2)
				+ (float) Math.pow(Math.abs(y2 - y1), 2));
	}

	/**
	 * Counts the sprites in pos that share the column and sit in a lower row index, which is the
	 * number of removed cells below that row.
	 */
	int getMoveRowCount(List<Sprit> pos, int col, int row) {
		int count = 0;
		Iterator<Sprit> kk = pos.iterator();
		while (kk.hasNext()) {
			Sprit sp1 = kk.next();
			if (col == sp1.getCol() && row > sp1.getRow()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Scans every entry instead of calling get, because int[] keys use identity equals and
	 * hashCode. The match is on the first two ints, and 1 is returned when none match.
	 */
	int getMoveSize(Map<int[], Integer> fallingDownItems, int[] item) {
		int count = 1;
		for (Map.Entry<int[], Integer> entry : fallingDownItems.entrySet()) {
			int[] key = entry.getKey();
			if (item[0] == key[0] && item[1] == key[1]) {
				count = entry.getValue();
			}
		}
		return count;
	}

	/**
	 * Second-to-last selected cell in the order DataCompare gives, which calculation uses to
	 * detect a step back along the chain. With 0 or 1 selected cells it returns tmpSprit.
	 */
	Sprit getPreSprit() {
		List<Sprit> list = new ArrayList<Sprit>();
		for (int i = 0; i < g.rowcount; i++) {
			for (int j = 0; j < g.colcount; j++) {
				Sprit sp = arrays[i][j];
				if (sp.isSelect()) {
					list.add(sp);
				}
			}
		}
		Collections.sort(list, new DataCompare());
		if (list.size() <= 1) {
			return tmpSprit;
		}
		return list.get(list.size() - 2);

	}

	/**
	 * Angle in whole degrees, from 0 to 90, between the segment and the vertical axis. For a dx of
	 * 1 and a dy of 1 it is acos(1/√2) = 45. Equal points give NaN, which Math.round turns into 0.
	 */
	int getRotation(float x1, float y1, float x2, float y2) {
		float a = Math.abs(x1 - x2);
		float b = Math.abs(y1 - y2);
		double c = Math.sqrt(a * a + b * b);
		double aC = Math.acos(b / c);
		int deg = Math.round((float) (180 * (aC / Math.PI)));
		return deg;
	}

	/**
	 * Counts selected cells that are not dead.
	 */
	int getSelectCount() {
		int i = 0;
		for (int j = 0; j < g.rowcount; j++) {
			for (int k = 0; k < g.colcount; k++) {
				Sprit sp = arrays[j][k];
				if (sp.isSelect() && !sp.isDie()) {
					i++;
				}
			}
		}
		return i;
	}
	/**
	 * Hands out increasing child tags from 10001 and goes back to 10000 when the counter reaches
	 * Integer.MAX_VALUE, so the tags never overflow into negative values.
	 */
	@Override
	public int get_tag(){
		ii_tag_last++;
		if(ii_tag_last >= Integer.MAX_VALUE){
			ii_tag_last = 10000;
		}
		return ii_tag_last;
	}
	/**
	 * Creates one background block (z 2) and one Sprit (z 3) per cell, so tiles always draw over
	 * their blocks. Cell centres are x = j·box + box/2 and y = board bottom + i·box + box/2; with
	 * box 60, row 2, column 3 centres at x 210, y bottom + 150. Each Sprit stores its row, column
	 * and starting piece from g.screen.
	 */
	public void initBody() {
		for (int i = 0; i < g.rowcount; i++) {
			for (int j = 0; j < g.colcount; j++) {
				float xE = j * g.boxlength + g.boxlength / 2;
				float yE = rGameRect.minY() + i * g.boxlength + g.boxlength
						/ 2;

				Sprite spBox = Sprite.make(PubTexture2D
						.make(PubTextureManager.bg_block));
				spBox.autoRelease();
				spBox.setPosition(xE, yE);
				spBox.setContentSize(g.boxlength, g.boxlength);
				spBox.setAutoFit(true);
				Sprit sprit = new Sprit(g.screen[i][j], null, g);
				sprit.autoRelease(true);
				sprit.setId(i + j);
				sprit.setBackground(0);
				sprit.setRow(i);
				sprit.setCol(j);
				sprit.setPiece(g.screen[i][j]);
				sprit.setBox(g.boxlength);
				sprit.setContentSize(g.boxlength, g.boxlength);
				sprit.setPosition(xE, yE);
				sprit.setAutoFit(true);
				sprit.setSelect(false);
				this.addChild(spBox, 2);
				this.addChild(sprit, 3);
				arrays[i][j] = sprit;

			}
		}
	}

	/**
	 * Lays out every fixed rect by screen aspect ratio. The board is a square as wide as the
	 * screen, raised 76·fw by default, 10·fw when the ratio is at least 0.72, and 52·fw when it is
	 * at least 0.62. The score, step, level and pause rects stack above rProgress, so they move
	 * with it.
	 */
	public void initRect() {
		rGameRect = WYRect.make(0, 76 * fw, ws.width, ws.width);
		rBg = WYRect.make(0, 0, ws.width, ws.height);
		rProgress = WYRect.make((ws.width - fw * 327f) * 0.5f, ws.height-160*fh, fw * 327f,
				16 * fw);
		rPrompt = WYRect.make(8 * fw, ws.height / 2 - 97 * fw / 2, 464 * fw,
				97 * fw);
		float r = getWHRatio();
		if (r >= 0.72f) {
			top_Gap = 20 * fw;
			rGameRect = WYRect.make(0, 10 * fw, ws.width, ws.width);
			rProgress = WYRect.make((ws.width - fw * 327f) * 0.5f, ws.height-170 * fw, fw * 327f,
					21 * fw);

		} else if (r >= 0.62f) {
			top_Gap = 24 * fw;
			rGameRect = WYRect.make(0, 76 * fw - top_Gap, ws.width, ws.width);
			rProgress = WYRect.make((ws.width - fw * 327f) * 0.5f, ws.height-170* fw, fw * 327f,
					21 * fw);
		}

		rScore_bg = WYRect.make(32*fw, rProgress.maxY() + 10 * fw, 194*fw,
				76*fw);


		rStep_bg=WYRect.make(239*fw, rProgress.maxY() + 10 * fw, 150*fw,
				36*fw);
		rStep=WYRect.make(rStep_bg.minX()+90*fw, rStep_bg.minY()+6*fw, 40*fw,
				20*fw);

		rLevel_bg=WYRect.make(252*fw, rStep_bg.maxY() + 10 * fw, 130*fw,
				35*fw);

		rState = WYRect.make(20 * fw, rScore_bg.maxY() + 10 * fw, 50 * fw,
				50 * fw);

		rEffect = WYRect.make(0, ws.height * 0.7f, ws.width, 126 * fw);
		rEffectStar = WYRect.make(ws.width * 0.4f, ws.height * 0.3f , 120 * fw,
				120 * fw);

	}

	/**
	 * Builds the layer in order: background, banners, HUD, then three hidden flying stars and the
	 * star meter, which starts full at 100 %. The meter drops to 60, 30 and 0 % as stars are
	 * earned. Time mode adds the countdown bar; step mode adds the step counter and the hidden
	 * prompt panel.
	 */
	public void initView() {
		createBg();
		createPrompt();
		createMandatory();

		sEffectStar1 = of_create_label_sprite(rEffectStar, PubTexture2D
				.make(PubTextureManager.super_star), 5);
		sEffectStar2 = of_create_label_sprite(rEffectStar, PubTexture2D
				.make(PubTextureManager.super_star), 5);
		sEffectStar3 = of_create_label_sprite(rEffectStar, PubTexture2D
				.make(PubTextureManager.super_star), 5);
		sEffectStar1.setVisible(false);
		sEffectStar2.setVisible(false);
		sEffectStar3.setVisible(false);
		tStarProgress = ProgressTimer.make(PubTexture2D.make("label_star2"));
		tStarProgress.autoRelease();
		tStarProgress.setPosition(rStar.midX(),rStar.midY());
		tStarProgress.setContentSize(rStar.size.width, rStar.size.height);
		tStarProgress.setStyle(6);
		tStarProgress.setPercentage(100);
		tStarProgress.setAnchorX(0.5f);
		addChild(tStarProgress,1);
		if (g.isTimeMode) { // 限时模式

			Sprite sBox = of_create_label_sprite(rProgress,
					PubTexture2D.make(PubTextureManager.jindu_bg));
			sBox.setPosition(rProgress.midX(),rProgress.midY());
			sBox.setAnchorX(0.5f);
			tProgress = ProgressTimer.make(PubTexture2D
					.make(PubTextureManager.jindu));
			tProgress.autoRelease();
			tProgress.setPosition(rProgress.midX(),rProgress.midY());
			tProgress.setContentSize(rProgress.size.width, rProgress.size.height);
			tProgress.setStyle(3);
			tProgress.setPercentage(100);
			tProgress.setAnchorX(0.5f);
			addChild(tProgress,1);
		} else { // 步数模式
			sStep_bg=of_create_label_sprite(rStep_bg,
					PubTexture2D.make(PubTextureManager.steps_bg),-2);
			aStep = of_create_atlasLabel(GameView.this, rStep, String.format(
					"%d", g.targetStep), PubTexture2D.make(
							PubTextureManager.number2), getCharMap1());
			aStep.setScale(0.8f);
			sPrompt = of_create_label_sprite(rPrompt, PubTexture2D
					.make(PubTextureManager.prompt_bg), 5);
			WYRect rect = WYRect.make(53 * fw, 97 * fw / 2 - 39 * fw / 2,
					357 * fw, 39 * fw);
			sPrompt_context = of_create_label_sprite(sPrompt, rect,
					PubTexture2D.make(PubTextureManager.prompt_context));
			sPrompt.setVisible(false);
		}
	}

	/**
	 * Ends the game early once grade 3 is reached while steps remain.
	 */
	public void isMaxGrade() {
		if (g.targetStep - g.currentStep >= 0) {
			if (g.getGrade() >= 3) {
				gameEnd();
			}
		}
	}

	/**
	 * Purchase hook for 5 lives under action code "003"; spend writes the request to the log.
	 */
	public void lifeOk(float dt) {
		int stepNeed = -2;
		CandyActivity act = g.act;
		spend("003", Math.abs(stepNeed), act.getString(R.string.str_buy_life,5,Math.abs(-2)));

	}

	/**
	 * A value of 2, passed from the pass dialog, takes no life. Any other value passes -1 to
	 * setLifeTotal and refreshes the counters.
	 */
	public void lifeReduction(int num) {
		if (num != 2) {
			mShared.setLifeTotal(-1);
			refreshNumber();
		}
	}


	/**
	 * Spends one magic on the tapped cell and removes every tile with the same base picture.
	 * Unlike clear, it skips getClearSelect, so power-ups among those tiles do not fire their
	 * sweeps. The rest follows clear: scoring per tile, updating g.screen, spending a step,
	 * computing the falls and scheduling updateData. With no magic left, the cell is deselected
	 * and either the buy dialog opens or a toast on the UI thread unlocks the board.
	 */
	void useMagic(int row, int col) {
		g.animCountScore = 0;
		g.animScore = g.currentScore;

		if (mShared.getMagicTotal() > 0) {
			mShared.setMagicTotal(-1);
			refreshNumber();

			removeChild(pmagicUse, true);
			// A tapped magic cell also has a base picture, so tiles are matched on that value.
			int select = arrays[row][col].getPicBaseId();
			int[][] shouZk = new int[g.rowcount][g.colcount];
			for (int i = 0; i < g.rowcount; i++) {
				for (int j = 0; j < g.colcount; j++) {
					if (arrays[i][j].getPicBaseId() == select) {
						shouZk[i][j] = state_die;
					}
				}
			}
			closeTouch(0);
			Set<Sprit> selects = new HashSet<Sprit>();
			for (int i = 0; i < g.rowcount; i++) {
				for (int j = 0; j < g.colcount; j++) {

					Sprit sprit = arrays[i][j];
					if (shouZk[i][j] == state_die && !selects.contains(sprit)) {
						selects.add(sprit);
					}
				}
			}
			int lengCount = 0;
			for (int i = 0; i < g.rowcount; i++) {
				for (int j = 0; j < g.colcount; j++) {
					if (shouZk[i][j] == state_die) {
						lengCount++;
					}
				}
			}

			showEffect(lengCount);
			Iterator<Sprit> gp = selects.iterator();

			float spx = rMagic_add.midX();
			float spy = rMagic_add.midY();
			while (gp.hasNext()) {
				Sprit sprit = gp.next();
				showAddScore(sprit, sprit.getDj(), lengCount);

				WYRect rect = sprit.getBoundingBoxRelativeToParent();

				switch (sprit.getDj().getIndex()) {
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
					sprit.setPiece(0);
					sprit.setSelect(false);
					AddSpriteXing(rect.midX(), rect.midY());
					break;
				case 4: // 冰冻方块：恢复原图案
					sprit.setPiece(sprit.getPicBaseId());
					sprit.setSelect(false);
					AddSpriteBingBaoPo(sprit, rect.midX(), rect.midY());
					break;
				case 7: // 加时
					AddSpriteTimer(rect.midX(), rect.midY());
					sprit.setPiece(0);
					sprit.setSelect(false);
					AddSpriteXing(rect.midX(), rect.midY());
					break;
				default:
					break;
				}
			}

			ts_showScore(0);
			showMinusStep();

			for (int i = 0; i < g.rowcount; i++) {
				for (int j = 0; j < g.colcount; j++) {
					if (shouZk[i][j] == state_die) { // die
						g.screen[i][j] = 0;
					} else if (shouZk[i][j] == state_un_ice) {
						g.screen[i][j] = arrays[i][j].getPicBaseId();
					}
				}
			}
			isMagic_use = false;
			g.calculateClearDown();
			Object[] vParam = new Object[1];
			vParam[0] = 0;
			TargetSelector ts = new TargetSelector(GameView.this,
					"updateData(float)", vParam);
			float shuHuan = 0.5f;
			scheduleOnce(ts, shuHuan);

			if (!g.isTimeMode && g.targetStep - g.currentStep == 5
					&& !g.isLevelNext()) {
				vParam = new Object[1];
				vParam[0] = 0f;
				ts = new TargetSelector(GameView.this, "showStepsPanel(float)",
						vParam);
				scheduleOnce(ts, shuHuan);
			}
		} else {
			isMagic_use = false;
			arrays[row][col].setSelect(false);

			//判断显示魔法道具
			if(mShared.isOpenPoint((Activity)context))
			{
				showMagicDialog();
			}else
			{
				g.act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, "魔法使用完成", Toast.LENGTH_LONG).show();
						disabledTouch = false;
					}
				});

			}
		}
	}

	/**
	 * Purchase hook for 5 magic under action code "002"; spend writes the request to the log.
	 */
	public void magicOk(float dt) {
		int stepNeed = -3;
		CandyActivity act = g.act;
		spend("002", Math.abs(stepNeed), act.getString(R.string.str_buy_magic,5,Math.abs(-3)));
	}

	/**
	 * Maps the drag point to a cell the same way down does, then feeds the Sprit whose stored row
	 * and column match that cell to calculation.
	 */
	public void move(WYPoint tap) {
		if (rGameRect.containsPoint(tap)) {

			int pinX = (int) (tap.x / g.boxlength);

			int shuY = (int) ((tap.y - rGameRect.minY()) / g.boxlength);

			if (pinX < 0 || pinX >= g.rowcount || shuY < 0
					|| shuY >= g.colcount) {
				return;
			}

			for (int i = 0; i < g.rowcount; i++) {
				for (int j = 0; j < g.colcount; j++) {
					Sprit s = arrays[i][j];
					if (selected(s, pinX, shuY)) {
						calculation(s);
					}
				}
			}

		}

	}

	/**
	 * Unlocks the board; scheduled after each refill so taps cannot land while tiles are still
	 * falling.
	 */
	public void openTouch(float dt) {
		disabledTouch = false;
	}

	/**
	 * Pauses without unscheduling the timer: updateTime stops counting because disabledTouch is
	 * now set.
	 */
	void pause() {
		sState.setTexture(PubTexture2D.make(PubTextureManager.btn_play2));
		isPause = true;
		disabledTouch = true;
		showPausePanel();
	}

	/**
	 * Plays the 3-frame ice animation, 0.07 s per frame, at a point. The Animation is built on the
	 * first call and reused after that.
	 */
	public void playAnimBingdong(float fx, float fy) {
		Sprite s = Sprite.make(PubTexture2D.make(PubTextureManager.textureBingdong), WYRect.make(0, 0, 0,
				0));
		s.setPosition(fx, fy);
		s.autoRelease();
		this.addChild(s, 20);

		if (animBingdong == null) {

			animBingdong = new Animation(0, 0.07f);
			WYRect frames[] = { frameAtBoLi(0, 0), frameAtBoLi(1, 0), frameAtBoLi(2, 0) };

			animBingdong.addFrame(0.07f, frames);
			animBingdong.setName(s.getPointer() + "");
			animBingdong.setCallback(aCallback);
			animBingdong.autoRelease();

		}
		s.runAction((Animate) Animate.make(animBingdong).autoRelease());

	}

	// 播放下落音效
	public void playDown(float dt) {
		// Scheduled 0.15 s after a refill starts, so the falling sound plays while the tiles drop.
		PubSoundPool.playAction(PubSoundPool.sound_movedown);
	}

	/**
	 * 效果設定
	 */
	@SuppressWarnings("unused")
	public void playEffect(int effect, int type) {
		// Animates a banner. effect 1–3 pick the praise banners, 4 the time banner, and 11 the
		// pass banner plus its sound. Type 3 shows the sprite, squashes and stretches it for 0.8
		// s, holds 0.5 s, fades over 0.7 s and hides it, 2 s in all. Type 4 always moves
		// sEffect_pass: it plays the same scale steps, then drifts up and right for 1 s and hides.
		Director.getInstance().getWindowSize();
		Sprite sEffect = null;

		FiniteTimeAction show = (FiniteTimeAction) Show.make().autoRelease();
		FiniteTimeAction hide = (FiniteTimeAction) Hide.make().autoRelease();
		Action effectAction = null;
		switch (effect) {
		case 1:
			sEffect = sEffect1;
			break;
		case 2:
			sEffect = sEffect2;
			break;
		case 3:
			sEffect = sEffect3;
			break;
		case 4:
			sEffect = sEffect_time;
			break;
		case 11: // 通关
			sEffect = sEffect_pass;
			PubSoundPool.playAction(PubSoundPool.sound_gamepass);
			break;
		default:
			break;
		}

		FiniteTimeAction dt = (FiniteTimeAction) DelayTime.make(2.0f).autoRelease();

		float x = rEffect.midX();
		float y = rEffect.midY();

		float y1 = rEffect.size.height / 2;
		switch (type) {
		case 1:
		case 2:
			if (sEffect != null) {
				sEffect.setAutoFit(true);
				sEffect.setAlpha(255);
				sEffect.runAction(effectAction);
			}
			break;
		case 3:

			ScaleTo st1 = ScaleTo.make(0.2f, 1.8f, 0.8f);

			ScaleTo st2 = ScaleTo.make(0.2f, 0.8f, 1.2f);

			IntervalAction st22 = st2.reverse();

			ScaleTo st3 = ScaleTo.make(0.2f, 0.8f, 1.2f);

			ScaleTo st4 = ScaleTo.make(0.5f, 1.2f, 0.8f);

			FadeOut fo = FadeOut.make(0.7f);

			FiniteTimeAction ac6[] = { st1, st2, st22, st3, st4, fo, hide };

			Sequence se22 = (Sequence) Sequence.make(show, ac6).autoRelease();
			sEffect.runAction(se22);

			break;

		case 4:
			ScaleTo st11 = ScaleTo.make(0.2f, 1.8f, 0.8f);

			ScaleTo st21 = ScaleTo.make(0.2f, 0.8f, 1.2f);

			IntervalAction st221 = st21.reverse();

			ScaleTo st31 = ScaleTo.make(0.2f, 0.8f, 1.2f);

			ScaleTo st41 = ScaleTo.make(0.5f, 1.2f, 0.8f);

			sEffect_pass.setPosition(rEffect.midX(), ws.height * 0.5f);

			MoveTo mt1 = (MoveTo) MoveTo.make(1, rEffect.midX(), rEffect.midY(),
					rEffect.midX() * 1.5f, rEffect.midY() * 2.5f).autoRelease();

			FiniteTimeAction ac1[] = { st11, st21, st221, st31, st41, mt1, hide };

			Sequence se2 = (Sequence) Sequence.make(show, ac1).autoRelease();
			sEffect_pass.runAction(se2);
			break;

		default:
			break;
		}

	}

	/**
	 * Empties the selection key list and removes every line sprite drawn along the chain.
	 */
	void printLine() {

		ptSelect.clear();
		Iterator<Sprite> gp4 = spXianArray.iterator();
		while (gp4.hasNext()) {
			Sprite sp1 = gp4.next();
			removeChild(sp1, true);
		}
		spXianArray.clear();

	}

	/**
	 * Shows an intro sprite with a goal line. str_msg_ready_1 is used when g.times is 0 or less,
	 * and str_msg_ready_2 otherwise. The sprite grows for 0.2 s, holds 3 s and slides off left in
	 * 0.5 s, and only then is touch enabled.
	 */
	public void ready(float dt) {
		Sprite sReady = Sprite.make(PubTexture2D.make(PubTextureManager.ready));
		sReady.autoRelease();
		sReady.setPosition(ws.width * 0.5f, ws.height * 0.5f);
		WYRect r = WYRect.make(0.2f * sReady.getWidth(), 0.3f
				* sReady.getHeight(), 100 * fw, 30 * fw);
		String str0 = g.act.getString(R.string.str_msg_ready_1,g.times, g.getTargetScore());
		String str1 = g.act.getString(R.string.str_msg_ready_2,g.targetStep, g.getTargetScore());
		if (g.times <= 0) {
			str1 = str0;
		}
		of_create_label(sReady, r, str1);

		addChild(sReady, 5);

		ScaleTo st1 = (ScaleTo) ScaleTo.make(0.2f, 0.3f, 1f, 3f, 1f)
				.autoRelease();
		st1.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int pint, float pfloat) {
			}

			@Override
			public void onStop(int pint) {
			}

			@Override
			public void onStart(int pint) {
			}
		});
		DelayTime dt1 = (DelayTime) DelayTime.make(3f).autoRelease();

		MoveTo mt2 = (MoveTo) MoveTo.make(0.5f, ws.width * 0.5f, ws.height * 0.5f,
				-ws.height * 0.5f, ws.height * 0.5f).autoRelease();

		FiniteTimeAction ac4[] = { dt1, mt2 };

		Sequence sp = (Sequence) Sequence.make(st1, ac4).autoRelease();

		sp.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int pint, float pfloat) {

			}

			@Override
			public void onStop(int pint) {
				setTouchEnabled(true);

			}

			@Override
			public void onStart(int pint) {
			}
		});
		sReady.runAction(sp);

	}

	/**
	 * Time-mode intro: the ready sprite grows from 0 over 0.7 s and removes itself, then a go
	 * sprite grows over 0.5 s and removes itself. Only after that does the timer start, the game
	 * music play and touch open, so no time is lost during the intro.
	 */
	public void readyGo(float dt) {
		Sprite sReady = Sprite.make(PubTexture2D.make(PubTextureManager.ready));
		sReady.autoRelease();
		sReady.setPosition(ws.width * 0.5f, ws.height * 0.5f);
		addChild(sReady, 5);
		sReady.setScale(0);
		ScaleTo st1 = (ScaleTo) ScaleTo.make(0.7f, 0, 1).autoRelease();
		st1.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int pint, float pfloat) {

			}

			@Override
			public void onStop(int pint) {

				GameView.this.removeChild(
						Action.from(pint).getTarget(), true);

				Sprite sGo = Sprite.make(PubTexture2D
						.make(PubTextureManager.go));
				sGo.autoRelease();
				sGo.setPosition(ws.width * 0.5f, ws.height * 0.5f);

				GameView.this.addChild(sGo, 5);
				sGo.setScale(0);
				ScaleTo st1 = (ScaleTo) ScaleTo.make(0.5f, 0, 1).autoRelease();
				st1.setCallback(new Action.Callback() {

					@Override
					public void onUpdate(int pint, float pfloat) {

					}

					@Override
					public void onStop(int pint) {
						GameView.this.removeChild(
								Action.from(pint).getTarget(), true);
						if (g.isTimeMode) {
							startTime(true);
						}
						PubSoundPool.play(g.act,R.raw.music_game);
						setTouchEnabled(true);

					}

					@Override
					public void onStart(int pint) {
					}
				});
				sGo.runAction(st1);
			}

			@Override
			public void onStart(int pint) {
			}
		});
		sReady.runAction(st1);
		PubSoundPool.playAction(PubSoundPool.sound_ready);
	}

	/**
	 * Redraws the magic and life counters from the stored totals.
	 */
	public void refreshNumber() {
		aMagic_number.setText(String.format("%d", mShared.getMagicTotal()));
		aLife_number.setText(String.format("%d", mShared.getLifeTotal()));
	}

	/**
	 * Schedules removal of the child with tag pint after dt seconds through ts_removeChildByTag.
	 */
	@Override
	public void removeByTime(float dt, int pint) {
		this.scheduleOnce(new TargetSelector(GameView.this, "ts_removeChildByTag(float,int)", new Object[]{0,pint}), dt);
	}

	/**
	 * Restarts the level in place: it clears the score, steps, time, star flags and meter, lets
	 * g.initData rebuild the board data, and then reloads every Sprit's row, column and piece from
	 * g.screen. The Sprit objects are reused rather than recreated.
	 */
	void resetData() {
		gameOver = false;
		currTime = 0;
		g.currentScore = 0;
		g.currentStep = 0;
		tStarProgress.setPercentage(100);
		star1 = false;
		star2 = false;
		star3 = false;

		g.initData();

		if (g.isTimeMode) { // 时间模式
			tProgress.setPercentage(100);
		}
		resetNumberShow();
		for (int i = 0; i < g.rowcount; i++) {
			for (int j = 0; j < g.colcount; j++) {
				arrays[i][j].setRow(i);
				arrays[i][j].setCol(j);
				arrays[i][j].setPiece(g.screen[i][j]);
				arrays[i][j].setSelect(false);
			}
		}
	}

	/**
	 * Refreshes the target and stage labels. In step mode the step label hops 10·fw and shows the
	 * steps left when the hop ends, as targetStep - currentStep; 20 with 7 used shows 13.
	 */
	public void resetNumberShow() {
		targetScoreLabel.setText(String.format("%d", g.targetScore));
		stageLabel.setText(String.format("%d", g.stage));
		if (!g.isTimeMode) { // 步数模式
			JumpBy jb = (JumpBy) JumpBy.make(0.2f, 0, 0, 10*fw, 1).autoRelease();
			aStep.runAction(jb);
			jb.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int pint, float pfloat) {
				}

				@Override
				public void onStop(int pint) {
					aStep.setText(String.format("%d",
							g.targetStep - g.currentStep));
				}

				@Override
				public void onStart(int pint) {
				}
			});
		}
	}

	/**
	 * One tick of the score count-up: adds i to the displayed score and redraws it.
	 */
	public void resetScore(float dt, int i) {
		g.animScore += i;
		currentScoreLabel.setText(String.format("%d", g.animScore));
	}

	/**
	 * Restores the pause icon and unlocks the board; the clock resumes because updateTime checks
	 * disabledTouch.
	 */
	void resume() {

		sState.setTexture(PubTexture2D.make(PubTextureManager.btn_pause));
		isPause = false;
		disabledTouch = false;
	}


	/**
	 * Saves stars only when they beat the stored best, and adds the difference to the overall
	 * total and to the total of the stage's band: 1–30, 31–70, or above 70. Stage 45 going from 1
	 * to 3 stars adds 2 to the total and 2 to the second band. Finishing stage 30 unlocks the
	 * second band, and stage 70 the third.
	 */
	public void saveData() {

		int currGrade = mShared.getLevelStar(g.stage);
		int newGrade = g.getGrade();
		int totalSize_one=30;
		int totalSize_two=totalSize_one+40;

		if (newGrade > currGrade) {
			mShared.setLevelStar(g.stage, newGrade);
			mShared.setStarTotal(newGrade - currGrade);
			if(g.stage<=totalSize_one)
			{
				mShared.setMode_One_Star(newGrade - currGrade);
			}else if(g.stage > totalSize_one && g.stage <= totalSize_two)
			{
				mShared.setMode_Two_Star(newGrade - currGrade);
			}else
			{
				mShared.setMode_Three_Star(newGrade - currGrade);
			}
		}
		if (g.stage == totalSize_one ) {
			if(!mShared.getMode_Two())
			{
				mShared.setMode_Two();
			}
		} else if (g.stage == totalSize_two ) {
			if(!mShared.getMode_Three())
			{
				mShared.setMode_Three();
			}
		}
	}

	/**
	 * Plays the burst effect on every tile in the middle row, rowcount / 2.
	 */
	public void show(float dt) {
		for (int i = 0; i < g.rowcount; i++) {
			for (int j = 0; j < g.colcount; j++) {
				WYRect rt = arrays[i][j].getBoundingBoxRelativeToParent();
				if (i == g.rowcount / 2) {
					AddSpriteXing(rt.midX(), rt.midY());
				}
			}
		}
	}

	/**
	 * Adds a new translucent overlay, then moves the dialog up by one screen height and eases it
	 * back into place over 1 s.
	 */
	public void showLifeDialog() {

		sTranslucent = of_create_label_sprite(rBg, PubTexture2D.make(PubTextureManager.translucent_bg), 5);
		float spx = sLifeDialog.getPositionX();
		float spy = sLifeDialog.getPositionY();
		sLifeDialog.setPosition(spx, ws.height + spy);
		sLifeDialog.setVisible(true);
		MoveTo mt1 = (MoveTo) MoveTo.make(1.0f, spx, ws.height + spy, spx, spy)
				.autoRelease();

		sLifeDialog.runAction((EaseElasticOut) EaseElasticOut.make(mt1)
				.autoRelease());

	}

	/**
	 * Same slide-in as showLifeDialog, for the magic dialog.
	 */
	public void showMagicDialog() {
		sTranslucent = of_create_label_sprite(rBg, PubTexture2D.make(PubTextureManager.translucent_bg), 5);
		float spx = sMagicDialog.getPositionX();
		float spy = sMagicDialog.getPositionY();
		sMagicDialog.setPosition(spx, ws.height + spy);
		sMagicDialog.setVisible(true);
		MoveTo mt1 = (MoveTo) MoveTo.make(1.0f, spx, ws.height + spy, spx, spy)
				.autoRelease();
		sMagicDialog.runAction((EaseElasticOut) EaseElasticOut.make(mt1)
				.autoRelease());

	}

	/**
	 * Starts the particle effect on the magic button that marks magic as armed; down and
	 * buttonclick remove it.
	 */
	public void showMagicUse() {
		pmagicUse = pm.particleLoad(rMagic_use.midX(), rMagic_use.midY(),
				Assets.getRaw("magic"));
	}

	/**
	 * Lights the pass-dialog stars for the final grade at 0.5, 1.5 and 2 s, then records the level
	 * as passed with that grade.
	 */
	public void showOptResult() {

		if (g.getGrade() >= 1) {

			scheduleOnce(
					new TargetSelector(GameView.this, "showParticle(float,float,float,int)", new Object[] { 0, rStar1.midX(),rStar1.midY(), 1 }),
					0.5f);
		}
		if (g.getGrade() >= 2 ) {
			scheduleOnce(
					new TargetSelector(GameView.this, "showParticle(float,float,float,int)", new Object[] { 0, rStar2.midX(),rStar2.midY(), 2 }),
					1.5f);
		}
		if (g.getGrade() >= 3 ) {
			scheduleOnce(
					new TargetSelector(GameView.this, "showParticle(float,float,float,int)", new Object[] { 0, rStar3.midX(),rStar3.midY(), 3 }),
					2f);
		}
		g.passStage(g.getGrade());
	}

	/**
	 * Sends the flying star for starGrade from rEffectStar to the HUD star icon, scaling it first.
	 * On arrival, showParticle2 fires a burst and lowers the star meter. The sequence then hides
	 * the star, and the reversed move and scale that follow run with it hidden.
	 */
	public void showOptResult2(float dt, int starGrade) {
		Show show = (Show) Show.make().autoRelease();
		Hide hide = (Hide) Hide.make().autoRelease();

		if (starGrade == 1) {

			MoveTo mt1 = (MoveTo) MoveTo.make(1.0f, rEffectStar.midX(),
					rEffectStar.midY(), rStar.midX(), rStar.midY()).autoRelease();
			mt1.setCallback(new Action.Callback() {

				public void onStop(int pint) {
					scheduleOnce(
							new TargetSelector(GameView.this, "showParticle2(float,float,float,int)", new Object[] { 0, rStar.midX(),rStar.midY(), 1 }),
							0.1f);
				}

				public void onUpdate(int pint, float pfloat) {
				}

				public void onStart(int pint) {
				}
			});
			ScaleTo st = (ScaleTo) ScaleTo.make(3.0f, 1f, 3f).autoRelease();

			FiniteTimeAction ac6[] = { st, mt1, hide,
					(MoveTo) mt1.reverse().autoRelease(),
					(ScaleTo) st.reverse().autoRelease(), hide };

			Sequence seque = (Sequence) Sequence.make(show, ac6).autoRelease();
			sEffectStar1.runAction((EaseExponentialOut) EaseExponentialOut
					.make(seque).autoRelease());
		}

		if (starGrade == 2) {

			MoveTo mt2 = (MoveTo) MoveTo.make(1.0f, rEffectStar.midX(),
					rEffectStar.midY(), rStar.midX(), rStar.midY()).autoRelease();
			mt2.setCallback(new Action.Callback() {

				public void onStop(int pint) {
					scheduleOnce(
							new TargetSelector(GameView.this, "showParticle2(float,float,float,int)",  new Object[] {0, rStar.midX(),rStar.midY(), 2 }),
							0.3f);
				}

				public void onUpdate(int pint, float pfloat) {
				}

				public void onStart(int pint) {
				}
			});

			ScaleTo st = (ScaleTo) ScaleTo.make(2.5f, 1f, 3f).autoRelease();

			FiniteTimeAction ac5[] = { st, mt2, hide,
					(MoveTo) mt2.reverse().autoRelease(),
					(ScaleTo) st.reverse().autoRelease(), hide };

			Sequence seque = (Sequence) Sequence.make(show, ac5).autoRelease();
			sEffectStar2.runAction((EaseExponentialOut) EaseExponentialOut
					.make(seque).autoRelease());
		}

		if (starGrade == 3) {

			MoveTo mt3 = (MoveTo) MoveTo.make(0.5f, rEffectStar.midX(),
					rEffectStar.midY(), rStar.midX(), rStar.midY()).autoRelease();
			mt3.setCallback(new Action.Callback() {

				public void onStop(int pint) {
					scheduleOnce(
							new TargetSelector(GameView.this, "showParticle2(float,float,float,int)",  new Object[] {0, rStar.midX(), rStar.midY(),3 }),
							0.5f);
				}

				public void onUpdate(int pint, float pfloat) {
				}

				public void onStart(int pint) {
				}
			});
			ScaleTo st = (ScaleTo) ScaleTo.make(1.8f, 1f, 3f).autoRelease();

			RotateBy rb = (RotateBy) RotateBy.make(3.0f, 180).autoRelease();
			FiniteTimeAction ac4[] = { st, rb, mt3, hide,
					(MoveTo) mt3.reverse().autoRelease(),
					(ScaleTo) st.reverse().autoRelease(), hide };

			Sequence seque = (Sequence) Sequence.make(show, ac4).autoRelease();
			sEffectStar3.runAction((EaseExponentialOut) EaseExponentialOut
					.make(seque).autoRelease());

		}

	}

	/**
	 * Bursts particles inside the pass dialog at the star's position and turns that star from grey
	 * to full colour.
	 */
	public void showParticle(float dt, float fx, float fy , int starGrade) {

		sWin.addChild(of_get_particle_explosion(1, WYPoint.make(fx,fy)));
		if (starGrade == 1) {
			sStar1.setColor(WYColor3B.make(255, 255, 255));

		} else if (starGrade == 2) {
			sStar2.setColor(WYColor3B.make(255, 255, 255));

		} else if (starGrade == 3) {
			sStar3.setColor(WYColor3B.make(255, 255, 255));
		}
	}

	/**
	 * Bursts particles at the HUD star and lowers the meter to 60, 30 or 0 % for grades 1, 2 and
	 * 3.
	 */
	public void showParticle2(float dt, float fx, float fy , int starGrade) {

		addChild(of_get_particle_explosion(1, WYPoint.make(fx,fy)),5);
		if (starGrade == 1) {
			tStarProgress.setPercentage(60);
		} else if (starGrade == 2) {
			tStarProgress.setPercentage(30);
		} else if (starGrade == 3) {

			tStarProgress.setPercentage(0);
		}

	}

	/**
	 * Removes any open dialog and its overlay, builds a new pause dialog and drops it in from
	 * above over 1 s.
	 */
	void showPausePanel() {
		if (sWin != null) {
			removeChild(sTranslucent, true);
			removeChild(sWin, true);
			sWin = null;
		}
		createPause();
		sWin.setPosition(rWin.midX(), rWin.maxY() + ws.height);
		pauseAnimforRectStar(28 * fw, rWin.size.height - 45 * fw);
		MoveTo mt = (MoveTo) MoveTo.make(1, rWin.midX(), rWin.maxY() + ws.height,
				rWin.midX(), rWin.midY()).autoRelease();

		sWin.runAction((EaseElasticOut) EaseElasticOut.make(mt).autoRelease());
	}

	/**
	 * Switches the prompt text to the "5 steps left" image and replays the prompt slide.
	 */
	public void showStepsPanel(float dt) {
		sPrompt_context.setTexture(PubTexture2D
				.make(PubTextureManager.steps_fiv));
		stepStar(0);
	}


	/**
	 * Records which action the player chose from the pause dialog, sets the matching warning text,
	 * hides the pause dialog and slides the warning in from above.
	 */
	public void showWarningDialog(float dt,int action_code){
		this.action=action_code;
		if(action_code==1){
			acontext.setText(g.act.getString(R.string.str_game_ongoing));
		}else{
			acontext.setText(g.act.getString(R.string.str_game_refresh));
		}

		sWin.setVisible(false);
		float spx = sWarning.getPositionX();
		float spy = sWarning.getPositionY();
		sWarning.setPosition(spx, ws.height + spy);
		sWarning.setVisible(true);
		MoveTo mt1 = (MoveTo) MoveTo.make(1.0f, spx, ws.height + spy, spx, spy)
				.autoRelease();
		sWarning.runAction((EaseElasticOut) EaseElasticOut.make(mt1)
				.autoRelease());
	}
	/**
	 * Receives the purchase code, amount and message and only writes them to the log.
	 */
	void spend(String action, int code, String msg) {
				MyLog.d("",  ">>>>>>>>>actionCode:"+action+"   msg:" + msg);
	}

	/**
	 * Schedules the 0.1 s clock. It acts only in time mode and only when flag is true.
	 */
	public void startTime(boolean flag) {

		if (g.isTimeMode && flag) { // 限时模式才计时
			MyLog.d("",  ">>>>>>>>>>>>>>>>>>time  starttime");
			Scheduler.getInstance().schedule(mTimer);
		}
	}

	/**
	 * Slides the prompt in from off-screen left to the centre in 0.5 s, holds it 1.5 s and hides
	 * it; touch is enabled when the sequence stops.
	 */
	public void stepStar(float dt) {
		Show show = (Show) Show.make().autoRelease();
		MoveTo mt = (MoveTo) MoveTo
				.make(0.5f, -rPrompt.size.width, rPrompt.midY(), rPrompt.midX(), rPrompt.midY())
				.autoRelease();
		DelayTime dt1 = (DelayTime) DelayTime.make(1.5f).autoRelease();
		Hide hide = (Hide) Hide.make().autoRelease();
		FiniteTimeAction ac4[] = { dt1, hide };
		Sequence seque = (Sequence)Sequence.make(mt, ac4).autoRelease();
		sPrompt.setPosition(-rPrompt.size.width, rPrompt.midY());
		sPrompt.runAction(show);
		sPrompt.runAction(seque);

		seque.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int pint, float pfloat) {

			}

			@Override
			public void onStop(int pint) {
				setTouchEnabled(true);
			}

			@Override
			public void onStart(int pint) {
			}

		});
	}

	/**
	 * Applies a completed purchase using the code stored under "action_code". "004" takes 5 off
	 * the used steps and removes the steps dialog, "002" adds 5 magic, and "003" adds 5 lives.
	 * Each then unlocks the board, hides the overlay and redraws the counters.
	 */
	public void  successAdd(float p){
		String action = mShared.getStr("action_code");
		if(action.equals("004")){
			removeChild(sWin, true);
			aStep.setText(String.format("%d",5));
			g.currentStep -= 5;
			showToast(g.act, R.string.str_buy_step_yes,5);
		}else if(action.equals("002")){
			sMagicDialog.setVisible(false);
			mShared.setMagicTotal(5);
			showToast(g.act, R.string.str_buy_magic_yes, 5);
		}else if(action.equals("003")){
			sLifeDialog.setVisible(false);
			mShared.setLifeTotal(5);
			showToast(g.act, R.string.str_buy_life_yes, 5);
		}
		disabledTouch = false;
		sTranslucent.setVisible(false);
		refreshNumber();
	}
	/**
	 * Charges a life unless ii_arg is 2, then leaves for the stage screen.
	 */
	public void toHome(float dt, int ii_arg) {
		lifeReduction(ii_arg);
		exit();
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
	}

	/**
	 * Flags GameManager to move on to the next level before leaving.
	 */
	public void toNext(float dt) {
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
		g.isNext = true;
		exit();
	}

	/**
	 * A restart needs at least one life and charges it unless ii_arg is 2. cancelTime runs before
	 * startTime so the clock is never scheduled twice. With no lives left, the toast and the exit
	 * run on the Android UI thread.
	 */
	public void toReplay(float dt,int ii_arg) {
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
		if (mShared.getLifeTotal() > 0) {
			lifeReduction(ii_arg);
			disabledTouch = false;
			if (ii_arg == 1) {
				resume();
			}
			resetData();
			cancelTime(true);
			startTime(true);

			sTranslucent.setVisible(false);
			removeChild(sWin, true);
		} else {
			g.act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(	g.act ,R.string.str_none_life);
					exit();
				}
			});

		}

	}

	/**
	 * Closes the pause dialog by hiding it and its overlay rather than removing them.
	 */
	public void toResume(float dt) {
		sTranslucent.setVisible(false);
		sWin.setVisible(false);
		disabledTouch = false;
		resume();
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
	}

	public void toShare(float dt) {
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
	}

	/**
	 * Target of removeByTime; removes the child carrying that tag.
	 */
	@Override
	public void ts_removeChildByTag(float f, int tag) {
		this.removeChild(tag, true);
	}

	/**
	 * Spreads the pending score over ten ticks, 0.1 s apart, starting at once. Each tick adds
	 * animCountScore / 10 with integer division, so a gain of 120 counts up by 12 per tick. The
	 * background thread only schedules the ticks.
	 */
	public void ts_showScore(float f) {

		new Thread() {
			public void run() {
				int fenshu = 10;
				for (int j = 0; j < fenshu; j++) {

					scheduleOnce(new TargetSelector(GameView.this,
							"resetScore(float,int)", new Object[] { 0f,
									g.animCountScore / fenshu }), 1f * j / fenshu);
				}
			}
		}.start();
	}

	/**
	 * Fires 1 s after a score gain to refresh the HUD labels.
	 */
	public void ts_showScoreAdded(float f) {
		resetNumberShow();
	}

	/**
	 * Animates the falls that g.calculateClearDown put in g.downs, whose entries are read as
	 * source row and column, then destination row and column. Sprit objects never change slots;
	 * each slot takes its new piece from g.screen, and destination slots visibly slide from the
	 * source cell's position into their own in 0.25 s. added then refills the holes, and touch
	 * reopens after 0.3 s.
	 */
	public void updateData(float dt) {
		HashMap<String, Integer> fallingDownItems = new HashMap<String, Integer>();
		HashMap<String, int[]> selects = new HashMap<String, int[]>();
		Iterator<int[]> kk = g.downs.iterator();
		while (kk.hasNext()) {
			int[] item = kk.next();
			// Number of rows fallen. A tile moving from row 5 to row 3 gives 2, stored under key
			// "3_col".
			int row = item[0] - item[2];
			String key = item[2] + "_" + item[3];
			int[] preXy = new int[] { item[0], item[1] };
			selects.put(key, preXy);
			fallingDownItems.put(item[2] + "_" + item[3], row);
		}
		for (int i = 0; i < g.rowcount; i++) {

			for (int j = 0; j < g.colcount; j++) {

				arrays[i][j].setPiece(g.screen[i][j]);
				arrays[i][j].setSelect(false);
				arrays[i][j].resetIndex();
				String key = i + "_" + j;
				if (fallingDownItems.containsKey(key)) {
					int row = fallingDownItems.get(key);
					int[] preXy = selects.get(key);

					float currX = arrays[i][j].getPositionX();
					float currY = arrays[i][j].getPositionY();

					float dstY = currY + row * g.boxlength;
					WYPoint fromXy = arrays[preXy[0]][preXy[1]]
							.getAbsolutePosition();
					WYPoint toXy = arrays[i][j].getAbsolutePosition();

					arrays[i][j].setPosition(currX, dstY);

					MoveTo mt = (MoveTo) MoveTo.make(0.25f, (fromXy.x), (fromXy.y),
							(toXy.x), (toXy.y)).autoRelease();
					arrays[i][j].runAction(mt);
				}

			}

		}
		added();
		GameManager.selectCount = 0;
		Object[] vParam = { 0 };
		TargetSelector ts2 = new TargetSelector(GameView.this,
				"openTouch(float)", vParam);
		scheduleOnce(ts2, 0.3f);

	}

	/**
	 * Alternative fall animation that moves each destination Sprit from its source cell over 0.3
	 * s, then refills and reopens touch after 0.4 s.
	 */
	public void updateData1(float dt) {
		for (int i = 0; i < g.rowcount; i++) {

			for (int j = 0; j < g.colcount; j++) {

				arrays[i][j].setPiece(g.screen[i][j]);
				arrays[i][j].setSelect(false);
				arrays[i][j].resetIndex();

			}

		}
		for (int i = 0; i < g.downs.size(); i++) {
			int[] xys = g.downs.get(i);

			WYPoint fromXy = arrays[xys[0]][xys[1]].getAbsolutePosition(); // from
			WYPoint toXy = arrays[xys[2]][xys[3]].getAbsolutePosition();// to
			float dstX = toXy.x;
			float dstY = toXy.y;
			MoveTo mt = (MoveTo) MoveTo.make(0.30f, (fromXy.x), (fromXy.y), (dstX), (dstY))
					.autoRelease();
			arrays[xys[2]][xys[3]].setPosition(dstX, dstY);
			arrays[xys[2]][xys[3]].runAction(mt);

		}
		added();
		GameManager.selectCount = 0;
		scheduleOnce(new TargetSelector(GameView.this, "openTouch(float)",
				new Object[] { 0 }), 0.4f);
	}
	/**
	 * Counts time only in time mode and only while the board is unlocked. With g.times at 60, each
	 * tick adds 100 ms; at 30000 ms the elapsed share is 30000 / 600 = 50, so the bar shows 50 %.
	 * From 55000 ms a tension sound plays each tick, and reaching 60000 ends the game.
	 */
	public void updateTime(float dt) {
		if (g.isTimeMode && !disabledTouch) {
			currTime += 100;
			if (currTime < g.times * 1000) {
				float value = currTime / (g.times * 10);
				tProgress.setPercentage(100 - value);
				if (currTime >= (g.times - 5) * 1000) {
					PubSoundPool.playAction(PubSoundPool.sound_time_tension);
				}
			} else {
				gameEnd();
			}
		}
	}

	/**
	 * Returns from the warning to the pause dialog.
	 */
	public void warningCancel(float dt){
		sWarning.setVisible(false);
		sWin.setVisible(true);
	}

	/**
	 * Carries out the confirmed action. Home charges a life and exits. Restart resumes first, then
	 * calls toReplay with 3, which charges a life when one is available.
	 */
	public void warningOk(float dt) {
		sWin.setVisible(true);
		if(action==1){
			toHome(0,3);
		}else{
			resume();
			toReplay(0,3);
		}

		sWarning.setVisible(false);
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		// The back key opens the pause dialog when the board is unlocked and not already paused.
		// It is consumed in every case, so it never reaches the default handler.
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!disabledTouch && !isPause)
				pause();
			return true;
		} else {
			return super.wyKeyDown(event);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// buttonclick runs before the lock check, so HUD and dialog taps still respond while the
		// board is locked.
		WYPoint tap = Director.getInstance().convertToGL(event.getX(),
				event.getY());

		buttonclick(tap);
		if (disabledTouch) {
			return false;
		}
		down(tap);
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Lifting the finger completes the chain through clear.
		if (disabledTouch) {
			return false;
		}
		clear();
		super.wyTouchesEnded(event);
		return true;
	}

	// 滑动
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// While the board is locked, drag events are neither handled nor passed to the superclass.
		if (disabledTouch) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		WYPoint tap = Director.getInstance().convertToGL(x, y);
		move(tap);
		super.wyTouchesMoved(event);
		return true;
	}

}
