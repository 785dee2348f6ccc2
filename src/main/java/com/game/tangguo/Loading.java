/*
 * Builds the loading screen and drives it until the main game opens. The constructor lays out the
 * background, logo, bar frames, a ProgressTimer and a looping animated sprite. When the enter
 * transition finishes, startLoad runs a worker thread that schedules UpProgress every 0.01 s and
 * then preloads sounds, stored settings and textures. The texture monitor's finish callback sets
 * isLoaded, and UpProgress reads that flag. Once isLoaded is set and the counter reaches 100,
 * UpProgress schedules openGameMain on the activity.
 */
package com.game.tangguo;

import android.content.Context;

import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class Loading extends PubLayer implements INodeVirtualMethods {
	int progress = 0;
	boolean isLoaded;
	WYRect rAction, rProgress;
	ProgressTimer tProgress;
	Sprite aSprite;
	Animation animsLoad;
	CandyActivity act;

	public Loading(GameManager pgm) {
		super(pgm);
		act = pgm.act;
		setJavaVirtualMethods(this);
		// 启用按键事件
		setKeyEnabled(true);
		ZwoptexManager.addZwoptex("anims",
				Assets.getRaw("anims"), false, PubTexture2D.make("anims"));
		float v;
		of_create_label_sprite(WYRect.make(0, 0, ws.width, ws.height),
				PubTexture2D.make("start_bg"));
		v = 0;
		// Taller-than-usual screens (width/height ratio above 0.6) shift the logo up by 60 scaled
		// units; otherwise v stays 0.
		if (getWHRatio() > .6) {
			v = 60 * fw;
		}
		rProgress = WYRect.make((ws.width - 312 * fw) * .5f, 200 * fw,
				312 * fw, 32 * fw);
		WYRect rGameLogo = WYRect.make((ws.width - 225 * fw) * .5f, 400 * fw
				+ v, 225 * fw, 139 * fw);

		rAction = WYRect.make(198 * fw, 225 * fw, 68 * fw, 78 * fw);
		of_create_label_sprite(rGameLogo, PubTexture2D.make("loading_title"));
		// This local aSprite is separate from the field of the same name, which is assigned only
		// in loadAnimforRectStar and moved by UpProgress.
		Sprite aSprite = of_create_label_sprite(WYRect.make(
				(ws.width - 333 * fw) * .5f, 200 * fw, 333 * fw, 68 * fw),
				PubTexture2D.make("loading_bar_bg"));
		aSprite.setPosition(ws.width / 2, rProgress.midY());
		aSprite.setAnchorX(.5f);
		aSprite = of_create_label_sprite(rProgress,
				PubTexture2D.make("loading_bar2"));
		aSprite.setPosition(ws.width / 2, rProgress.midY());
		aSprite.setAnchorX(.5f);
		// 进度条
		tProgress = ProgressTimer.make(PubTexture2D.make("loading_bar"));
		tProgress.setPosition(ws.width / 2, rProgress.midY());
		tProgress.setContentSize(rProgress.size.width, rProgress.size.height);
		tProgress.setStyle(3);
		tProgress.setPercentage(0);
		tProgress.setAnchorX(.5f);
		addChild(tProgress, 1);
		autoRelease(true);
		// 加载动画
		loadAnimforRectStar(rAction.midX(), rAction.midY());
	}

	private void loadAnimforRectStar(float posx, float posy) {

		aSprite = Sprite.make(PubTexture2D.make("pic_none"));
		aSprite.setContentSize(68 * fw, 78 * fw);
		aSprite.setPosition(posx, posy);
		aSprite.autoRelease();
		aSprite.setAutoFit(true);
		addChild(aSprite, 20);
		// The animation is built only once and reused if this method runs again.
		if (animsLoad == null) {
			animsLoad = this.getAnimforFrame(8, "xiaoqiang%d.png", .1f);
		}
		RepeatForever repeatForever = RepeatForever.make((Animate) Animate
				.make(animsLoad).autoRelease());
		aSprite.runAction(repeatForever);
	}

	public void UpProgress(float dt) {
		progress++;
		tProgress.setPercentage(progress);
		// The sprite slides along the bar in step with the percentage: with a width of 312*fw and
		// progress 50 it sits at minX + 156*fw, the bar's middle.
		aSprite.setPosition(
				rProgress.minX() + rProgress.size.width / 100 * progress,
				rAction.midY());
		if (isLoaded) {
			// Both conditions are needed, so the bar always takes at least 100 ticks (about one
			// second at 0.01 s) even when loading finishes earlier.
			if (progress >= 100) {
				Object[] object = { 0 };
				scheduleOnce(new TargetSelector(act, "openGameMain(float)", object));
			}
		}
	}

	@Override
	public void jOnEnterTransitionDidFinish() {
		// 异步加载数据和图片
		startLoad();
	}

	public void startLoad() {
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				Context context = Director.getInstance().getContext();
				Object[] object = { 0.0f };
				// Progress ticks start before loading begins, so the bar moves while the preload
				// calls below block this worker thread.
				Loading.this.schedule(new TargetSelector(Loading.this,
						"UpProgress(float)", object), 0.01f);
				PubTextureManager.get().setMonitor(new ILoadMonitor() {
					public void finish(int type) {
						Loading.this.isLoaded = true;

					}

					public void start(int type) {
					}
				});
				PubSoundPool.preLoad(context);
				MyShared.getShared(context).Load(context);
				PubTextureManager.get().preLoad();
				PubTextureManager.get().loadMain();
			}
		});
	}

	@Override
	public void jOnEnter() {
	}

	@Override
	public void jOnExit() {
	}

	@Override
	public void jDraw() {

	}

}
