// Stand-in for WiEngine (a native game engine that can't be had here): a picture from the assets,
// which must be there; nothing is drawn.
package com.wiyun.engine.opengl;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.nodes.Director;

import java.io.IOException;

public class Texture2D extends WYObject {

	protected Texture2D() {
	}

	public static Texture2D make(String path) {
		TextureManager manager = TextureManager.getInstance();
		Texture2D texture = manager.textures.get(path);
		if (texture == null) {
			try {
				Director.getInstance().getContext().getAssets().open(path).close();
			} catch (IOException | NullPointerException e) {
				throw new IllegalArgumentException("no picture at " + path, e);
			}
			texture = new Texture2D();
			manager.textures.put(path, texture);
		}
		return texture;
	}

	public void loadTexture() {
	}
}
