// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.nodes;

public class Scene extends Layer {

	public static Scene make() {
		return new Scene();
	}
}
