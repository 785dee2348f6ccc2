/*
 * Shows a three-page help screen that can be swiped, using a WiEngine PageControl with a dot
 * indicator. The constructor builds everything through createElement. onPageChanged then reveals a
 * pulsing play button, but only on the last page and only when isMain is false. Pressing play
 * either marks a game load in MyShared and moves on through toLayer, or, when isMain is true, pops
 * back to the scene below. The back key always routes to the main menu through toLayer.
 */
package com.game.tangguo;

import android.app.Activity;
import android.view.KeyEvent;

import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.DotPageIndicator;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

public class GameHelp extends PubLayer implements PageControl.IPageControlCallback {
    Sprite[] sHelp;
    
    Button sPlay;
    PageControl pc;
    
    Activity act;
    MyShared mShared;
    
    /**
     * When true, the play button is never shown and ts_play pops the scene instead of starting a
     * game.
     */
    boolean isMain;
    public GameHelp(GameManager gm,boolean isMain) {
        super(gm);
        setKeyEnabled(true);
        this.isMain=isMain;
        mShared = MyShared.getShared(Director.getInstance().getContext());
        createElement();
        
    }
    
    
    public void createElement()
    {
        WYSize ws = Director.getInstance().getWindowSize();
        // Scale factors are relative to a 480x800 layout, so a window 720 wide gives scaleX 1.5.
        // Most sizes below use scaleX on both axes to keep their proportions.
        float scaleX = ws.width/480;
        float scaleY = ws.height/800;

        // Example with width 720 and scaleX 1.5: x = 360 - 137.25 = 222.75 and y = 150, with a
        // size of 274.5 by 88.5.
        WYRect playRect = WYRect.make((ws.width/2.0f)-(183f*scaleX/2.0f),100f*scaleX,183f*scaleX,59f*scaleX);
        WYRect pageRect = WYRect.make(0f*scaleX, 0f*scaleX, 480f*scaleX, 800f*scaleX);
        WYRect bgRect = WYRect.make(0, 0, this.ws.width, this.ws.height);
        pc = PageControl.make();
        sHelp = new Sprite[3];
        sHelp[0] = Sprite.make(PubTexture2D.make(PubTextureManager.help[0]));
        sHelp[1] = Sprite.make(PubTexture2D.make(PubTextureManager.help[1]));
        sHelp[2] = Sprite.make(PubTexture2D.make(PubTextureManager.help[2]));
        
        Texture2D play_image = PubTexture2D.make(PubTextureManager.dialog_play);
        // ts_play is bound by name with a 0.0f argument. The button starts hidden until the last
        // page is reached.
        sPlay = of_create_button(sHelp[2], playRect, play_image, new TargetSelector(this, "ts_play(float)", new Object[]{0.0f}));
        sPlay.setVisible(false);
        
        sHelp[0].setContentSize(pageRect.size.width, pageRect.size.height);
        sHelp[1].setContentSize(pageRect.size.width, pageRect.size.height);
        sHelp[2].setContentSize(pageRect.size.width, pageRect.size.height);
        
        sHelp[0].setPosition(pageRect.minX(), pageRect.minY());
        sHelp[1].setPosition(pageRect.minX(), pageRect.minY());
        sHelp[2].setPosition(pageRect.minX(), pageRect.minY());
        sHelp[0].setAutoFit(true);
        sHelp[1].setAutoFit(true);
        sHelp[2].setAutoFit(true);
        
        sHelp[0].autoRelease();
        sHelp[1].autoRelease();
        sHelp[2].autoRelease();
        
        
        pc.autoRelease(true);
        pc.setCallback(this);
        pc.setPageSpacing(20*scaleX);
        // Centres the page height of 800*scaleX in the window and lifts it by 20*scaleX. For
        // height 1280 and scaleX 1.5 this gives (1280-1200)*0.5+30 = 70.
        pc.setPosition(0, (this.ws.height-800*scaleX)*0.5f+20*scaleX);
        pc.addPage(sHelp[0]);
        pc.addPage(sHelp[1]);
        pc.addPage(sHelp[2]);
        pc.setInitialPage(0);
        

        DotPageIndicator indicator = DotPageIndicator.make(PubTexture2D.make(PubTextureManager.thumb), PubTexture2D.make("stage_bg"));

        indicator.setPosition(ws.width/2.0f, 30*scaleX);
        indicator.setInterceptTouch(false);
        pc.setPageIndicator(indicator);
        

        addChild(pc);
        
        
        
    }


    @Override
    public void onPageChanged(int from, int to) {
        // Index 2 is the third and last page.
        if(to==2)
        {
            if(!isMain)
            {
                    sPlay.setVisible(true);
                    // The fade and its reverse repeat forever, so the button pulses while the last
                    // page is showing.
                    FadeTo a1 = (FadeTo) FadeTo.make(1, 120, 250).autoRelease();
                    FadeTo a2 = (FadeTo) a1.reverse().autoRelease();
                    RepeatForever p = (RepeatForever) RepeatForever.make((Sequence) Sequence.make(a1, new FiniteTimeAction[]{a2}).autoRelease())
                    .autoRelease();
                    sPlay.runAction(p);
             }
            
        }else
        {
            // Moving to any other page calls cleanup on the button and hides it again.
            sPlay.cleanup();
            sPlay.setVisible(false);
        }
       
        
    }


    @Override
    public void onPageClicked(int from, int to) {
        
    }


    @Override
    public void onPagePositionChanged(int from, int to, float howMuch) {
        
    }
    
    
    public void toGameView(float duration) {
        toLayer(0.0f, PubLoadLayer.help_to_game);
    }
    
    
    public void ts_play(float dt){
        if(!isMain)
        {
            mShared.setGameLoad();
            toGameView(0);
        }else
        {
            Director.getInstance().popScene();
        }
      
    }
    
    @Override
    public boolean wyKeyDown(KeyEvent event) {
        int nKeyCode = event.getKeyCode();
        if(nKeyCode ==KeyEvent.KEYCODE_BACK)
        {
            toLayer(0.0f, PubLoadLayer.help_to_main);
        }
        // After the menu transition is requested, the key event is still passed on to the
        // superclass.
        return super.wyKeyDown(event);
    }
    
    
}
