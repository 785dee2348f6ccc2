// Stand-in for WiEngine (a native game engine that can't be had here): it does not scroll, so
// its children stand where they are placed.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ScrollableLayer extends Layer {
	public interface IScrollableLayerCallback {
		void onScrollOffsetChanged(int layerPointer);

		void onStartFling(int layerPointer);

		void onEndFling(int layerPointer);

		void onScrollableChildNotVisible(int layerPointer, int childPointer);
	}

	public static ScrollableLayer make_3(WYColor4B color) {
		return new ScrollableLayer();
	}

	public void setVertical(boolean vertical) {
	}

	public void setCallback(IScrollableLayerCallback callback) {
	}

	public void addScrollableChild(Node child) {
		addChild(child);
	}

	public void addScrollableChild(Node child, int z) {
		addChild(child, z);
	}

	public void removeScrollableChild(Node child, boolean cleanup) {
		removeChild(child, cleanup);
	}

	public void setOffsetX(float x) {
	}

	public void setOffsetY(float y) {
	}
}
