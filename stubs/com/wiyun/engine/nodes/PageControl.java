// Stand-in for WiEngine (a native game engine that can't be had here): shows its current page
// with the page's bottom-left corner at its position and the others beside it; a horizontal
// swipe that starts on the current page turns one page.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class PageControl extends Node {
	/**
	 * Here only onPageChanged is ever called, once a swipe ends; WiEngine's control also reports
	 * taps and scroll progress.
	 */
	public interface IPageControlCallback {
		void onPageChanged(int from, int to);

		void onPageClicked(int from, int to);

		void onPagePositionChanged(int from, int to, float howMuch);
	}

	private final List<Node> pages = new ArrayList<Node>();
	private IPageControlCallback callback;
	private float spacing, downX;
	private int current;
	private boolean swiping;

	public static PageControl make() {
		PageControl control = new PageControl();
		control.setTouchEnabled(true);
		return control;
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
		layout();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	public void setInitialPage(int index) {
		current = index;
		layout();
	}

	public void setPageIndicator(DotPageIndicator indicator) {
		// Only added as a child here; WiEngine's indicator follows the current page.
		addChild(indicator);
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			Node page = pages.get(i);
			float w = page.width * page.getScaleX(), h = page.height * page.getScaleY();
			float left = (i - current) * (w + spacing);
			page.setPosition(left + (page.relativeAnchor ? page.anchorX * w : 0), page.relativeAnchor ? page.anchorY * h : 0);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		Node page = pages.get(current);
		WYPoint a = page.toWorld(0, 0), b = page.toWorld(page.width, page.height);
		swiping = p.x >= a.x && p.x <= b.x && p.y >= a.y && p.y <= b.y;
		downX = p.x;
		return swiping;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		Node page = pages.get(current);
		float dx = event.getX() - downX;
		if (!swiping || Math.abs(dx) < page.width * page.getScaleX() / 4) {
			return false;
		}
		int from = current;
		current = Math.max(0, Math.min(pages.size() - 1, current + (dx < 0 ? 1 : -1)));
		layout();
		if (current != from && callback != null) {
			callback.onPageChanged(from, current);
		}
		return true;
	}
}
