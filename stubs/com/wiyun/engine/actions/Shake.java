// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

public class Shake extends PositionAction {
	private final float radius;

	protected Shake(float duration, float radius) {
		super(duration);
		this.radius = radius;
	}

	public static Shake make(float duration, float radius) {
		return new Shake(duration, radius);
	}

	@Override
	protected void update(float t) {
		float r = t < 1 ? radius : 0;
		target.setPosition(startX + (float) (Math.random() * 2 - 1) * r, startY + (float) (Math.random() * 2 - 1) * r);
	}
}
