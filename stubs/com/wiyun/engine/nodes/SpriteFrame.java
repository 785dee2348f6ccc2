// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.nodes;

import com.wiyun.engine.WYObject;

public class SpriteFrame extends WYObject {
	float duration;

	public void setDuration(float duration) {
		this.duration = duration;
	}
}
