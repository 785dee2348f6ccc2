/*
 * Base layer for the game's screens. It sizes content against a 480 by 800 layout through fw and
 * fh, and its helpers build sprites, buttons, labels and atlas labels centred on a WYRect and
 * attach them to a parent. It also spawns particle effects, hands out node tags, removes children
 * after a delay through scheduled TargetSelector callbacks, and shows toasts on the Android UI
 * thread. toLayer switches screens by putting a PubLoadLayer with a transition code into a new
 * scene. The window size and scale factors are read once in the constructor, so every helper uses
 * the window size from that moment.
 */
package com.game.tangguo;

import android.app.Activity;
import android.widget.Toast;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.List;

public class PubLayer extends Layer {
	/**
	 * Game manager passed on to the PubLoadLayer that toLayer creates.
	 */
	GameManager g;
	public WYSize ws;
	/**
	 * Scale factors against a 480 by 800 layout: a 720x1280 window gives fw 1.5 and fh 1.6.
	 * showBuyDialog scales both axes by fw alone, which keeps the dialog's aspect ratio.
	 */
	public float fw,fh;
	/**
	 * Last tag returned by get_tag. Because it starts at 10000, generated tags never fall below
	 * that value.
	 */
	int tag_last;
	List<WYPoint> array_wp;
	
	PubParticleManager particle_manager;
 
	public PubLayer(GameManager gameManager) {
		this.g = gameManager;
		autoRelease(true);

		ws = Director.getInstance().getWindowSize();
		fw=ws.width/480;fh=ws.height/800;
		tag_last=10000;
		
		particle_manager = new PubParticleManager(this, 9);
		
		array_wp= new ArrayList<WYPoint>();
		showFree();
	}
 

	
	/**
	 * Converts a dp value to pixels for the current screen. SP does the same for scaled text
	 * units.
	 */
	float DP(float px){
		return ResolutionIndependent.resolveDp(px);
	}
	float SP(float px){
		return ResolutionIndependent.resolveSp(px);
	}
	
	/**
	 * Press feedback: the node scales by 1.2 over 0.05 s and then runs the reverse, so it ends at
	 * its original scale after about 0.1 s.
	 */
	public void buttonDownImitate(Node sprite ) {
		IntervalAction action = (IntervalAction) ScaleBy.make(0.05f, 1.2f).autoRelease();
		IntervalAction action2 = (IntervalAction) action.reverse().autoRelease();
		sprite.runAction((IntervalAction) Sequence.make(action, action2).autoRelease());
	}
	
	/**
	 * Builds an animation from numbered sprite frames. For example, size 3 with format "a%d.png"
	 * looks up a1.png, a2.png and a3.png, and dt overrides each frame's duration.
	 */
	public Animation getAnimforFrame(int size,String format,float dt){
		Animation animation = new Animation(0,0.08f);
		
		for(int i = 0; i < size; i++){
			SpriteFrame sframe=ZwoptexManager.getSpriteFrame(String.format(format, i+1).trim());
			// A frame name that is not registered with ZwoptexManager is skipped, so the animation
			// can have fewer than size frames, or none at all.
			if(sframe==null) continue;
			sframe.setDuration(dt);
			animation.addFrame(sframe);
		}
		
		return animation;
	}
	
	/**
	 * Width over height; a 480x800 window gives 0.6.
	 */
	float getWHRatio(){
		return ws.width/ws.height;
	}
	
	/**
	 * Returns the next unique tag; the first call returns 10001.
	 */
	public int get_tag(){
		++tag_last;
		// The counter is reset after the increment, so when it reaches Integer.MAX_VALUE the call
		// returns 10000 and the counter never overflows.
		if(tag_last>=Integer.MAX_VALUE)tag_last=10000;
		return tag_last;
	}
	
	/**
	 * Centres an atlas label on rect and gives it the rect's size. This overload adds it to node
	 * at the default z, and the next overload takes an explicit z.
	 */
	public AtlasLabel of_create_atlasLabel(Node node,WYRect rect,String text,Texture2D texture,CharMap map ){
		AtlasLabel newLabel= AtlasLabel.make(text, texture, map);
		newLabel.setPosition(rect.midX(),rect.midY());
		newLabel.setContentSize(rect.size.width, rect.size.height);
		node.addChild(newLabel);
		newLabel.autoRelease();
		
		return newLabel;
	}
	public AtlasLabel of_create_atlasLabel(Node node,WYRect rect,String text,Texture2D texture,CharMap map ,int z ){
		AtlasLabel newLabel= AtlasLabel.make(text, texture, map);
		newLabel.setPosition(rect.midX(),rect.midY());
		newLabel.setContentSize(rect.size.width, rect.size.height);
		
		node.addChild(newLabel, z);
		newLabel.autoRelease();
		return newLabel;
	}
	
	
	/**
	 * The button is added to the given sprite rather than to this layer, and it is enabled
	 * explicitly.
	 */
	public Button of_create_button(Sprite node,WYRect rect, Texture2D normalSprite, TargetSelector selector){
		Sprite norSprite = Sprite.make(normalSprite);
		norSprite.autoRelease();
		norSprite.setContentSize(rect.size.width, rect.size.height);
		norSprite.setAutoFit(true);
		
		// All four button states share one sprite, so the button looks the same in every state;
		// the only visual feedback is the 0.8 click scale.
		Sprite selSprite = norSprite;
		Sprite disSprite = norSprite;
		Sprite highlightSprite = norSprite;
		
		Button newBtn = Button.make(
				norSprite, 
				selSprite, 
				disSprite, 
				highlightSprite, 
				selector);
		newBtn.setClickScale(0.8f);
		newBtn.setPosition(rect.midX(),rect.midY());
		newBtn.setContentSize(rect.size.width, rect.size.height);
		newBtn.setEnabled(true);
		
		node.addChild(newBtn);
		newBtn.autoRelease();
		return newBtn;
	}
	
	/**
	 * Same as the overload above, but the button goes onto this layer at z 20 and setEnabled is
	 * not called.
	 */
	public Button of_create_button(WYRect rect, Texture2D normalSprite, TargetSelector selector){
		Sprite norSprite = Sprite.make(normalSprite);
		norSprite.autoRelease();
		norSprite.setContentSize(rect.size.width, rect.size.height);
		norSprite.setAutoFit(true);
		
		Sprite selSprite = norSprite;
		Sprite disSprite = norSprite;
		Sprite highlightSprite = norSprite;
		
		Button newBtn = Button.make(
				norSprite, 
				selSprite, 
				disSprite, 
				highlightSprite, 
				selector
				);
		newBtn.setClickScale(0.8f);
		newBtn.setPosition(rect.midX(),rect.midY());
		newBtn.setContentSize(rect.size.width, rect.size.height);
		this.addChild(newBtn,20);
		newBtn.autoRelease();
		return newBtn;
	}
	
	/**
	 * Text label with an explicit font size. The rect width is also passed to Label.make, and the
	 * label is added to node at the default z.
	 */
	public Label of_create_label(Node node,WYRect rect, float textSize, String text){
		Label newLabel = Label.make(text, textSize, 0, null, rect.size.width);
		newLabel.setPosition(rect.midX(),rect.midY());
		newLabel.setContentSize(rect.size.width, rect.size.height);
		node.addChild(newLabel);
		newLabel.autoRelease();
		return newLabel;
	}
	/**
	 * Label with the default text size; setAutoFit lets the content size set here govern its
	 * display.
	 */
	public Label of_create_label(Node node,WYRect rect,  String text){
		Label newLabel = Label.make(text);
		newLabel.setPosition(rect.midX(),rect.midY());
		newLabel.setContentSize(rect.size.width, rect.size.height);
		newLabel.setAutoFit(true);
		node.addChild(newLabel);
		newLabel.autoRelease();
		return newLabel;
	}
	
	/**
	 * Image sprite centred on rect and fitted to it via setAutoFit, added to node at the default
	 * z.
	 */
	public Sprite of_create_label_sprite(Node node,WYRect rect,  Texture2D texture){
		Sprite sprite = Sprite.make(texture);
		sprite.setPosition(rect.midX(),rect.midY());
		sprite.setContentSize(rect.size.width, rect.size.height);
		sprite.setAutoFit(true);
		node.addChild(sprite);
		sprite.autoRelease();
		return sprite;
	}
	/**
	 * Adds the sprite to this layer at z 1.
	 */
	public Sprite of_create_label_sprite(WYRect rect,  Texture2D texture ){
		return of_create_label_sprite(rect,texture,1);
	}
	public Sprite of_create_label_sprite(WYRect rect,  Texture2D texture ,int z){
		Sprite sprite = Sprite.make(texture);
		sprite.setPosition(rect.midX(),rect.midY());
		sprite.setContentSize(rect.size.width, rect.size.height);
		sprite.setAutoFit(true);
		addChild(sprite,z);
		sprite.autoRelease();
		return sprite;
	}
	/**
	 * Returns an unattached star particle system at posXY. The caller must add it to a parent, and
	 * it removes itself when it finishes.
	 */
	public ParticleSystem of_get_particle_explosion(int dwheel,WYPoint posXY ){
		ParticleSystem ps=(ParticleSystem) ParticleLoader.load(Assets.getRaw("particle_star")).autoRelease();
		ps.setPosition(posXY);
		ps.setAutoRemoveOnFinish(true);
		ps.autoRelease();
		ps.setTexture(PubTexture2D.make("stars2") );
		// dwheel 1 to 5 gives each a fixed color variance, with start and end set to the same
		// values. Any other value keeps the colors loaded from particle_star.
		switch(dwheel){
		case 1:
			ps.setStartColorVariance(0,  0.84f, 1,1, 0,0, 0.1f, 0.1f);
			ps.setEndColorVariance(0,  0.84f,1,1, 0,0, 0.1f, 0.1f);
			break;
		case 2:
			ps.setStartColorVariance(0,1,0, 0.7f, 0,0, 0.1f, 0.1f);
			ps.setEndColorVariance(0,1,0, 0.7f, 0,0, 0.1f, 0.1f);
			break;
		case 3:
			ps.setStartColorVariance(1,1,0, 0.7f, 0,0, 0.1f, 0.1f);
			ps.setEndColorVariance(1,1,0, 0.7f, 0,0, 0.1f, 0.1f);
			break;
		case 4:
			ps.setStartColorVariance(0.9686f, 0.2078f, 0.4941f, 0.7f, 0,0, 0.1f, 0.1f);
			ps.setEndColorVariance(0.9686f, 0.2078f, 0.4941f, 0.7f, 0,0, 0.1f, 0.1f);
			break;
		case 5:
			ps.setStartColorVariance(1,0,1, 0.7f, 0,0, 0.1f, 0.1f);
			ps.setEndColorVariance(1,0,1, 0.7f, 0,0, 0.1f, 0.1f);
			break;
		}
		return ps;
		
	}
	/**
	 * Adds a flower particle at (x, y) on this layer at z 50, above sprites placed at the default
	 * z 1.
	 */
	public void of_play_particle_starlight(float x,float y){
		ParticleSystem ps = ParticleFlower.make();
		ps.setPosition(x, y);
		addChild(ps,50);
	}
	
	
	
	
	public void of_play_particle_starlight(int count){
		// Re-reads the window size instead of using the field.
		WYSize ws = Director.getInstance().getWindowSize();
		// always plays at least one particle
		int i=0;
		do{
			// Keeps a 20 px margin on each side: on a 480 px wide window x falls in [20, 460).
			of_play_particle_starlight((float) (Math.random()*(ws.width-40)+20),(float) (Math.random()*(ws.height-40)+20));
		}while(++i<count);
	}
	
	
	/**
	 * After time seconds, removes this layer's child with tag index, once. The child is cleaned up
	 * as it is removed.
	 */
	public void removeByTime(float time,int index){
		
		// Fills the (float,int) callback signature: 0 goes into the unused dt slot and index into
		// the tag slot.
		Object[] objs = { Integer.valueOf(0), Integer.valueOf(index) };   
		TargetSelector ts=new TargetSelector(this,"ts_removeChildByTag(float,int)",objs);
		scheduleOnce(ts, time);
	}
	/**
	 * Same delayed removal, but the int is resolved through Sprite.from_3 instead of being used as
	 * a tag.
	 */
	public void removeByTimeSprite(float time,int index){
		
		Object[] objs = { Integer.valueOf(0), Integer.valueOf(index) };   
		TargetSelector ts=new TargetSelector(this,"ts_removeChildBySprite(float,int)",objs);
		scheduleOnce(ts, time);
	}
	/**
	 * Scheduled callback. TargetSelector finds it by the name and parameter string above, so
	 * renaming it or changing its parameters breaks removeByTime.
	 */
	public void ts_removeChildByTag(float dt,int tag){
		this.removeChild(tag, true);
	}
	public void ts_removeChildBySprite(float dt,int tag){
		this.removeChild(Sprite.from_3(tag), true);
	}
	
	/**
	 * Dialog background on this layer at z 10, 430*fw by 400*fw and centred horizontally. At fw 1
	 * on 480x800 it sits at x 25, y 225.
	 */
	public Sprite showBuyDialog( ){
		
		return  of_create_label_sprite(
				WYRect.make((ws.width-430*fw)*0.5f, ws.height/2-350*fw/2, 430*fw, 400*fw),
				PubTexture2D.make(PubTextureManager.dialog_bg),10);
		
		
	}
	
	/**
	 * Debug aid that logs engine memory use and this layer's child count; the constructor calls
	 * it.
	 */
	public void showFree() {
		Director.getInstance().printMemoryUsage();
		MyLog.d("", ">>>>>>>>>>>>>>>>childCount:"+this.getChildCount());
	}

	/**
	 * Toasts must be shown from the UI thread, so the toast is posted through runOnUiThread. The
	 * text comes from act's resources, but the Toast uses the Director's context.
	 */
	public void showToast(Activity act,int strID){
		act.runOnUiThread(new ToastRunnable(act,strID));

	}
	public void showToast(Activity act,int strID,int number){
		act.runOnUiThread(new ToastNumberRunnable(act,strID,number));

	}
	
	/**
	 * Shows a long toast with the string resource strID.
	 */
	public class ToastRunnable implements Runnable{
		
		int strID ;
		Activity act ;
		public ToastRunnable(Activity act,int strID){
			this.act = act;
			this.strID = strID;
		}
		
		@Override
		public void run() {
			Toast.makeText(Director.getInstance().getContext(), act.getString(strID), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Like ToastRunnable, but number is passed as the format argument to getString.
	 */
	public class ToastNumberRunnable implements Runnable{
		int strID ,number;
		Activity act ;
		
		public ToastNumberRunnable(Activity act,int strID,int number){
			this.act = act;
			this.strID = strID;
			this.number = number;
		}
		
		
		@Override
		public void run() {
			Toast.makeText(Director.getInstance().getContext(), act.getString(strID,number), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Starts a screen change: a fresh scene holding a PubLoadLayer with transition code to_layer
	 * replaces the running scene, and that layer does the texture swap. dt is not used.
	 */
	public void toLayer(float dt, int to_layer){
		System.out.println("toLayer()----------");
		Scene scene = Scene.make();
		scene.autoRelease(true);
		scene.addChild(new PubLoadLayer(g, to_layer));
		Director.getInstance().replaceScene(scene);
	}
	

}
