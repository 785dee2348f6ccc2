// Stand-in for WiEngine (a native game engine that can't be had here).
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

public class EaseElasticOut extends Ease {

	protected EaseElasticOut(IntervalAction action) {
		super(action);
	}

	public static EaseElasticOut make(IntervalAction action) {
		return new EaseElasticOut(action);
	}
}
