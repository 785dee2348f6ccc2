// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

public class Hide extends FiniteTimeAction {

	public static Hide make() {
		return new Hide();
	}

	@Override
	protected boolean advance(float dt) {
		target.setVisible(false);
		return true;
	}
}
