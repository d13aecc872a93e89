/*
 * Sends info-level messages to the system log under one fixed tag.
 */
package com.bm.base;

import android.util.Log;

/**
 * 调试日志
 */
public class LogCat {
	public static final String TAG = "LogCat";

	private LogCat() {
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
