/*
 * Loading screen shown between two screens. The transition code decides which texture groups a
 * thread started through Director.runThread unloads and loads. When the texture manager's monitor
 * reports a finished LOAD, a new scene with the target screen replaces this one. The monitor is
 * set before that thread is started.
 */
package com.game.tangguo;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYRect;

public class PubLoadLayer extends PubLayer {
	/**
	 * Transition code, one of the constants below, read both by the load thread and by the finish
	 * handler.
	 */
	int mtype;
	GameManager mgm;

	/**
	 * Each code is named source_to_target. The thread and the monitor each need a matching branch,
	 * or the screen stays on Loading.
	 */
	public static final int 

	loading_to_main=0,
	main_to_stage=1,
	stage_to_game=2,
	game_to_stage=3,

	stage_to_main=4,  
	main_to_help=5,
	help_to_main=6,
	stage_to_help=7,
	help_to_game=8;
	
	Label label;

	/**
	 * Shows neither the label nor a monitor, and starts no loading; mtype stays 0 and mgm stays
	 * null.
	 */
	public PubLoadLayer(GameManager gm) {
		super(gm);
	}

	public PubLoadLayer(GameManager gm, int type) {
		super(gm);
		mtype=type;
		this.mgm=gm;
		
		
		// Label 100*fw wide, centred horizontally, with its centre just above mid-height.
		label=of_create_label(this, WYRect.make((ws.width-fw*100)*0.5f,ws.height*0.5f,fw*100,20*fw),   "Loading...");

		PubTextureManager.get().setMonitor(new ILoadMonitor() {

			@Override
			public void start(int t) {
				MyLog.d("", ">>>>>>>>>>>>>start  type:"+mtype+"  t:"+t);
			}

			@Override
			public void finish(int t) {
				MyLog.d("", ">>>>>>>>>>>>>finish  type:"+mtype+"  t:"+t);
				// Any finish event other than LOAD is only logged.
				if(t==ILoadMonitor.LOAD){
					Scene scene = (Scene)Scene.make().autoRelease(true);
					// Picks the target screen: for example, stage_to_game (2) builds GameView.
					// GameHelp gets true when entered from main and false from stage.
					if(mtype==loading_to_main){
						scene.addChild(new GameMain(mgm));
					}else if(mtype==main_to_stage){
						scene.addChild(new GameStage(mgm));
						
					}else if(mtype==stage_to_game){
						scene.addChild(new GameView(mgm));
						
					}else if(mtype==help_to_game){
						scene.addChild(new GameView(mgm));
						
					}else if(mtype==stage_to_help){
						scene.addChild(new GameHelp(mgm,false));   
						
					}else if(mtype==game_to_stage){
						scene.addChild(new GameStage(mgm));
						
					}else if(mtype==stage_to_main){
						scene.addChild(new GameMain(mgm));
					}else if(mtype==main_to_help){
						scene.addChild(new GameHelp(mgm,true));
					}else if(mtype==help_to_main){
						scene.addChild(new GameMain(mgm));
					}
					
					Director.getInstance().replaceScene(scene);
				}

			}

		});

		// Each branch unloads the source group before loading the target. For example,
		// main_to_stage drops main textures and then loads the stage ones, while loading_to_main
		// runs preLoad first and unloads nothing.
		Director.getInstance().runThread(new Runnable() {
			
			@Override
			public void run() {
				if(mtype==loading_to_main){
					PubTextureManager.get().preLoad();
					
					PubTextureManager.get().loadMain();
				}else if(mtype==main_to_stage){
					
					PubTextureManager.get().unLoadMain();
					PubTextureManager.get().loadStage();
				}else if(mtype==stage_to_main){
					
					PubTextureManager.get().unLoadStage();
					
					PubTextureManager.get().loadMain();
				}
				else if(mtype==stage_to_game){
					
					PubTextureManager.get().unLoadStage();
					PubTextureManager.get().loadGame();
				}
				else if(mtype==game_to_stage){
					
					PubTextureManager.get().unLoadGame();
					PubTextureManager.get().loadStage();
				}
				else if(mtype==stage_to_help){
					
					PubTextureManager.get().unLoadStage();
					PubTextureManager.get().loadHelp();
				}
				else if(mtype==help_to_game){
					PubTextureManager.get().unLoadHelp();
					PubTextureManager.get().loadGame();
				}
				else if(mtype==main_to_help){
					
					PubTextureManager.get().unLoadMain();
					PubTextureManager.get().loadHelp();
				}
				else if(mtype==help_to_main){
					
					PubTextureManager.get().unLoadHelp();
					PubTextureManager.get().loadMain();
				}
				
				
			}
		});

		
	}
}
