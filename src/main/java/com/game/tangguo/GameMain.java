/*
 * Runs the main menu layer. The constructor computes the button rectangles, builds the menu
 * sprites from them, starts the menu music and runs the entrance animations. Touches are converted
 * to GL coordinates and routed through buttonClick, which has two modes. While the settings dialog
 * is open (isDialog), only the music and sound toggles inside the dialog respond. Otherwise a menu
 * button plays a press effect and click sound, then runs its target 0.15s later. createSetting
 * builds the dialog and sets isDialog, and dialogClose clears the flag and removes the dialog
 * sprite.
 */
package com.game.tangguo;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.ease.EaseElasticOut;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.game.R;

public class GameMain extends PubLayer{

	Sprite sTitle;
	Sprite splay;
	Sprite sShare;
	Sprite sSetting;
	Sprite sHelp;
	
	Sprite sMusic;	
	Sprite sVol;	
	Sprite sWin;
	
	Animation animsStar;
	
	WYRect rMain;

	WYRect rAction;
	WYRect rTitle;
	WYRect rPlay;
	WYRect rSetting;
	WYRect	rShare;
	WYRect	rHelp;

	WYRect	rMusic;
	WYRect	rVol;
		
	CandyActivity act;
	MyShared mShared;
	
	boolean isDialog;
	
	public GameMain(GameManager pgm) {
		super(pgm);
		act = pgm.act;
		mShared=MyShared.getShared(Director.getInstance().getContext());
		// initRect must run before initView, because the sprites are sized from these rects, and
		// ElementEffect needs splay and sTitle from initView.
		initRect();
		initView();
		setTouchEnabled(true);
		setKeyEnabled(true);
		PubSoundPool.play(act, R.raw.music_main);
		ElementEffect(0);
	}
	
	public void ElementEffect(float dt)
	{
		// The dt argument is not read; the constructor passes 0.
		of_play_particle_starlight(2);
		
		FadeTo f1=(FadeTo) FadeTo.make(1f, 180, 250).autoRelease();
		FadeTo rf1=(FadeTo) f1.reverse().autoRelease();

		// The play button fades one way over one second, reverses and repeats forever; this runs
		// at the same time as its slide-in below.
		RepeatForever paction=(RepeatForever) RepeatForever.make((Sequence) Sequence.make(f1,	new FiniteTimeAction[] { rf1 }).autoRelease()).autoRelease();
		splay.runAction(paction);

		// The start y is the negative of the final centre y, so the sprite enters from below the
		// bottom edge and lands on its rect's centre with an elastic overshoot.
		MoveTo m1=(MoveTo) MoveTo.make(1f, rTitle.midX(), -rTitle.midY(), rTitle.midX(), rTitle.midY()).autoRelease();
		sTitle.runAction((EaseElasticOut) EaseElasticOut.make(m1).autoRelease());
		
		MoveTo m3=(MoveTo) MoveTo.make(1f, rPlay.midX(), -rPlay.midY(), rPlay.midX(), rPlay.midY()).autoRelease();
		splay.runAction((EaseElasticOut) EaseElasticOut.make(m3).autoRelease());
		
		
		// When the title's move ends, the title starts bobbing with one 20*fw-high jump every
		// 1.5s, forever.
		m1.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int arg0, float arg1) {	
			}
			
			@Override
			public void onStop(int arg0) {
				JumpBy j1=(JumpBy) JumpBy.make(1.5f, 0, 0, 20*fw, 1).autoRelease();
				RepeatForever rf=(RepeatForever) RepeatForever.make(j1).autoRelease();
				sTitle.runAction(rf);
				playAnimforRectStar(rAction.midX(), rAction.midY());				
			}
			
			@Override
			public void onStart(int arg0) {
				
			}
		});
		
	}
	
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// convertToGL turns Android's top-left origin into the engine's bottom-left origin, so the
		// point can be tested against the WYRect fields.
		buttonClick(Director.getInstance().convertToGL(event.getX(), event.getY()));
		return super.wyTouchesBegan(event);
	}
	
	public boolean wyKeyDown(KeyEvent event){
		// Back exits through the activity even while the settings dialog is open.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			act.Mobile_Exit();
		}
		return super.wyKeyDown(event);
	}
	
	void buttonClick(WYPoint p) {
		if(isDialog)
		{
			// rVol and rMusic are local to the dialog, so the touch is shifted by the dialog
			// origin. With fw=1 and a 480x800 screen, rWin starts at (25,225), and a tap at
			// (260,340) becomes (235,115), which lies inside rVol.
			WYPoint p2=WYPoint.make(p.x-rWin.minX(),p.y-rWin.minY());
			if (rVol.containsPoint(p2)) {
				buttonDownImitate(sVol);
				boolean sound=PrefUtil.getBoolPref("sound", true);
				// Flips the stored flag; the default when unset is true, so the first tap turns
				// sound off.
				sound=sound==false?true:false;
				PrefUtil.setBoolPref("sound", sound);
				PubSoundPool._sound=sound;
				if (PubSoundPool._sound) {
					sVol.setTexture(PubTexture2D.make(PubTextureManager.button_vol));
				} else {
					sVol.setTexture(PubTexture2D.make(PubTextureManager.button_vol_close));
				}
			} else if (rMusic.containsPoint(p2)) {
				buttonDownImitate(sMusic);
				boolean music=PrefUtil.getBoolPref("music", true);
				PrefUtil.setBoolPref("music", !music);
				// Reads the value back from preferences rather than reusing !music.
				PubSoundPool._music=PrefUtil.getBoolPref("music", true);
				if (PubSoundPool._music) {
					sMusic.setTexture(PubTexture2D.make(PubTextureManager.button_music));
					// Re-enabling music restarts the main menu track.
					PubSoundPool.play(act, R.raw.music_main);
				} else {
					sMusic.setTexture(PubTexture2D.make(PubTextureManager.button_music_close));
					PubSoundPool.stop();
				}

			} 
			
			
			
		}
		else
		{
			// The else-if chain means only the first matching button acts on one touch. The 0.15s
			// delay lets the press effect show before the action.
			if (rPlay.containsPoint(p)) {
				buttonDownImitate(splay);
				PubSoundPool.playAction(PubSoundPool.sound_button_click);			
				// Arguments for toLayer(float, int): a zero dt and the stage destination id.
				Object[] objs={0f,PubLoadLayer.main_to_stage};
				scheduleOnce(new TargetSelector(this, "toLayer(float, int)", objs),	0.15f);
				
			} else if (rSetting.containsPoint(p)) {
				buttonDownImitate(sSetting);
				PubSoundPool.playAction(PubSoundPool.sound_button_click);			
				Object[] objs={0f};
				scheduleOnce(new TargetSelector(this, "createSetting(float)", objs),	0.15f);
			}else if (rHelp.containsPoint(p)) {
				buttonDownImitate(sHelp);
				PubSoundPool.playAction(PubSoundPool.sound_button_click);			
				Object[] objs={0f};
				scheduleOnce(new TargetSelector(this, "toHelp(float)", objs),	0.15f);
			}else if (rShare.containsPoint(p)) {
			
				buttonDownImitate(sShare);
				PubSoundPool.playAction(PubSoundPool.sound_button_click);			
				Object[] objs={0f};
				scheduleOnce(new TargetSelector(this, "toShare(float)", objs),	0.15f);		
			}			
		}
	}
	
	public void tsGameView(float t)
	{
	}
	
	public void toMode(float t)
	{
		System.out.println("toMode()----------");		
		Scene s=Scene.make();
		s.addChild(new GameStage(g));
		s.autoRelease(true);
		// pushScene keeps this menu scene on the stack under the new GameStage scene, with a
		// one-second cross-fade.
		Director.getInstance().pushScene(CrossFadeTransition.make_2(1f, s));
	}
	
	public void toShare(float t)
	{
	}

	public void toHelp(float t)
	{
		toLayer(t,PubLoadLayer.main_to_help);
	}

		
	WYRect rWin;
	public void createSetting(float t)
	{
		// The guard stops a second dialog being built while one is already shown.
		if(!isDialog)
		{
			isDialog=true;
			// Centres a 430x350 window scaled by fw. Every rect below is relative to this window's
			// origin.
			rWin=WYRect.make((ws.width-430*fw)*0.5f,(ws.height-350*fw)*0.5f,430*fw, 350*fw);			

			// This local rTitle shadows the field, so the menu title rect is not changed.
			WYRect rTitle=WYRect.make(30*fw, rWin.size.height-110*fw,348*fw,45*fw);
			
			rMusic=WYRect.make(210*fw, 170*fw, 50*fw, 50*fw);
			rVol=WYRect.make(210*fw, 90*fw, 50*fw, 50*fw);
			WYRect rMWord=WYRect.make(70*fw,rMusic.midY()-25*fw/2,100*fw,25*fw);
			WYRect rVWord=WYRect.make(70*fw,rVol.midY()-25*fw/2,100*fw,25*fw);
			
			WYRect rClose=WYRect.make(rWin.size.width-50*fw, rWin.size.height-50*fw, 50*fw,50*fw);		
			
					
			sWin=of_create_label_sprite(rWin, PubTexture2D.make(PubTextureManager.dialog_bg), 6);		

			of_create_label_sprite(sWin, rTitle, PubTexture2D.make(PubTextureManager.setting_title));
			
			of_create_label_sprite(sWin, rMWord, PubTexture2D.make(PubTextureManager.music_word));
			of_create_label_sprite(sWin, rVWord, PubTexture2D.make(PubTextureManager.sound_word));
			
			Texture2D tvol;
			Texture2D tmusic;
			// The toggle icons start from the current PubSoundPool flags, so they match the state
			// that buttonClick later flips.
			if(PubSoundPool._music)
				tmusic=PubTexture2D.make(PubTextureManager.button_music);
			else
				tmusic=PubTexture2D.make(PubTextureManager.button_music_close);
			sMusic=of_create_label_sprite(sWin, rMusic, tmusic);

			if(PubSoundPool._sound)
				tvol=PubTexture2D.make(PubTextureManager.button_vol);
			else
				tvol=PubTexture2D.make(PubTextureManager.button_vol_close);
			sVol=of_create_label_sprite(sWin, rVol, tvol);			
			
			Texture2D tt=PubTexture2D.make(PubTextureManager.dialog_close);
			// The close button is the only shown way to clear isDialog again.
			of_create_button(sWin, rClose, tt, new TargetSelector(	this, "dialogClose(float)", new Object[] { new Float(0) }));
		}
	}	
	
	public void dialogClose(float t)
	{
		// Clearing the flag first returns touches to the menu buttons.
		isDialog=false;
		removeChild(sWin, true);
	}
	
	// Angle in degrees between the line through both points and the vertical axis
	int getRotation(float x1,float y1,float x2,float y2)
	{
		// Absolute differences keep the result between 0 and 90. For (0,0) and (1,1), y/d is about
		// 0.707 and acos gives pi/4, which rounds to 45. Identical points make d zero and y/d NaN,
		// and Math.round returns 0.
		float x=Math.abs(x1-x2);
		float y=Math.abs(y1-y2);
		double d = Math.sqrt(x*x+y*y);
		return Math.round((float) (180.0*(Math.acos(y/d)/Math.PI)));
	}

	public void initRect() {
		float h=0f;
		// On screens with a width/height ratio above 0.6, the title is raised by 60*fw.
		if(getWHRatio()>0.6)
			h=60*fw;
		
		rMain=WYRect.make(0, 0, ws.width, ws.height);
		
		rTitle=WYRect.make( (ws.width-400*fw)*0.5f, ws.height-319*fw+h, 400*fw, 220*fw);
		
		rPlay=WYRect.make(222*fw, 283*fw, 175*fw, 175*fw);
				
		// A negative x puts the share button's rect left of the screen's left edge.
		rShare=WYRect.make(-335*fw, 144*fh, 130*fw, 60*fw);
		rSetting=WYRect.make(335*fw, 142*fh, 50*fw, 50*fw);
		// Help sits 20*fw to the right of the settings button and 8*fh above it.
		rHelp=WYRect.make(rSetting.maxX()+20*fw, rSetting.minY()+8*fh, 50*fw, 50*fw);
		rAction = WYRect.make(330*fw, ws.height - 236*fw, 100*fw, 100*fw);		
	}

	public void initView() {	
		of_create_label_sprite(rMain, PubTexture2D.make(PubTextureManager.main_bg));
		
		sTitle=of_create_label_sprite(rTitle, PubTexture2D.make(PubTextureManager.main_title));
		splay=of_create_label_sprite(rPlay, PubTexture2D.make(PubTextureManager.main_start));
		sShare=of_create_label_sprite(rShare, PubTexture2D.make(PubTextureManager.main_modifiers));
		sSetting=of_create_label_sprite(rSetting, PubTexture2D.make(PubTextureManager.main_setting));
		sHelp=of_create_label_sprite(rHelp, PubTexture2D.make(PubTextureManager.main_help));
	}
	

	public void buttonDownImitate(Sprite sprite) {
		// Scales up by 1.2 over 0.1s, then the reverse scales back, so the sprite ends at its
		// original size after 0.2s.
		IntervalAction sb1=(IntervalAction) ScaleBy.make(0.1f, 1.2f).autoRelease();
		IntervalAction rsb1=(IntervalAction) sb1.reverse().autoRelease();
		sprite.runAction((IntervalAction) Sequence.make(sb1,rsb1).autoRelease());
	}


	/**
	 * Called with the centre of rAction once the title finishes sliding in.
	 */
	public void playAnimforRectStar(float x,float y)
	{

		
	}
}
