/*
 * Stand-in for the Baidu navigation SDK's BaiduNaviManager (com.baidu.navisdk.adapter), used by
 * P6Activity. There is no navigation engine: init reports start and then success to its listener
 * at once (no key check is made, so onAuthResult is never called), and launchNavigator "plans" a
 * route from two or more nodes by reporting onJumpToNavigator at once, or onRoutePlanFailed with
 * fewer nodes.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

public class BaiduNaviManager {

	public interface NaviInitListener {

		void onAuthResult(int status, String msg);

		void initSuccess();

		void initStart();

		void initFailed();
	}

	public interface RoutePlanListener {

		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static BaiduNaviManager instance;
	private static boolean naviInited = false;

	private BaiduNaviManager() {
	}

	public static synchronized BaiduNaviManager getInstance() {
		if (instance == null) {
			instance = new BaiduNaviManager();
		}
		return instance;
	}

	public static boolean isNaviInited() {
		return naviInited;
	}

	/** 引擎的 so 库目录：桩里没有本地库 */
	public void setNativeLibraryPath(String path) {
	}

	/**
	 * @param ttsCallback
	 *            SDK 的外部语音播报回调，应用传 null；桩里不用
	 */
	public void init(Activity activity, String sdcardPath, String appFolderName,
			NaviInitListener listener, Object ttsCallback) {
		listener.initStart();
		naviInited = true;
		listener.initSuccess();
	}

	public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes,
			int preference, boolean isGPSNav, RoutePlanListener listener) {
		if (nodes.size() >= 2) {
			listener.onJumpToNavigator();
		} else {
			listener.onRoutePlanFailed();
		}
	}
}
