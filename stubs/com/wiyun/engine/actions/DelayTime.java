// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction {

	protected DelayTime(float duration) {
		super(duration);
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}
}
