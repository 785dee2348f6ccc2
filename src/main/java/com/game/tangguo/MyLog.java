/*
 * Sends debug messages through android.util.Log only when BuildConfig.DEBUG is true, and replaces
 * an empty tag with DefaultLog.
 */
package com.game.tangguo;

import android.util.Log;

import com.wiyun.game.BuildConfig;

public class MyLog {

	public static void d(final String tag, final String msg, final Throwable tr) {

		final String TAG = "".equals(tag) ? "DefaultLog" : tag;
		if (BuildConfig.DEBUG) {
			Log.d(TAG, msg, tr);
		}
	}

	public static void d(final String tag, final String msg) {
		final String TAG = "".equals(tag) ? "DefaultLog" : tag;
		if (BuildConfig.DEBUG) {
			Log.d(TAG, msg);
		}

	}
}
