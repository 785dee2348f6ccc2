// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class ProgressTimer extends Node {
	private float percentage;

	public static ProgressTimer make(Texture2D texture) {
		return new ProgressTimer();
	}

	public void setStyle(int style) {
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public float getPercentage() {
		return percentage;
	}
}
