// Stand-in for WiEngine (a native game engine that can't be had here): runs its actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
	private final FiniteTimeAction[] actions;
	private int current;

	protected Sequence(FiniteTimeAction[] actions) {
		super(0);
		this.actions = actions;
	}

	public static Sequence make(FiniteTimeAction first, FiniteTimeAction... rest) {
		FiniteTimeAction[] actions = new FiniteTimeAction[rest.length + 1];
		actions[0] = first;
		System.arraycopy(rest, 0, actions, 1, rest.length);
		return new Sequence(actions);
	}

	@Override
	public void start(Node target) {
		current = 0;
		super.start(target);
		actions[0].start(target);
	}

	@Override
	protected boolean advance(float dt) {
		while (actions[current].step(dt)) {
			dt = 0;
			if (++current == actions.length) {
				return true;
			}
			actions[current].start(target);
		}
		return false;
	}
}
