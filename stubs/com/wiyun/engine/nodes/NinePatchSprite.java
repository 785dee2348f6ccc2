// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Node {

	/**
	 * This stub ignores both arguments and returns a bare node, while WiEngine's sprite draws the
	 * given texture.
	 */
	public static NinePatchSprite make(Texture2D texture, WYRect patchRect) {
		return new NinePatchSprite();
	}
}
