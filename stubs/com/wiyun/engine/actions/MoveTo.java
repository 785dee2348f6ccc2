// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveTo extends IntervalAction {
	private final float fromX, fromY, toX, toY;

	protected MoveTo(float duration, float fromX, float fromY, float toX, float toY) {
		super(duration);
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	public static MoveTo make(float duration, float fromX, float fromY, float toX, float toY) {
		return new MoveTo(duration, fromX, fromY, toX, toY);
	}

	@Override
	public void start(Node target) {
		target.setPosition(fromX, fromY);
		super.start(target);
	}

	@Override
	protected void update(float t) {
		target.setPosition(fromX + (toX - fromX) * t, fromY + (toY - fromY) * t);
	}

	@Override
	public MoveTo reverse() {
		return new MoveTo(duration, toX, toY, fromX, fromY);
	}
}
