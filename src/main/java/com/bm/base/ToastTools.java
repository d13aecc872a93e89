/*
 * Shows a short-duration toast with the given text in the given Context.
 */
package com.bm.base;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastTools {

	private ToastTools() {
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
