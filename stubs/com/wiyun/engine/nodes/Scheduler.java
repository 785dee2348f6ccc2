// Stand-in for WiEngine (a native game engine that can't be had here): runs timers that belong to no node.
package com.wiyun.engine.nodes;

public class Scheduler {
	private static final Scheduler instance = new Scheduler();

	public static Scheduler getInstance() {
		return instance;
	}

	public void schedule(Timer timer) {
		if (timer.schedule == null) {
			timer.schedule = Director.getInstance().schedule(null, timer.selector, timer.interval, true);
		}
	}

	public void unschedule(Timer timer) {
		if (timer.schedule != null) {
			Director.getInstance().unschedule(timer.schedule);
			timer.schedule = null;
		}
	}
}
