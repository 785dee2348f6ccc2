// Stand-in for WiEngine (a native game engine that can't be had here): an action that lasts its
// duration; update(t) sets the node's state at t from 0 to 1.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class IntervalAction extends FiniteTimeAction {
	protected final float duration;
	private float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(Node target) {
		elapsed = 0;
		super.start(target);
	}

	@Override
	protected boolean advance(float dt) {
		elapsed += dt;
		float t = duration > 0 ? Math.min(1, elapsed / duration) : 1;
		update(t);
		if (callback != null) {
			callback.onUpdate(getPointer(), t);
		}
		return t >= 1;
	}

	protected void update(float t) {
	}

	public IntervalAction reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse");
	}
}
