// Stand-in for WiEngine (a native game engine that can't be had here): an action changes its
// node over time; its callback hears it start, update and stop.
package com.wiyun.engine.actions;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.nodes.Node;

public class Action extends WYObject {
	public interface Callback {
		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float t);
	}

	protected Node target;
	protected Callback callback;

	public static Action from(int pointer) {
		return (Action) find(pointer);
	}

	public Node getTarget() {
		return target;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void start(Node target) {
		this.target = target;
		if (callback != null) {
			callback.onStart(getPointer());
		}
	}

	/** advances the action by dt seconds; true once it has ended */
	public boolean step(float dt) {
		if (!advance(dt)) {
			return false;
		}
		if (callback != null) {
			callback.onStop(getPointer());
		}
		return true;
	}

	protected boolean advance(float dt) {
		return true;
	}
}
