/*
 * Callback contract for the start and finish of a LOAD or UNLOAD.
 */
package com.game.tangguo;

/**
 * 数据加载监听
 */
public interface ILoadMonitor {
	public final static int LOAD = 1;
	public final static int UNLOAD = 2;

	void start(int type);

	void finish(int type);

}
