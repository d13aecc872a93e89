/*
 * Hands out connections to the app's private default.db: one manager is shared per application
 * Context, and each getDefaultDbUtils call opens the database again and wraps it in a new DbUtils.
 */
package com.bluemobi.db;

import android.content.Context;

/**
 * 取得应用数据库的入口
 */
public class DbManager {
	private static final String DEFAULT_DB_NAME = "default.db";
	private static DbManager instance;

	private final Context context;

	private DbManager(Context context) {
		this.context = context;
	}

	/** 每个 Application 一个实例 */
	public static synchronized DbManager getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// Keeping the application Context rather than the caller's means the identity check gives
		// the same manager to every activity.
		if (instance == null || instance.context != appContext) {
			instance = new DbManager(appContext);
		}
		return instance;
	}

	/** 每次打开一个新连接，用完由调用者 close() */
	public DbUtils getDefaultDbUtils() {
		return new DbUtils(context.openOrCreateDatabase(DEFAULT_DB_NAME, Context.MODE_PRIVATE, null));
	}
}
