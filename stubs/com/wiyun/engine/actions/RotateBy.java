// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateBy extends IntervalAction {
	private final float angle;
	private float startAngle;

	protected RotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static RotateBy make(float duration, float angle) {
		return new RotateBy(duration, angle);
	}

	@Override
	public void start(Node target) {
		startAngle = target.getRotation();
		super.start(target);
	}

	@Override
	protected void update(float t) {
		target.setRotation(startAngle + angle * t);
	}
}
