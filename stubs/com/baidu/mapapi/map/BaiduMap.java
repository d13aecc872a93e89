/*
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), the map controller that
 * MapView.getMap returns to P21Activity and OrderLogActivity. It keeps what it is given (the
 * getters let a test see it), and its MapView marks the location point.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

	/** 最大缩放级别 */
	private static final float MAX_ZOOM_LEVEL = 21f;

	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;
	private MapStatusUpdate lastMapStatusUpdate;

	private final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/** 名字照 SDK 的拼写（Configeration） */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public MyLocationConfiguration getMyLocationConfiguration() {
		return myLocationConfiguration;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.invalidate();
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM_LEVEL;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		lastMapStatusUpdate = update;
	}

	public MapStatusUpdate getLastMapStatusUpdate() {
		return lastMapStatusUpdate;
	}
}
