/*
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), the map controller that
 * MapView.getMap returns to P21Activity and OrderLogActivity. It keeps the location point, which
 * its MapView marks; the other settings have nothing to change on the plain stand-in map.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

	/** 最大缩放级别 */
	private static final float MAX_ZOOM_LEVEL = 21f;

	private MyLocationData myLocationData;

	private final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/**
	 * Ignored; unlike the SDK, the point shows even when disabled.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/** 名字照 SDK 的拼写（Configeration） */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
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

	/** 地图总以定位点为中心，没有别的状态可移 */
	public void animateMapStatus(MapStatusUpdate update) {
	}
}
