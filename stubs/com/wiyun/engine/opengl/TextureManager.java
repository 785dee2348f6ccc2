// Stand-in for WiEngine (a native game engine that can't be had here): the loaded pictures by path.
package com.wiyun.engine.opengl;

import com.wiyun.engine.WYObject;

import java.util.HashMap;
import java.util.Map;

public class TextureManager extends WYObject {
	private static TextureManager instance;

	final Map<String, Texture2D> textures = new HashMap<String, Texture2D>();

	public static TextureManager getInstance() {
		if (instance == null) {
			instance = new TextureManager();
		}
		return instance;
	}

	public void removeTexture(String path) {
		textures.remove(path);
	}
}
