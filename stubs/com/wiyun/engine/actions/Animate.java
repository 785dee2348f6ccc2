// Stand-in for WiEngine (a native game engine that can't be had here): plays the frames of an
// animation, telling its callback of each frame and of the end.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;

public class Animate extends IntervalAction {
	private final Animation animation;
	private int frame;

	protected Animate(Animation animation) {
		super(animation.getDuration());
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	public void start(Node target) {
		frame = 0;
		super.start(target);
	}

	@Override
	protected void update(float t) {
		int now = animation.getFrameAt(t * duration);
		if (now != frame && animation.getCallback() != null) {
			animation.getCallback().onAnimationFrameChanged(animation.getPointer(), now);
		}
		frame = now;
		if (t >= 1 && animation.getCallback() != null) {
			animation.getCallback().onAnimationEnded(animation.getPointer());
		}
	}
}
