// Stand-in for WiEngine (a native game engine that can't be had here): a button keeps its state
// nodes without adopting them and is as large as its normal one; a tap on it calls its selector.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private TargetSelector selector;

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		Button button = new Button();
		button.selector = selector;
		button.setContentSize(normal.getWidth(), normal.getHeight());
		return button;
	}

	public void setClickScale(float scale) {
	}

	void click(WYPoint p) {
		WYPoint a = toWorld(0, 0), b = toWorld(width, height);
		if (isShown() && isEnabled() && p.x >= Math.min(a.x, b.x) && p.x <= Math.max(a.x, b.x)
				&& p.y >= Math.min(a.y, b.y) && p.y <= Math.max(a.y, b.y)) {
			selector.invoke();
		}
	}
}
