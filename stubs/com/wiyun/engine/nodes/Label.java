// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {
	private String text;

	public static Label make(String text) {
		Label label = new Label();
		label.text = text;
		return label;
	}

	/**
	 * Keeps only the text; WiEngine also uses the font arguments.
	 */
	public static Label make(String text, float fontSize, int style, String fontPath, float lineWidth) {
		return make(text);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setColor(WYColor3B color) {
	}

	public void setFontSize(float size) {
	}

	public void setAutoFit(boolean autoFit) {
	}
}
