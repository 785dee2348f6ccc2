// Stand-in for WiEngine (a native game engine that can't be had here): starts its action again
// each time it ends; it never ends itself.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final IntervalAction action;

	protected RepeatForever(IntervalAction action) {
		this.action = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	protected boolean advance(float dt) {
		if (action.step(dt)) {
			action.start(target);
		}
		return false;
	}
}
