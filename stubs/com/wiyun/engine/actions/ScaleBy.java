// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleBy extends IntervalAction {
	private final float by;
	private float startX, startY;

	protected ScaleBy(float duration, float by) {
		super(duration);
		this.by = by;
	}

	public static ScaleBy make(float duration, float by) {
		return new ScaleBy(duration, by);
	}

	@Override
	public void start(Node target) {
		startX = target.getScaleX();
		startY = target.getScaleY();
		super.start(target);
	}

	@Override
	protected void update(float t) {
		target.setScale(startX * (1 + (by - 1) * t));
		target.setScaleY(startY * (1 + (by - 1) * t));
	}

	@Override
	public ScaleBy reverse() {
		return new ScaleBy(duration, 1 / by);
	}
}
