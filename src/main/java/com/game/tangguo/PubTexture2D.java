/*
 * Maps an asset key to a path through Assets, then loads that texture as auto-released or drops it
 * from the shared TextureManager, logging each call.
 */
package com.game.tangguo;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

public class PubTexture2D extends Texture2D {

	public static Texture2D make(String key) {
		String path = Assets.get(key);
		
		MyLog.d("", ">>>>>>>>>>>make>>>>>>>>path:"+path+"   name:"+key);
		return (Texture2D) Texture2D.make(path).autoRelease();
	}
	public static void unMake(String key){
		String path = Assets.get(key);
		MyLog.d("", ">>>>>>>>>>unMake>>>>>>>>>path:"+path+"   name:"+key);
		// Removal is by the resolved path, the same path make loads from, so a key only frees what
		// make loaded under it.
		TextureManager.getInstance().removeTexture(path);
		TextureManager.getInstance().autoRelease();
	}
	
}
