// Stand-in for WiEngine (a native game engine that can't be had here): the frame times of an
// animation and who hears it play.
package com.wiyun.engine.nodes;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.List;

public class Animation extends WYObject {
	public interface IAnimationCallback {
		void onAnimationFrameChanged(int animationPointer, int index);

		void onAnimationEnded(int animationPointer);
	}

	private final float delay;
	private final List<Float> durations = new ArrayList<Float>();
	private IAnimationCallback callback;

	public Animation(int id, float delay) {
		this.delay = delay;
	}

	public void addFrame(SpriteFrame frame) {
		durations.add(frame.duration > 0 ? frame.duration : delay);
	}

	public void addFrame(float duration, Texture2D texture) {
		durations.add(duration);
	}

	public void addFrame(float duration, WYRect... rects) {
		for (WYRect rect : rects) {
			durations.add(duration);
		}
	}

	public void setCallback(IAnimationCallback callback) {
		this.callback = callback;
	}

	public IAnimationCallback getCallback() {
		return callback;
	}

	public float getDuration() {
		float total = 0;
		for (float d : durations) {
			total += d;
		}
		return total;
	}

	/** the frame shown at a time from the start */
	public int getFrameAt(float time) {
		int i = 0;
		float end = 0;
		while (i < durations.size() - 1 && time >= (end += durations.get(i))) {
			i++;
		}
		return i;
	}
}
