// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	private Texture2D texture;

	/**
	 * Ignores the pointer, leaving no texture; WiEngine wraps the native sprite it names.
	 */
	public Sprite(int pointer) {
	}

	public Sprite(Texture2D texture) {
		this.texture = texture;
	}

	public Sprite(Texture2D texture, WYRect rect) {
		this(texture);
		setContentSize(rect.size.width, rect.size.height);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite make(Texture2D texture, WYRect rect) {
		return new Sprite(texture, rect);
	}

	public static Sprite from_3(int pointer) {
		return (Sprite) find(pointer);
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setAutoFit(boolean autoFit) {
	}

	public void setColor(WYColor3B color) {
	}
}
