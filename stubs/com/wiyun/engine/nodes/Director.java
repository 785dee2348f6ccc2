// Stand-in for WiEngine (a native game engine that can't be had here): the director keeps the
// scene stack and, on the main looper, runs a frame every 1/60 s: the due timers, then the
// actions of the running scene. It hands the view's touches and keys to the running scene.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Director {
	public interface IDirectorLifecycleListener {
		void onSurfaceCreated();

		void onSurfaceChanged(int width, int height);

		void onSurfaceDestroyed();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();

		void onDirectorScreenCaptured(String path);
	}

	/** a selector that a node (or, for the Scheduler, nobody) has scheduled */
	static class Schedule {
		Node node;
		TargetSelector selector;
		float interval, elapsed;
		boolean repeat;
	}

	private static final long FRAME_MILLIS = 1000 / 60;
	private static Director instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Scene> scenes = new ArrayList<Scene>();
	private final List<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	private final List<Schedule> schedules = new ArrayList<Schedule>();
	private Context context;
	private int width, height;
	private boolean paused, ended, looping;
	private long lastFrame;

	/**
	 * In this stub each frame is posted to the main looper and only runs timers and actions, with
	 * nothing drawn, unlike WiEngine, which renders its frames on an OpenGL render thread.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (paused || ended) {
				looping = false;
				return;
			}
			long now = SystemClock.uptimeMillis();
			tick((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public static Director getInstance() {
		if (instance == null) {
			instance = new Director();
		}
		return instance;
	}

	/** a new engine view: its activity is the context, and all else starts anew */
	public void attach(Context context) {
		handler.removeCallbacksAndMessages(null);
		this.context = context;
		scenes.clear();
		listeners.clear();
		synchronized (schedules) {
			schedules.clear();
		}
		width = height = 0;
		paused = ended = looping = false;
	}

	public Context getContext() {
		return context;
	}

	public WYSize getWindowSize() {
		return new WYSize(width, height);
	}

	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, height - y);
	}

	public void runThread(Runnable runnable) {
		handler.post(runnable);
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void replaceScene(Scene scene) {
		if (!scenes.isEmpty()) {
			leave(scenes.remove(scenes.size() - 1), true);
		}
		show(scene);
	}

	public void pushScene(Scene scene) {
		if (!scenes.isEmpty()) {
			leave(getRunningScene(), false);
		}
		show(scene);
	}

	public void popScene() {
		leave(scenes.remove(scenes.size() - 1), true);
		if (scenes.isEmpty()) {
			end();
		} else {
			getRunningScene().enter(false);
			getRunningScene().enter(true);
		}
	}

	private void show(Scene scene) {
		scenes.add(scene);
		scene.enter(false);
		scene.enter(true);
	}

	private void leave(Scene scene, boolean cleanup) {
		scene.exit();
		if (cleanup) {
			scene.cleanup();
		}
	}

	public void printMemoryUsage() {
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		listeners.add(listener);
	}

	/**
	 * The flag is ignored in this stub, so no frame rate is ever shown, unlike WiEngine, whose
	 * director draws a frame rate counter when this is set to true.
	 */
	public void setDisplayFPS(boolean display) {
	}

	public void pause() {
		paused = true;
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorPaused();
		}
	}

	public void resume() {
		paused = false;
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorResumed();
		}
		startFrames();
	}

	public void end() {
		ended = true;
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorEnded();
		}
	}

	/** the engine view got its size */
	public void surfaceChanged(int w, int h) {
		boolean created = width == 0 && height == 0;
		width = w;
		height = h;
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			if (created) {
				l.onSurfaceCreated();
			}
			l.onSurfaceChanged(w, h);
		}
		startFrames();
	}

	private void startFrames() {
		if (!looping && width > 0 && !paused && !ended) {
			looping = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	Schedule schedule(Node node, TargetSelector selector, float interval, boolean repeat) {
		Schedule s = new Schedule();
		s.node = node;
		s.selector = selector;
		s.interval = interval;
		s.repeat = repeat;
		synchronized (schedules) {
			schedules.add(s);
		}
		return s;
	}

	void unschedule(Schedule s) {
		synchronized (schedules) {
			schedules.remove(s);
		}
	}

	void unschedule(Node node) {
		synchronized (schedules) {
			for (Schedule s : new ArrayList<Schedule>(schedules)) {
				if (s.node == node) {
					schedules.remove(s);
				}
			}
		}
	}

	private void tick(float dt) {
		List<Schedule> due;
		synchronized (schedules) {
			due = new ArrayList<Schedule>(schedules);
		}
		for (Schedule s : due) {
			synchronized (schedules) {
				if (!schedules.contains(s) || s.node != null && !s.node.isInRunningScene()
						|| (s.elapsed += dt) < s.interval) {
					continue;
				}
				if (s.repeat) {
					s.elapsed = Math.min(s.elapsed - s.interval, s.interval);
				} else {
					schedules.remove(s);
				}
			}
			s.selector.invoke();
		}
		Scene scene = getRunningScene();
		if (scene != null) {
			for (Node node : nodes(scene)) {
				if (node.isInRunningScene()) {
					node.stepActions(dt);
				}
			}
		}
	}

	private static List<Node> nodes(Scene scene) {
		List<Node> nodes = new ArrayList<Node>();
		scene.collect(nodes);
		return nodes;
	}

	/** DOWN, MOVE and UP go to every touch-enabled node; UP also taps the buttons under it */
	public void dispatchTouch(MotionEvent event) {
		Scene scene = getRunningScene();
		if (scene == null) {
			return;
		}
		int action = event.getActionMasked();
		for (Node node : nodes(scene)) {
			if (node.touchEnabled && node.isInRunningScene()) {
				if (action == MotionEvent.ACTION_DOWN) {
					node.wyTouchesBegan(event);
				} else if (action == MotionEvent.ACTION_MOVE) {
					node.wyTouchesMoved(event);
				} else if (action == MotionEvent.ACTION_UP) {
					node.wyTouchesEnded(event);
				}
			}
		}
		if (action == MotionEvent.ACTION_UP && getRunningScene() != null) {
			WYPoint p = convertToGL(event.getX(), event.getY());
			for (Node node : nodes(getRunningScene())) {
				if (node instanceof Button) {
					((Button) node).click(p);
				}
			}
		}
	}

	/** a key goes to the key-enabled nodes, highest priority first, until one takes it */
	public boolean dispatchKey(KeyEvent event) {
		Scene scene = getRunningScene();
		if (scene == null) {
			return false;
		}
		List<Node> keyNodes = new ArrayList<Node>();
		for (Node node : nodes(scene)) {
			if (node.keyEnabled) {
				keyNodes.add(node);
			}
		}
		Collections.sort(keyNodes, new Comparator<Node>() {
			@Override
			public int compare(Node a, Node b) {
				return Integer.compare(b.getKeyPriority(), a.getKeyPriority());
			}
		});
		for (Node node : keyNodes) {
			if (node.isInRunningScene() && node.wyKeyDown(event)) {
				break;
			}
		}
		return !keyNodes.isEmpty();
	}
}
