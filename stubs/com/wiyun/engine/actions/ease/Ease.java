// Stand-in for WiEngine (a native game engine that can't be had here): an ease runs the action it
// wraps; only its pace would differ, and nothing is drawn.
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Node;

abstract class Ease extends IntervalAction {
	private final IntervalAction action;

	Ease(IntervalAction action) {
		super(0);
		this.action = action;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	protected boolean advance(float dt) {
		return action.step(dt);
	}
}
