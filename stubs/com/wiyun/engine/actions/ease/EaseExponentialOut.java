// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

public class EaseExponentialOut extends Ease {

	protected EaseExponentialOut(IntervalAction action) {
		super(action);
	}

	public static EaseExponentialOut make(IntervalAction action) {
		return new EaseExponentialOut(action);
	}
}
