// Stand-in for WiEngine (a native game engine that can't be had here): no fading, it shows the
// scene it is given.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class CrossFadeTransition extends Scene {

	public static CrossFadeTransition make_2(float duration, Scene scene) {
		CrossFadeTransition transition = new CrossFadeTransition();
		transition.addChild(scene);
		return transition;
	}
}
