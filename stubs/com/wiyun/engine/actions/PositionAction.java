// Stand-in for WiEngine (a native game engine that can't be had here): an action that moves its
// node from where it stands when the action starts.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

abstract class PositionAction extends IntervalAction {
	protected float startX, startY;

	PositionAction(float duration) {
		super(duration);
	}

	@Override
	public void start(Node target) {
		startX = target.getPositionX();
		startY = target.getPositionY();
		super.start(target);
	}
}
