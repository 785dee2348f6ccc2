// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeOut extends IntervalAction {
	private int startAlpha;

	protected FadeOut(float duration) {
		super(duration);
	}

	public static FadeOut make(float duration) {
		return new FadeOut(duration);
	}

	@Override
	public void start(Node target) {
		startAlpha = target.getAlpha();
		super.start(target);
	}

	@Override
	protected void update(float t) {
		target.setAlpha(Math.round(startAlpha * (1 - t)));
	}
}
