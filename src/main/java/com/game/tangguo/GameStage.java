/*
 * Builds and runs the level-selection map. It is a vertically scrolling layer of level buttons
 * placed from a fixed coordinate table, joined by line sprites, with a bobbing marker on the
 * current level. The constructor must run initRect, then LoadData, then createElement, because the
 * HUD and dialogs read the rectangles and the MyShared store those steps set up; the map itself is
 * built in jOnEnterTransitionDidFinish. Tapping a level goes through onButtonClicked, which fills
 * and drops in the play dialog. Its start button flies a heart into the dialog before switching
 * screens. Boolean flags record which overlay is open; close buttons, the back key and successAdd
 * clear them and re-enable scrolling.
 */
package com.game.tangguo;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.candyfun.candyline.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.ease.EaseElasticOut;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own scroll callback, activity-state monitor and engine virtual-method target, so
 * fling, scroll, lifecycle and draw events all arrive at methods of this class.
 */
public class GameStage extends PubLayer implements INodeVirtualMethods,  ScrollableLayer.IScrollableLayerCallback,ActivityState {
	Button bplay,bCancel,bOk;
	Sprite play;
	AtlasLabel aStar_number,aLife_number,aMagic_number,aPace_value,aTarget_value,aTarget_value1,alevel_value;
	WYRect rbox,rOptions,rStar,rdialog_bg,rHeart,rMagic_bg,rLife_bg,raLife_number,raMagic_number,rastar_number;
	Sprite sHeart,sFtitle,sFlogo,sTranslucent,sGetFull,sLifeDialog,sMagicDialog,sPriceInfo,sdialog,stimeStep;
	Sprite sLife_add,sMagic_add,sStar_add;
	Label aStageInfo,sOk_context;
	Texture2D textPlay;
	Dialog mDialog;
	int cont=0,value1;
	/**
	 * isdialog marks the play dialog, isLifeDialog and isMagicDialog the two purchase dialogs, and
	 * isActDialog the full-version/stage dialog. isFull selects which variant that dialog shows
	 * and which code fullOk passes to spend.
	 */
	boolean isdialog=false,isFull,isMagicDialog=false,isLifeDialog=false,isActDialog=false;
	GameManager g;
	MyShared mShared;
	ScrollableLayer layer;
	/**
	 * Maps a 1-based level number to its row of arrayTile, the same array object, so positions
	 * read here include the one-time DP(50) shift.
	 */
	Map<Integer,float[]> maps=new HashMap<Integer, float[]>();
	int colcount;
	int rowcount;
	NinePatchSprite normal,normal1,normal2,normal3,lock;
	/**
	 * One {x, y} pair per level in play order (108 entries), in unscaled units that are multiplied
	 * by fw when placed; y grows up the map. rowcount is derived as length/6, so with 6 columns
	 * the 108 entries fill an 18 by 6 grid.
	 */
	float[][] arrayTile={{20,110},{120,60},{220,60},{310,110},{420,110},{420,210},{330,210},{210,160},{110,210},{20,210},
			{20,310},{120,310},{210,360},{310,410},{420,460},{420,590},{330,640},{220,640},{110,640},{20,690},
			{20,790},{120,840},{220,840},{330,840},{420,840},{420,970},{320,1000},{230,920},{120,970},{20,970},
			{20,1070},{120,1070},{230,1070},{320,1120},{420,1120},{420,1240},{330,1290},{230,1350},{120,1420},{20,1470},
			{20,1570},{130,1570},{220,1620},{320,1670},{420,1620},{420,1720},{330,1770},{230,1720},{120,1760},{20,1820},
			{20,1920},{130,1920},{240,1920},{340,1970},{420,1970},{420,2070},{310,2070},{220,2120},{110,2170},{20,2220},
			{20,2320},{130,2370},{230,2420},{340,2420},{420,2470},{420,2570},{310,2520},{210,2520},{110,2570},{20,2620},
			{20,2720},{120,2770},{240,2770},{330,2820},{420,2870},{420,2970},{330,2950},{240,3020},{130,3070},{20,3120},
			{20,3220},{130,3220},{240,3220},{330,3270},{420,3320},{420,3420},{330,3440},{230,3470},{110,3420},{20,3470},
			{20,3570},{120,3570},{220,3620},{330,3620},{420,3670},{420,3770},{320,3770},{220,3720},{120,3720},{20,3770},
			{20,3870},{120,3870},{220,3870},{330,3920},{420,3970},{420,4070},{310,4070},{200,4120}};

	/**
	 * Line sprites currently on the scroll layer, kept so drawLine can remove them before
	 * redrawing.
	 */
	List<Sprite> spXianArray=new ArrayList<Sprite>();
	/**
	 * For each level in order, its {row, column} cell in arrays; drawLine walks consecutive pairs
	 * of this list.
	 */
	List<int[]> ptSelect=new ArrayList<int[]>();
	/**
	 * Each cell holds the bounding box of the level button relative to the scroll layer, filled by
	 * addGuanKa and read by drawLine.
	 */
	WYRect[][] arrays=null;//存放格子矩形
	float interval,poor;
	WYSize mWySize;

	/**
	 * Order matters: initRect sets rHeart and rdialog_bg, and LoadData sets mShared. createElement
	 * then uses all of them to build the HUD and dialogs.
	 */
	public GameStage(GameManager g) {
		super(g);
		System.out.println("GameStage----------");
		this.g = g;
		this.g.gameMode=1;
		this.setKeyEnabled(true);
		this.setTouchEnabled(true);//使触摸事件有效
		// Registers this layer with the activity so act_pause and act_resume are delivered here.
		g.act.setStateMonitor(this);
		initRect() ;
		LoadData(g);
		createElement();
		// Routes the engine's node lifecycle calls to the jOnEnter, jOnExit and
		// jOnEnterTransitionDidFinish overrides below.
		this.setJavaVirtualMethods(this);
	}

	/**
	 * Derives a horizontal scale from a 480-wide base, so on a 720-wide window w_r is 1.5 and
	 * interval becomes 22.5.
	 */
	public void LoadData(GameManager g) {
		mWySize=Director.getInstance().getWindowSize();
		float w_r= mWySize.width/480;
		float h_r= mWySize.height/800;
		this.g = g;
		interval=(15)*w_r;
		mShared = MyShared.getShared(Director.getInstance().getContext());
		of_play_particle_starlight(3);
	}

	@Override
	public void act_pause() {
	}

	@Override
	public void act_resume() {
	}

	/**
	 * Creates the button for 0-based tile k, labelled k+1, and records its grid cell and bounds.
	 * For k = 13 the cell is row 13/6 = 2, column 13%6 = 1, for level 14. The % rowcount never
	 * changes the row for k below 108.
	 */
	private void addGuanKa(ScrollableLayer scroll, int k){
		Button b;
		int num=k/colcount%rowcount;//第几行
		int modify=k%colcount;

		Label l=Label.make(String.valueOf(k+1));
		l.autoRelease();
		l.setPosition(DP(60)/2,DP(80)/2);
		l.setFontSize(15*fw);

		// A level that is not unlocked gets the lock skin and a white number; tapping it still
		// calls onButtonClicked, which then shows a toast.
		if(!mShared.getSouLevel(k+1)){
			b=Button.make(lock, lock, null, null,
					new TargetSelector(this, "onButtonClicked(int)", new Object[] { k+1 }));
			l.setColor(WYColor3B.make(255,255,255));
		}
		else{
			int i=mShared.getLevelStar(k+1);
			System.out.println(">>>>>>>>>>>>>stage:"+(k+1)+"   star:"+i);
			// The skin reflects the saved star count 0 to 3; any higher count falls back to the
			// three-star skin.
			if(i==0){
				b=Button.make(normal, normal, null, null,
						new TargetSelector(this, "onButtonClicked(int)", new Object[] { k+1 }));
			}
			else if(i==1){
				b=Button.make(normal1, normal1, null, null,
						new TargetSelector(this, "onButtonClicked(int)", new Object[] { k+1 }));
			}
			else if(i==2){
				b=Button.make(normal2, normal2, null, null,
						new TargetSelector(this, "onButtonClicked(int)", new Object[] { k+1 }));
			}
			else if(i==3){
				b=Button.make(normal3, normal3, null, null,
						new TargetSelector(this, "onButtonClicked(int)", new Object[] { k+1 }));
			}
			else{
				b=Button.make(normal3, normal3, null, null,
						new TargetSelector(this, "onButtonClicked(int)", new Object[] { k+1 }));
			}

			l.setColor(WYColor3B.make(56,21,6));
		}
		// fIndex is the arrayTile row itself, not a copy, so maps and the button position share
		// it.
		float fIndex[]= arrayTile[k];

		int[] select={num,modify};
		ptSelect.add(select);

		maps.put(k+1, fIndex);

		b.setClickScale(1.1f);
		// x gets an extra DP(10) margin; y is taken as stored, including the DP(50) shift.
		b.setPosition(fIndex[0]*fw+DP(10),fIndex[1]*fw);
		b.autoRelease();
		b.addChild(l);
		scroll.addScrollableChild(b);
		// The box is read after positioning and adding, so drawLine can connect button centres in
		// layer coordinates.
		arrays[num][modify]=b.getBoundingBoxRelativeToParent();
	}

	/**
	 * Redraws the path by placing one line sprite between each pair of consecutive levels, rotated
	 * to the direction between their button centres.
	 */
	private void drawLine(ScrollableLayer scroll){
		int i, length=ptSelect.size();
		Texture2D texture=null;

		//先清除
		for (Sprite s : spXianArray){
			scroll.removeScrollableChild(s, true);
		}
		spXianArray.clear();

		//开始画
		for(i=1; i<length; ++i) {
			int[] select1=ptSelect.get(i-1);
			int[] select2=ptSelect.get(i);
			int row1=select1[0];
			int col1=select1[1];
			int row2=select2[0];
			int col2=select2[1];

			WYRect wy1=arrays[row1][col1];
			WYRect wy2=arrays[row2][col2];

			// line5 is the default and is replaced by tier: segments 1-9 use line1, 10-29 line2,
			// 30-39 line3, 40-59 line4, and 60 onward keep line5.
			texture= PubTexture2D.make(PubTextureManager.line5);
			if(i<10)
				texture= PubTexture2D.make(PubTextureManager.line1);
			else if(i<30)
				texture= PubTexture2D.make(PubTextureManager.line2);
			else if(i<40)
				texture= PubTexture2D.make(PubTextureManager.line3);
			else if(i<60)
				texture= PubTexture2D.make(PubTextureManager.line4);

			Sprite sprite= Sprite.make(texture);
			sprite.setPosition(wy1.midX(),wy1.midY());
			// Same height, different x: the sprite is turned 90 degrees, so its texture lies
			// vertical by default, and centred halfway between the two buttons.
			if(wy1.midY()==wy2.midY()&&wy1.midX()!=wy2.midX()){
				sprite.setRotation(90);
				sprite.setPosition(wy1.midX()/2+wy2.midX()/2,sprite.getPositionY());
			}
			else if(wy1.midY()!=wy2.midY()&&wy1.midX()!=wy2.midX()){


				// Diagonal joins use ±60 degrees by direction. For tiles {20,110} to {120,60}, x
				// rises and y falls, so the rotation is -60. The reverse direction of the same
				// pair also gives -60.
				if(wy1.midX()<wy2.midX()&&wy1.midY()<wy2.midY())
					sprite.setRotation(60);
				else if(wy1.midX()<wy2.midX()&&wy1.midY()>wy2.midY())
					sprite.setRotation(-60);
				else if(wy1.midX()>wy2.midX()&&wy1.midY()<wy2.midY())
					sprite.setRotation(-60);
				else if(wy1.midX()>wy2.midX()&&wy1.midY()>wy2.midY())
					sprite.setRotation(60);

				// Halving each coordinate before adding gives the midpoint of the two centres.
				sprite.setPosition(wy1.midX()/2+wy2.midX()/2,wy1.midY()/2+wy2.midY()/2);

			}
			else if(wy1.midX()==wy2.midX()&&wy1.midY()!=wy2.midY()){
				// Same x: the sprite keeps its default orientation and only moves to the vertical
				// midpoint.
				sprite.setPosition(sprite.getPositionX(),wy1.midY()/2+wy2.midY()/2);
			}

			// Z order -1 keeps the lines behind the level buttons.
			scroll.addScrollableChild(sprite, -1);
			sprite.autoRelease();
			spXianArray.add(sprite);
		}
	}

	/**
	 * Adds a full-window background behind everything else at z -1, stretched to the window size.
	 */
	void addTile(){
		Sprite s=Sprite.make(PubTexture2D.make(PubTextureManager.main_bg));
		s.setContentSize(ws.width,ws.height);
		s.setPosition(ws.width/2, ws.height/2);
		s.setAutoFit(true);
		s.autoRelease();
		addChild(s,-1);

		WYRect r=WYRect.make(0, ws.height-112*fw,480*fw, 112*fw);
		WYRect r1=WYRect.make(0, 0,480*fw, 112*fw);
	}
	/**
	 * Rebuilds the whole map on a fresh scroll layer, then places and animates the marker for
	 * level, or for g.stage when level is -1.
	 */
	public void createStageLayer( int level){
		layer= ScrollableLayer.make_3(WYColor4B.make(255,0,0,0));
		layer.autoRelease(true);
		layer.setContentSize(ws.width,ws.height-DP(50));
		layer.setRelativeAnchorPoint(true);
		layer.setPosition(ws.width/2, ws.height/2-DP(10));
		layer.setVertical(true);
		layer.setCallback(this);
		addChild(layer, 1);

		// arrayTile is an instance field, so the DP(50) shift is applied only while arrays is
		// still null; rebuilding later would otherwise shift it again.
		if(arrays==null)//只在第一次建时下移
		for(int i =0;i<arrayTile.length;i++){
			arrayTile[i][1]=arrayTile[i][1]+DP(50);
		}

		colcount=6;
		rowcount=arrayTile.length/colcount;
		arrays=new WYRect[rowcount][colcount];//初始化一个拍矩阵
		ptSelect.clear();
		int k=0,i=0;

		// The skins must exist before the addGuanKa loop, which picks among them for every button.
		normal= NinePatchSprite.make(PubTexture2D.make("btn_normal"), WYRect.make(0, 0, DP(60),DP(60)));
		normal.setContentSize(DP(60),DP(60));
		normal1= NinePatchSprite.make(PubTexture2D.make("btn_normal1"), WYRect.make(0, 0, DP(60),DP(60)));
		normal1.setContentSize(DP(60),DP(60));
		normal2= NinePatchSprite.make(PubTexture2D.make("btn_normal2"), WYRect.make(0, 0, DP(60),DP(60)));
		normal2.setContentSize(DP(60),DP(60));
		normal3= NinePatchSprite.make(PubTexture2D.make("btn_normal3"), WYRect.make(0, 0, DP(60),DP(60)));
		normal3.setContentSize(DP(60),DP(60));

		lock= NinePatchSprite.make(PubTexture2D.make("btn_lock"), WYRect.make(0, 0, DP(60),DP(60)));
		lock.setContentSize(DP(60),DP(60));

		addTile();
		i=0;k=0;
		// Both counters advance together, so every arrayTile entry gets a button and a ptSelect
		// entry in level order before drawLine reads them.
		while(k<arrayTile.length){
			addGuanKa(layer,i);
			k++;
			i++;
		}
		drawLine(layer);
		if(level==-1)
			level=g.stage;
		float[] xy=maps.get(level);
		play=Sprite.make(PubTexture2D.make(PubTextureManager.sprite_start1));
		// The marker sits DP(40) above the tile on stage 1 and DP(120) above otherwise, and bobs
		// DP(10) up and back every second.
		play.setPosition(xy[0]*fw+DP(10),xy[1]*fw+(g.stage==1?DP(40):DP(120)));
		play.autoRelease(true);
		layer.addScrollableChild(play);
		MoveBy mb=(MoveBy)MoveBy.make(0.5f, 0,DP(10) ).autoRelease();
		MoveBy move= (MoveBy) mb.reverse().autoRelease();
		RepeatForever rfe= (RepeatForever) RepeatForever.make((Sequence)Sequence.make(mb,move).autoRelease()).autoRelease();
		play.runAction(rfe);
		// 4120 is the largest y in the table, so the offset grows as the chosen tile is lower on
		// the map and scrolls that tile into view.
		layer.setOffsetY(4120*fw-xy[1]*fw);
		layer.setOffsetX(xy[0]*fw);
		move(level==-1?g.stage:level);
		layer.setScaleY(0.9f);

	}
	/**
	 * Slides the marker over one second from level sg-1 to level sg. When it stops, it re-centres
	 * the scroll layer on sg and attaches the sparkle particles. It needs sg-1 to be a key in
	 * maps, that is sg of at least 2.
	 */
	public void move(int sg){
		// Skipped on stage 1 and once g.stage reaches the table length; the check reads g.stage,
		// not sg.
		if(g.stage<arrayTile.length&&g.stage!=1){
			targetXY=maps.get(sg);
			float[] fromXY=maps.get(sg-1);
			MoveTo mt=(MoveTo)MoveTo.make(1, fromXY[0]*fw,fromXY[1]*fw , targetXY[0]*fw+DP(10), targetXY[1]*fw+DP(30)).autoRelease();
			mt.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int arg0, float arg1) {
				}

				@Override
				public void onStop(int arg0) {
					// Reads the targetXY field, which move sets before the action runs, so a later
					// move call changes what this callback uses.
					GameStage.this.layer.setOffsetY((4120-targetXY[1])*fw);
					GameStage.this.layer.setOffsetX(targetXY[0]*fw);
					float[] f=maps.get(sg);
					play.setPosition(f[0]*fw+DP(10), f[1]*fw+DP(30));
					QuadParticleSystem qps = ParticleLoader.load(Assets
							.getRaw("particle_menu"));
					// A duration of -1 keeps the particle system emitting until it is removed; the
					// scroll callbacks remove it.
					qps.setDuration(-1f);
					qps.setPosition(play.getWidth()/2-DP(5), play.getHeight()/2-DP(30));
					qps.autoRelease(true);
					qps.setTexture(PubTexture2D.make(PubTextureManager.particle_menu));
					qps.setScale(0.3f);
					play.addChild(qps, -10);
				}

				@Override
				public void onStart(int arg0) {
				}
			});

			play.runAction(mt);
		}
	}

	/**
	 * Target position of the last move call, shared with its stop callback.
	 */
	float[] targetXY;
	public void addMagic(float p1){
	}
	public void addLife(float p1){
	}
	/**
	 * Rereads the three totals from MyShared into the HUD counters; call it after any purchase
	 * changes them.
	 */
	public void refreshNumber(){
		aStar_number.setText(String.format("%d", mShared.getStarTotal()));
		aLife_number.setText(String.format("%d", mShared.getLifeTotal()));
		aMagic_number.setText(String.format("%d", mShared.getMagicTotal()));
	}

	/**
	 * Builds the HUD counters, the full-screen dim overlay, the optional add buttons and the
	 * hidden dialogs. rHeart and rdialog_bg must already be set.
	 */
	public void createElement(){
		WYRect r1=WYRect.make(0, 0, ws.width, ws.height);
		WYRect r3=WYRect.make(0, ws.height-88*fw, ws.width, 88*fw);

		rMagic_bg=WYRect.make(20*fw, ws.height-65*fw, 112*fw, 48*fw);
		WYRect r=WYRect.make(166*(fw), ws.height-60*(fw), 142*(fw), 46*(fw));
		rLife_bg=WYRect.make(ws.width-142*(fw), rMagic_bg.minY(), 112*fw, 48*fw);
		// The translucent overlay at z 5 dims the map while a dialog is shown; it starts hidden.
		sTranslucent=of_create_label_sprite(r1, PubTexture2D.make(PubTextureManager.translucent_bg), 5);
		sTranslucent.setVisible(false);

		raLife_number=WYRect.make(rLife_bg.midX()-25*fw, rLife_bg.midY()-12*fw, 64*fw,24*fw);
		raMagic_number=WYRect.make(rMagic_bg.midX()-25*fw, rMagic_bg.midY()-12*fw, 64*fw,24*fw);
		rastar_number=WYRect.make(r.midX()-20*fw, r.midY()-15*fw, 70*fw,30*fw);

		sHeart=of_create_label_sprite(rHeart, PubTexture2D.make("pic_none"),100);
		of_create_label_sprite(r1, PubTexture2D.make(PubTextureManager.stage_bg));
		of_create_label_sprite(r3, PubTexture2D.make(PubTextureManager.stage_top),2);
		of_create_label_sprite(r, PubTexture2D.make(PubTextureManager.points_star_bg),2);
		of_create_label_sprite(rLife_bg, PubTexture2D.make(PubTextureManager.points_life_bg),2);
		of_create_label_sprite(rMagic_bg, PubTexture2D.make(PubTextureManager.points_magic_bg),2);
		aStar_number=of_create_atlasLabel(this,
				rastar_number,
				"0",
				PubTexture2D.make(PubTextureManager.number2),
				getCharMap1(),10);

		aLife_number=of_create_atlasLabel(this, raLife_number, "0", PubTexture2D.make(PubTextureManager.points_number), getCharMap(),10);
		aMagic_number=of_create_atlasLabel(this, raMagic_number, "0", PubTexture2D.make(PubTextureManager.points_number), getCharMap(),10);
		aLife_number.setScale(0.5f);
		aMagic_number.setScale(0.5f);
		aStar_number.setText(String.format("%d", mShared.getStarTotal()));
		aLife_number.setText(String.format("%d", mShared.getLifeTotal()));
		aMagic_number.setText(String.format("%d", mShared.getMagicTotal()));

		// The add buttons for magic and life are created only when MyShared reports the point
		// feature open; wyTouchesBegan applies the same check.
		if(mShared.isOpenPoint((Activity)Director.getInstance().getContext())){
			WYRect rMagic_add=WYRect.make(rMagic_bg.maxX()-30*fw, rMagic_bg.midY()-30*fw/2, 30*fw, 30*fw);
			WYRect rLife_add=WYRect.make(rLife_bg.maxX()-30*fw, rLife_bg.midY()-30*fw/2, 30*fw, 30*fw);
			of_create_button(rMagic_add, PubTexture2D.make(PubTextureManager.points_add), new
					TargetSelector(this, "addMagic(float)", new Object[] { 0.0f }));
			of_create_button(rLife_add, PubTexture2D.make(PubTextureManager.points_add), new
					TargetSelector(this, "addLife(float)", new Object[] { 0.0f }));
		}

		// All three dialogs are built now and left hidden; the full-version dialog is built later,
		// on first use.
		showPlayDialog();
		createLifeDialog();
		createMagicDialog();
	}

	/**
	 * Lays out the full-version/stage purchase dialog in coordinates local to the sprite from
	 * showBuyDialog. showGetFullDialog swaps its title, logo, price image and text for each use.
	 */
	public Sprite createGetFullDialog(){
		Sprite s=showBuyDialog();
		WYRect rTitle=WYRect.make((s.getWidth()-190*fw)*0.5f,s.getHeight()-130*fw,190*fw,50*fw);
		WYRect rPrice=WYRect.make((s.getWidth()-308*fw)*0.5f,60*fw,308*fw,36*fw);
		WYRect rOk=WYRect.make((s.getWidth()-123*fw)*0.8f,rPrice.maxY()+10*fw,123*fw,46*fw);
		WYRect rLogo=WYRect.make(60*fw,rOk.maxY()+20*fw,86*fw,86*fw);
		WYRect rInfo=WYRect.make(rLogo.maxX()+15*fw,rLogo.minY()+5*fw,260*fw,80*fw);
		WYRect rCancel=WYRect.make(s.getWidth()-50*fw,s.getHeight()-50*fw,50*fw,50*fw);

		sFtitle=of_create_label_sprite(s, rTitle, PubTexture2D.make(PubTextureManager.magic_title));
		sFlogo=of_create_label_sprite(s, rLogo, PubTexture2D.make(PubTextureManager.dialog_magic));
		sPriceInfo=of_create_label_sprite(s, rPrice, PubTexture2D.make("dialog_price2"));
		aStageInfo=of_create_label(s, rInfo, 12*fw, g.act.getString(R.string.str_buy_fullversion,4));
		aStageInfo.setColor(WYColor3B.make(252,224,1));
		of_create_button(s, rOk, PubTexture2D.make(PubTextureManager.ok_but), new
				TargetSelector(this, "fullOk(float)", new Object[] { 0.0f }));
		of_create_button(s, rCancel, PubTexture2D.make(PubTextureManager.dialog_close), new
				TargetSelector(this, "dialogClose(float,int)", new Object[] { 0.0f,Constant.DIALOG_FULL}));
		return s;
	}
	public void lifeOk(float p1){
	}
	void spend(String p1,int p2,String p3){
	}
	public void magicOk(float p1){
	}
	/**
	 * Hides the overlay and passes the full-version code "001" with 4, or the stage-unlock code
	 * "005" with 2, to spend, together with the matching message text.
	 */
	public void fullOk(float p1){
		sTranslucent.setVisible(false);

		if(isFull){
			int value1=Math.abs(4);
			spend("001", value1,g.act.getString(R.string.str_buy_fullversion, 4));
		}
		else{
			int value1=Math.abs(2);
			spend("005", value1,g.act.getString(R.string.str_buy_openstage, g.stage,2));
		}

	}

	/**
	 * Applies a finished purchase by the code stored under action_code: "002" sets magic to 5,
	 * "005" unlocks and opens g.stage, "001" opens the full version and the highest allowed stage,
	 * "003" sets lives to 5. Each branch closes its dialog and re-enables scrolling; any other
	 * code only refreshes the counters.
	 */
	public void successAdd(){
		String value=MyShared.getShared(g.act).getStr("action_code");
		if(value.equals("002")){
			sMagicDialog.setVisible(false);
			mShared.setMagicTotal(5);
			showToast(g.act, R.string.str_buy_magic_yes,5);
			isMagicDialog=false;
			layer.setEnabled(true);
		}
		else if(value.equals("005")){
			isActDialog=false;
			layer.setEnabled(true);
			sGetFull.setVisible(false);
			showToast(g.act, R.string.str_buy_stage_yes,g.stage);
			// The stage is unlocked before onButtonClicked, so that call takes the unlocked branch
			// and opens the play dialog.
			mShared.setSouLevel(g.stage);
			onButtonClicked(g.stage);
		}
		else if(value.equals("001")){
			isActDialog=false;
			layer.setEnabled(true);
			sGetFull.setVisible(false);
			mShared.openFullVersion();
			showToast(g.act, R.string.str_buy_fullversion_yes);
			onButtonClicked(g.getCanBeMaxStage());
		}
		else if(value.equals("003")){
			sLifeDialog.setVisible(false);
			mShared.setLifeTotal(5);
			showToast(g.act, R.string.str_buy_life_yes, 5);
			isLifeDialog=false;
			layer.setEnabled(true);
		}
		refreshNumber();
	}

	/**
	 * Builds the life purchase dialog once, hidden; showLifeDialog only animates it in.
	 */
	public void createLifeDialog(){
		sLifeDialog=showBuyDialog();
		WYRect rTitle=WYRect.make((sLifeDialog.getWidth()-190*fw)*0.5f,sLifeDialog.getHeight()-130*fw,190*fw,50*fw);
		WYRect rPrice=WYRect.make((sLifeDialog.getWidth()-308*fw)*0.5f,60*fw,308*fw,36*fw);
		WYRect rOk=WYRect.make((sLifeDialog.getWidth()-123*fw)*0.8f,rPrice.maxY()+10*fw,123*fw,46*fw);
		WYRect rLogo=WYRect.make(60*fw,rOk.maxY()+20*fw,86*fw,86*fw);
		WYRect rInfo=WYRect.make(rLogo.maxX()+10*fw,rLogo.minY()+15*fw,260*fw,80*fw);
		WYRect rCancel=WYRect.make(sLifeDialog.getWidth()-50*fw,sLifeDialog.getHeight()-50*fw,50*fw,50*fw);


		of_create_label_sprite(sLifeDialog, rTitle, PubTexture2D.make(PubTextureManager.life_title));
		of_create_label_sprite(sLifeDialog, rLogo, PubTexture2D.make(PubTextureManager.dialog_life));
		of_create_label_sprite(sLifeDialog, rPrice, PubTexture2D.make("dialog_price2"));
		// Math.abs of a literal is just the price 2 shown in the text.
		int value1=Math.abs(-2);
		of_create_label(sLifeDialog, rInfo, 11*fw, g.act.getString(R.string.str_buy_life, 5, value1)).setColor(WYColor3B.make(252,224,1));
		of_create_button(sLifeDialog, rOk, PubTexture2D.make(PubTextureManager.ok_but), new
				TargetSelector(this, "lifeOk(float)", new Object[] { 0.0f }));
		of_create_button(sLifeDialog, rCancel, PubTexture2D.make(PubTextureManager.dialog_close), new
				TargetSelector(this, "dialogClose(float,int)", new Object[] { 0.0f,Constant.DIALOG_LIFE }));


		sLifeDialog.setVisible(false);

	}

	public void createMagicDialog(){
		sMagicDialog=showBuyDialog();
		WYRect rTitle=WYRect.make((sMagicDialog.getWidth()-190*fw)*0.5f,sMagicDialog.getHeight()-130*fw,190*fw,50*fw);
		WYRect rPrice=WYRect.make((sMagicDialog.getWidth()-308*fw)*0.5f,60*fw,308*fw,36*fw);
		WYRect rOk=WYRect.make((sMagicDialog.getWidth()-123*fw)*0.8f,rPrice.maxY()+10*fw,123*fw,46*fw);
		WYRect rLogo=WYRect.make(60*fw,rOk.maxY()+20*fw,86*fw,86*fw);
		WYRect rInfo=WYRect.make(rLogo.maxX()+10*fw,rLogo.minY()+15*fw,260*fw,80*fw);
		WYRect rCancel=WYRect.make(sMagicDialog.getWidth()-50*fw,sMagicDialog.getHeight()-50*fw,50*fw,50*fw);


		of_create_label_sprite(sMagicDialog, rTitle, PubTexture2D.make(PubTextureManager.magic_title));
		of_create_label_sprite(sMagicDialog, rLogo, PubTexture2D.make(PubTextureManager.dialog_magic));
		of_create_label_sprite(sMagicDialog, rPrice, PubTexture2D.make("dialog_price3"));
		// Price 3 for magic, matching the dialog_price3 image used above.
		int value1=Math.abs(-3);
		of_create_label(sMagicDialog, rInfo, 12*fw, g.act.getString(R.string.str_buy_magic, 5, value1)).setColor(WYColor3B.make(252,224,1));
		of_create_button(sMagicDialog, rOk, PubTexture2D.make(PubTextureManager.ok_but), new
				TargetSelector(this, "magicOk(float)", new Object[] { 0.0f }));
		of_create_button(sMagicDialog, rCancel, PubTexture2D.make(PubTextureManager.dialog_close), new
				TargetSelector(this, "dialogClose(float,int)", new Object[] { 0.0f,Constant.DIALOG_MAGIC }));

		sMagicDialog.setVisible(false);

	}

	/**
	 * Close-button handler; layerTag names the dialog by its Constant tag. Every tag re-enables
	 * scrolling, and the overlay is hidden even for an unknown tag.
	 */
	public void dialogClose(float p1,int layerTag){
		System.out.println("dialogClose--------------");
		switch(layerTag){
			case Constant.DIALOG_LIFE:
				isLifeDialog=false;
				sLifeDialog.setVisible(false);
				layer.setEnabled(true);
				break;
			case Constant.DIALOG_OTHER:
				isdialog=false;
				sdialog.setVisible(false);
				layer.setEnabled(true);
				break;
			case Constant.DIALOG_MAGIC:
				isMagicDialog=false;
				sMagicDialog.setVisible(false);
				layer.setEnabled(true);
				break;
			case Constant.DIALOG_FULL:
				isActDialog=false;
				sGetFull.setVisible(false);

				layer.setEnabled(true);
				break;
		}

		sTranslucent.setVisible(false);
	}
	/**
	 * Builds the dialog on first call and reuses it afterwards. i true shows the full-version
	 * offer; false shows the offer to unlock g.stage.
	 */
	public void showGetFullDialog(boolean i){
		isFull=i;
		isActDialog=true;
		layer.setEnabled(false);
		sTranslucent.setVisible(true);
		if(sGetFull==null)
			sGetFull=createGetFullDialog();
		if(i){
			aStageInfo.setText(g.act.getString(R.string.str_buy_fullversion, 4));
			sFtitle.setTexture(PubTexture2D.make("title_full"));
			sFlogo.setTexture(PubTexture2D.make("dialog_full"));
			sPriceInfo.setTexture(PubTexture2D.make("dialog_price4"));
		}else{
			aStageInfo.setText(g.act.getString(R.string.str_buy_openstage, g.stage, 2));
			sFtitle.setTexture(PubTexture2D.make("title_stage"));
			sFlogo.setTexture(PubTexture2D.make("dialog_stage"));
			sPriceInfo.setTexture(PubTexture2D.make("dialog_price2"));
		}
		// Drop-in animation: the sprite starts one window height above its resting position and
		// eases back elastically over one second.
		float posx=sGetFull.getPositionX(),posy=sGetFull.getPositionY();
		sGetFull.setPosition(posx, ws.height+posy);
		sGetFull.setVisible(true);
		MoveTo mt=(MoveTo)MoveTo.make(1, posx, ws.height+posy, posx, posy).autoRelease();
		sGetFull.runAction((EaseElasticOut)EaseElasticOut.make(mt).autoRelease());
	}
	/**
	 * Same drop-in as showGetFullDialog, for the life dialog, with scrolling disabled until it is
	 * closed.
	 */
	public void showLifeDialog(){
		isLifeDialog=true;
		layer.setEnabled(false);
		float posx=sLifeDialog.getPositionX(),posy=sLifeDialog.getPositionY();
		sLifeDialog.setPosition(posx, ws.height+posy);
		sLifeDialog.setVisible(true);
		sTranslucent.setVisible(true);
		MoveTo mt=(MoveTo)MoveTo.make(1, posx, ws.height+posy, posx, posy).autoRelease();
		sLifeDialog.runAction((EaseElasticOut)EaseElasticOut.make(mt).autoRelease());
	}
	public void showMagicDialog(){
		isMagicDialog=true;
		layer.setEnabled(false);
		float posx=sMagicDialog.getPositionX(),posy=sMagicDialog.getPositionY();
		sMagicDialog.setPosition(posx, ws.height+posy);
		sMagicDialog.setVisible(true);
		sTranslucent.setVisible(true);
		MoveTo mt=(MoveTo)MoveTo.make(1, posx, ws.height+posy, posx, posy).autoRelease();
		sMagicDialog.runAction((EaseElasticOut)EaseElasticOut.make(mt).autoRelease());
	}

	/**
	 * Fills the play dialog from g.rule for the stage just chosen and drops it in from above the
	 * screen. Call it after g.initData, which onButtonClicked does first.
	 */
	public void refreshPlayData(){
		layer.setEnabled(false);
		sTranslucent.setVisible(true);
		sdialog.setPosition(rdialog_bg.midX(), rdialog_bg.maxY()+ws.height);
		stimeStep.setTexture(PubTexture2D.make(g.getMode()==GameManager.MODE_TIME?
				PubTextureManager.time_demand_bg:PubTextureManager.steps_demand_bg));
		// Time mode shows the time limit, other modes the step limit; the background image changes
		// to match.
		aPace_value.setText(String.format("%d", (g.getMode() == GameManager.MODE_TIME) ? g.rule.times : g.rule.targetStep));
		aTarget_value1.setText(String.format("%d", g.rule.targetScore));
		alevel_value.setText(String.format("%d", g.rule.stage));
		aTarget_value.setText(String.format("%d", g.rule.targetScore));
		sdialog.setVisible(true);
		MoveTo mt=(MoveTo)MoveTo.make(1, rdialog_bg.midX(), rdialog_bg.maxY()+ws.height, rdialog_bg.midX(), rdialog_bg.midY()).autoRelease();
		sdialog.runAction((EaseElasticOut)EaseElasticOut.make(mt).autoRelease());
	}

	/**
	 * Builds the play dialog in coordinates local to its background (sizes from rdialog_bg.size),
	 * hidden until refreshPlayData shows it. Start calls ts_Start and close calls dialogClose with
	 * DIALOG_OTHER.
	 */
	public void showPlayDialog(){
		WYRect rTopStar=WYRect.make(4*fw,rdialog_bg.size.height-92*fw,329*fw,92*fw);
		WYRect rLevel_bg=WYRect.make(0.5f*(rdialog_bg.size.width-160*fw)-40*fw,rdialog_bg.size.height-115*fw,160*fw,50*fw);
		WYRect rStar_bg=WYRect.make(0.5f*(rdialog_bg.size.width-160*fw)-55*fw,rLevel_bg.minY()-70*fw,150*fw,40*fw);
		WYRect rStart=WYRect.make(0.5f*(rdialog_bg.size.width-127*fw),27*fw,127*fw,46*fw);
		WYRect rtime_step=WYRect.make(0.5f*(rdialog_bg.size.width-375*fw),rStart.maxY()+30*fw,375*fw,33*fw);
		WYRect rLevel_value=WYRect.make(rLevel_bg.maxX(), rLevel_bg.minY(),90*fw,40*fw);
		WYRect rStar_value=WYRect.make(rStar_bg.maxX()+10*fw, rStar_bg.minY(),120*fw,40*fw);
		WYRect rStep=WYRect.make(rtime_step.minX()+65*fw, rtime_step.minY(),44*fw,40*fw);
		WYRect rTime=WYRect.make(310*fw, rStep.minY(),80*fw,40*fw);
		WYRect rclose=WYRect.make(rdialog_bg.size.width-50*fw,rdialog_bg.size.height-50*fw,50*fw,50*fw);

		sdialog=of_create_label_sprite(
				rdialog_bg,
				PubTexture2D.make(PubTextureManager.dialog_bg),
				10);
		of_create_label_sprite(sdialog, rLevel_bg, PubTexture2D.make(PubTextureManager.points_level_bg));
		of_create_label_sprite(sdialog, rStar_bg, PubTexture2D.make(PubTextureManager.points_target_bg));
		stimeStep=of_create_label_sprite(sdialog, rtime_step, PubTexture2D.make(PubTextureManager.time_demand_bg));
		aPace_value=of_create_atlasLabel(sdialog, rStep, "0", PubTexture2D.make(PubTextureManager.points_number), getCharMap());
		aTarget_value1=of_create_atlasLabel(sdialog, rTime, "0",PubTexture2D.make(PubTextureManager.points_number), getCharMap());
		alevel_value=of_create_atlasLabel(sdialog, rLevel_value, "0", PubTexture2D.make(PubTextureManager.points_number), getCharMap());
		aTarget_value=of_create_atlasLabel(sdialog, rStar_value, "0", PubTexture2D.make(PubTextureManager.points_number), getCharMap());

		aTarget_value.setScale(0.6f);
		alevel_value.setScale(0.8f);
		aTarget_value1.setScale(0.5f);
		aPace_value.setScale(0.5f);

		bplay=of_create_button(sdialog, rStart,
				PubTexture2D.make(PubTextureManager.dialog_play),
				new TargetSelector(this,
						"ts_Start(float)",
						new Object[]{0.0f}));

		of_create_button(sdialog, rclose, PubTexture2D.make(PubTextureManager.dialog_close), new
				TargetSelector(this, "dialogClose(float,int)", new Object[] { 0.0f,Constant.DIALOG_OTHER }));



		sdialog.setVisible(false);
	}
	/**
	 * Resizes the heart to rHeart and plays its frame animation, passing 10 frames of heart%d.png
	 * and 0.1. When the animation ends, it hides the dialog and leaves for the game or the help
	 * screen.
	 */
	public void heartAnim(){
		sHeart.setContentSize(rHeart.size.width, rHeart.size.height);
		sHeart.setPosition(rHeart.midX(), rHeart.midY());
		sHeart.setTexture(PubTexture2D.make("pic_none"));
		Animation ani = this.getAnimforFrame(10, "heart%d.png",0.1f);

		Animate animate=(Animate)Animate.make(ani).autoRelease();
		sHeart.runAction(animate);
		ani.setCallback(new Animation.IAnimationCallback() {

			@Override
			public void onAnimationFrameChanged(int ID, int idx) {
			}

			@Override
			public void onAnimationEnded(int arg0) {
				sdialog.setVisible(false);
				sHeart.setVisible(false);
				isdialog=false;
				// A true getGameLoad goes straight to the game; otherwise the help screen is shown
				// first. Either switch is scheduled 0.05 s later.
				if(mShared.getGameLoad()){
					scheduleOnce(new TargetSelector(GameStage.this,"ts_gamePage(float)", new Object[]{0.0f}), 0.05f);
				}
				else{
					scheduleOnce(new TargetSelector(GameStage.this,"toHelp(float)", new Object[]{0.0f}), 0.05f);
				}
			}


		});
	}
	public void toHelp(float p1){
		// Adds a further 0.15 s delay before switching to the help screen.
		scheduleOnce(new TargetSelector(this, "toLayer(float, int)", new Object[]{0f, PubLoadLayer.stage_to_help}), 0.15f);
	}
	public void  ts_gamePage(float p1){
		toLayer(p1, PubLoadLayer.stage_to_game);
	}
	/**
	 * Start button handler. With lives left, a heart flies from the life counter to the dialog
	 * over 0.4 s and heartAnim takes over when it lands. With none, the play dialog gives way to
	 * the life purchase dialog.
	 */
	public void  ts_Start(float p1){
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
		MoveTo mt=(MoveTo)MoveTo.make(0.4f,
				raLife_number.midX(), raLife_number.midY(),
				rHeart.midX(), rHeart.minY()).autoRelease();
		// The life total is only checked here; nothing in this class lowers it.
		if(mShared.getLifeTotal()>0){
			sTranslucent.setVisible(false);
			sHeart.setPosition(raLife_number.midX(), raLife_number.midY());
			sHeart.setTexture(PubTexture2D.make("heart1"));
			sHeart.setContentSize(50*fw, 50*fw);
			sHeart.setVisible(true);
			sHeart.runAction(mt);

			mt.setCallback(new Action.Callback() {
				@Override
				public void onStop(int target) {
					heartAnim();
				}

				@Override
				public void onStart(int p1)
				{
				}

				@Override
				public void onUpdate(int p1, float p2)
				{
				}


			});
		}
		else{
			sdialog.setVisible(false);
			isdialog=false;
			showLifeDialog();
			Shake shake=(Shake)Shake.make(0.5f, 5*fw).autoRelease();
			aLife_number.runAction(shake);
			// The toast is posted to the Android UI thread, since Android requires toasts to be
			// shown from a thread with a looper.
			g.act.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						showToast(g.act, R.string.str_no_life);
					}
				});
		}
	}
	/**
	 * Scheduled after advancing to a new level; opens the play dialog for the stage after g.stage.
	 */
	public void toNext(float p1){
		GameStage.this.onButtonClicked(g.stage+1);
	}
	/**
	 * Level tap handler for 1-based level i. It does nothing while the play or life dialog is
	 * open. Above 999 without the full version it asks for the upgrade; an unlocked level loads
	 * its rules into g and shows the play dialog; a locked level shows a toast.
	 */
	public void onButtonClicked(int i){
		if(!isdialog&&!isLifeDialog){
			PubSoundPool.playAction(PubSoundPool.sound_button_click);
			MyLog.d("", ">>>>>>>>>>>>>>>stage:"+i);
			// g.stage is set even though the level is not opened, so the unlock offer and fullOk's
			// stage message refer to it.
			if(i>999&&!mShared.isFullVersion()){
				g.stage=i;
				showGetFullDialog(true);
				return;
			}
			// The repeated !isdialog is already guaranteed by the outer check.
			if(mShared.getSouLevel(i)&&!isdialog){
				isdialog=true;
				g.stage=i;
				g.initData();
				refreshPlayData();
			}
			else if(!mShared.getSouLevel(i)&&i<4){
				showToast(g.act,R.string.str_msg_stage_guid_tip2);//"need achieve prev levels"
				return ;
			}
			else if(!mShared.getSouLevel(i)){
				showToast(g.act,R.string.str_msg_stage_guid_tip2);//"need achieve prev levels"
			}else{
				isdialog=true;
				g.stage=i;
				g.initData();
				refreshPlayData();
			}
		}

	}

	/**
	 * After a fling stops, a fresh sparkle emitter is attached under the marker, matching what
	 * move adds after its slide.
	 */
	public void onEndFling(int pIdx){
		QuadParticleSystem qps = ParticleLoader.load(Assets
				.getRaw("particle_menu"));
		qps.setRelativeAnchorPoint(false);
		qps.setDuration(-1f);
		qps.setPosition(play.getWidth()/2-DP(5), play.getHeight()/2-DP(30));
		qps.autoRelease(true);
		qps.setTexture(PubTexture2D.make(PubTextureManager.particle_menu));
		qps.setScale(0.3f);
		play.addChild(qps, -10);
	}
	public void onScrollOffsetChanged(int pIdx)
	{
		// Scrolling or starting a fling strips the marker's children, so only one emitter exists
		// at a time once onEndFling re-adds it.
		play.removeAllChildren(true);
	}
	public void onScrollableChildNotVisible(int pIdx, int pIdx2)
	{
	}
	public void onStartFling(int pIdx)
	{
		play.removeAllChildren(true);
	}
	/**
	 * Gives node a press effect by scaling it 1.5 times over 0.2 s and back.
	 */
	public void buttonDownImitate(Node n) {
		IntervalAction ia =(IntervalAction) ScaleBy.make(0.2f, 1.5f).autoRelease();
		IntervalAction ib = (IntervalAction) ia.reverse().autoRelease();
		n.runAction((IntervalAction) Sequence.make(ia,
				ib).autoRelease());
	}
	@Override
	public void jDraw() {
	}
	/**
	 * Sets the fixed rectangles. rdialog_bg is a 430 by 350 box centred in the window, and rHeart
	 * sits inside it where the heart animation lands.
	 */
	public void initRect() {
		rbox = WYRect.make(32 * (fw), 166 * (fw), 411 * (fw), 507 * (fw));
		rOptions = WYRect.make(0 * (fw), 0 * (fw), 76 * (fw), 79 * (fw));
		rStar = WYRect.make(0 * fw, 0*fw, 22 * fw, 22 * fw);

		rdialog_bg=WYRect.make((ws.width-fw*430)*0.5f, (ws.height-fw*350)*0.5f, fw*430, fw*350);
		rHeart=WYRect.make(rdialog_bg.minX()+137*fw, rdialog_bg.minY()+85*fw, 136*fw, 155*fw);
	}

	@Override
	public void jOnExit() {
	}
	@Override
	public void jOnEnter() {
	}
	/**
	 * Runs each time the scene finishes its entry transition. It drops the old scroll layer and
	 * rebuilds the map, so button skins, locks and the marker match the saved progress.
	 */
	@Override
	public void jOnEnterTransitionDidFinish() {
		if (layer != null) {
			removeChild(layer,true);
		}
		int level=-1;
		// When returning after finishing a level, the map is built at the next level and, 1.3 s
		// later, that level's play dialog opens. isNext is cleared so this happens once.
		if(g.isNext)
			level=g.stage+1;
		createStageLayer(level);

		if(g.isNext){
			g.isNext=false;
			scheduleOnce(new TargetSelector(this, "toNext(float)", new Object[]{0f}), 1.3f);
		}
		// The null check only guards against counters that createElement has not built.
		if(aLife_number!=null)
			refreshNumber();
	}

	/**
	 * The checks run on every touch; taps on the magic or life background call the add handlers,
	 * then the event still goes to the superclass.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if(mShared.isOpenPoint((Activity)Director.getInstance().getContext())){
			if(rMagic_bg.containsPoint(p)){
				addMagic(0);
			}else if(rLife_bg.containsPoint(p)){
				addLife(0);
			}
		}

		return super.wyTouchesBegan(event);
	}

	/**
	 * Back closes at most one dialog, checked in order magic, life, full-version, then play; with
	 * none open it returns to the main screen after 0.15 s. The overlay is hidden in every case.
	 */
	@Override
	public boolean wyKeyDown(KeyEvent keyEvent) {
		if(keyEvent.getKeyCode()==keyEvent.KEYCODE_BACK){
			sTranslucent.setVisible(false);
			if(isMagicDialog){
				isMagicDialog=false;
				sMagicDialog.setVisible(false);
				layer.setEnabled(true);
			}else if(isLifeDialog){
				isLifeDialog=false;
				sLifeDialog.setVisible(false);
				layer.setEnabled(true);
			}else if(isActDialog){
				isActDialog=false;
				sGetFull.setVisible(false);
				layer.setEnabled(true);
			}
			else if(isdialog){
				isdialog=false;
				sdialog.setVisible(false);
				layer.setEnabled(true);
			}
			else
				scheduleOnce(new TargetSelector(this, "toLayer(float, int)", new Object[]{0f,PubLoadLayer.stage_to_main}), 0.15f);
		}
		return super.wyKeyDown(keyEvent);
	}

	/**
	 * Glyph map for the number strip. Digit n spans DP(30) from n*DP(30), for example '5' from
	 * DP(150), and '1' is narrower, DP(16) wide at DP(37).
	 */
	public CharMap getCharMap() {
		CharMap charMap = CharMap.make();
		charMap.autoRelease();
		charMap.mapChar(WYRect.make(0, 0, DP(30), DP(42)), '0');
		charMap.mapChar(WYRect.make(1 * DP(37), 0, DP(16), DP(42)), '1');
		charMap.mapChar(WYRect.make(2 * DP(30), 0, DP(30), DP(42)), '2');
		charMap.mapChar(WYRect.make(3 * DP(30), 0, DP(30), DP(42)), '3');
		charMap.mapChar(WYRect.make(4 * DP(30), 0, DP(30), DP(42)), '4');
		charMap.mapChar(WYRect.make(5 * DP(30), 0, DP(30), DP(42)), '5');
		charMap.mapChar(WYRect.make(6 * DP(30), 0, DP(30), DP(42)), '6');
		charMap.mapChar(WYRect.make(7 * DP(30), 0, DP(30), DP(42)), '7');
		charMap.mapChar(WYRect.make(8 * DP(30), 0, DP(30), DP(42)), '8');
		charMap.mapChar(WYRect.make(9 * DP(30), 0, DP(30), DP(42)), '9');

		return charMap;
	}

	/**
	 * Glyph map for the star counter strip. Digits 2 to 9 are DP(18) wide at DP(36) steps of
	 * DP(18), '1' is DP(12) at DP(20), and ':' is DP(13) at DP(180).
	 */
	CharMap getCharMap1() {
		CharMap charMap = CharMap.make();
		charMap.mapChar(WYRect.make(0, 0, DP(18), DP(22)), '0');
		charMap.mapChar(WYRect.make(DP(20), 0,DP(12), DP(22)), '1');
		charMap.mapChar(WYRect.make(DP(36), 0, DP(18), DP(22)), '2');
		charMap.mapChar(WYRect.make(DP(54), 0, DP(18), DP(22)), '3');
		charMap.mapChar(WYRect.make(DP(72), 0, DP(18), DP(22)), '4');
		charMap.mapChar(WYRect.make(DP(90), 0, DP(18), DP(22)), '5');
		charMap.mapChar(WYRect.make(DP(108), 0, DP(18), DP(22)), '6');
		charMap.mapChar(WYRect.make(DP(126), 0, DP(18), DP(22)), '7');
		charMap.mapChar(WYRect.make(DP(144), 0, DP(18), DP(22)), '8');
		charMap.mapChar(WYRect.make(DP(162), 0, DP(18), DP(22)), '9');
		charMap.mapChar(WYRect.make(DP(180),  0, DP(13), DP(22)), ':');
		return charMap;
	}

}
