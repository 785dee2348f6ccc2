// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

public class Show extends FiniteTimeAction {

	public static Show make() {
		return new Show();
	}

	@Override
	protected boolean advance(float dt) {
		target.setVisible(true);
		return true;
	}
}
