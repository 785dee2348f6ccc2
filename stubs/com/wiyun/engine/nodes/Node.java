// Stand-in for WiEngine (a native game engine that can't be had here): a node of the scene tree,
// with its place, size, children, actions and timers. Nothing is drawn.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.WYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Node extends WYObject {
	Node parent;
	final List<Node> children = new ArrayList<Node>();
	private final List<Action> actions = new ArrayList<Action>();
	private INodeVirtualMethods virtualMethods;
	private int z, tag = -1, keyPriority, alpha = 255;
	float x, y, width, height, anchorX = 0.5f, anchorY = 0.5f;
	private float scaleX = 1, scaleY = 1, rotation;
	boolean relativeAnchor = true, touchEnabled, keyEnabled;
	private boolean visible = true, enabled = true;

	public void addChild(Node child) {
		addChild(child, 0, -1);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, -1);
	}

	public void addChild(Node child, int z, int tag) {
		if (child.parent != null) {
			throw new IllegalStateException("the node already has a parent");
		}
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z) {
			i--;
		}
		children.add(i, child);
		child.parent = this;
		child.z = z;
		child.tag = tag;
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child != null && child.parent == this) {
			children.remove(child);
			child.parent = null;
			if (cleanup) {
				child.cleanup();
			}
		}
	}

	public void removeChild(int tag, boolean cleanup) {
		for (Node child : children) {
			if (child.tag == tag) {
				removeChild(child, cleanup);
				return;
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children)) {
			removeChild(child, cleanup);
		}
	}

	public List<Node> getChildren() {
		return children;
	}

	public int getChildCount() {
		return children.size();
	}

	/** stops the actions and timers of this node and its children */
	public void cleanup() {
		actions.clear();
		Director.getInstance().unschedule(this);
		for (Node child : new ArrayList<Node>(children)) {
			child.cleanup();
		}
	}

	public void runAction(Action action) {
		actions.add(action);
		action.start(this);
	}

	public void schedule(TargetSelector selector, float interval) {
		Director.getInstance().schedule(this, selector, interval, true);
	}

	public void scheduleOnce(TargetSelector selector) {
		scheduleOnce(selector, 0);
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		Director.getInstance().schedule(this, selector, delay, false);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	/** the position in the scene's (the window's) coordinates */
	public WYPoint getAbsolutePosition() {
		return parent == null ? WYPoint.make(x, y) : parent.toWorld(x, y);
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public WYRect getBoundingBoxRelativeToParent() {
		WYPoint a = toParent(0, 0), b = toParent(width, height);
		return WYRect.make(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
	}

	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchor = relative;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public int getKeyPriority() {
		return keyPriority;
	}

	public void setKeyPriority(int priority) {
		keyPriority = priority;
	}

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		virtualMethods = methods;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}

	// Layers and scenes place their corner at their position, other nodes their anchor;
	// both scale around the anchor.
	WYPoint toParent(float lx, float ly) {
		// Rotation is left out here, unlike WiEngine, whose node transform also rotates about the
		// anchor; the bounding box and world points inherit this.
		float ax = anchorX * width, ay = anchorY * height;
		return WYPoint.make(x + (relativeAnchor ? 0 : ax) + (lx - ax) * scaleX,
				y + (relativeAnchor ? 0 : ay) + (ly - ay) * scaleY);
	}

	WYPoint toWorld(float lx, float ly) {
		WYPoint p = toParent(lx, ly);
		return parent == null ? p : parent.toWorld(p.x, p.y);
	}

	/** in the running scene, and shown with all its parents */
	boolean isShown() {
		return visible && (parent == null ? this == Director.getInstance().getRunningScene() : parent.isShown());
	}

	boolean isInRunningScene() {
		return parent == null ? this == Director.getInstance().getRunningScene() : parent.isInRunningScene();
	}

	boolean isEnabled() {
		return enabled && (parent == null || parent.isEnabled());
	}

	void collect(List<Node> nodes) {
		nodes.add(this);
		for (Node child : children) {
			child.collect(nodes);
		}
	}

	void stepActions(float dt) {
		for (Action action : new ArrayList<Action>(actions)) {
			if (actions.contains(action) && action.step(dt)) {
				actions.remove(action);
			}
		}
	}

	void enter(boolean transitionFinished) {
		if (virtualMethods != null) {
			if (transitionFinished) {
				virtualMethods.jOnEnterTransitionDidFinish();
			} else {
				virtualMethods.jOnEnter();
			}
		}
		for (Node child : new ArrayList<Node>(children)) {
			child.enter(transitionFinished);
		}
	}

	void exit() {
		if (virtualMethods != null) {
			virtualMethods.jOnExit();
		}
		for (Node child : new ArrayList<Node>(children)) {
			child.exit();
		}
	}
}
