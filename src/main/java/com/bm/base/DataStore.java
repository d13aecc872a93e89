/*
 * Static wrapper over one private SharedPreferences file. init stores the preferences object that
 * every put and get uses, so it has to run before any of them.
 */
package com.bm.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储（SharedPreferences），init 之后各处静态调用
 */
public class DataStore {
	private static final String NAME = "data_store";
	private static SharedPreferences sp;

	private DataStore() {
	}

	/** Application 启动时调用一次 */
	public static void init(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		// apply() writes to disk asynchronously and returns at once, while later reads already see
		// the new value.
		sp.edit().putString(key, value).apply();
	}

	public static void put(String key, float value) {
		sp.edit().putFloat(key, value).apply();
	}

	/** 没有保存过时返回空字符串 */
	public static String getString(String key) {
		return sp.getString(key, "");
	}

	/** 没有保存过时返回 0 */
	public static float getFloat(String key) {
		return sp.getFloat(key, 0);
	}
}
