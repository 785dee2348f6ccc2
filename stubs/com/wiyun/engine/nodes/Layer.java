// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

/** A window-sized node whose corner stands at its position. */
public class Layer extends Node {

	public Layer() {
		WYSize ws = Director.getInstance().getWindowSize();
		setContentSize(ws.width, ws.height);
		relativeAnchor = false;
	}
}
