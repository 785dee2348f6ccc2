// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.nodes;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.types.WYRect;

public class CharMap extends WYObject {

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, int c) {
	}
}
