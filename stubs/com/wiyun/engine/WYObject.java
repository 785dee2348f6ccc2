// Stand-in for WiEngine (a native game engine that can't be had here): the base of its objects.
package com.wiyun.engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WYObject {
	private static final Map<Integer, WeakReference<WYObject>> objects = new HashMap<Integer, WeakReference<WYObject>>();
	private static int lastPointer;

	private final int pointer;

	protected WYObject() {
		synchronized (objects) {
			// Pointers here count up from 1; WiEngine's are native addresses.
			pointer = ++lastPointer;
			objects.put(pointer, new WeakReference<WYObject>(this));
		}
	}

	/** the object a pointer stands for, or null */
	protected static WYObject find(int pointer) {
		synchronized (objects) {
			WeakReference<WYObject> ref = objects.get(pointer);
			return ref == null ? null : ref.get();
		}
	}

	public int getPointer() {
		return pointer;
	}

	public WYObject autoRelease() {
		return this;
	}

	public WYObject autoRelease(boolean release) {
		return this;
	}

	public void setName(String name) {
	}
}
