/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map), a move of the map that
 * P21Activity and OrderLogActivity hand to BaiduMap.animateMapStatus. It keeps the target and,
 * when one was given, the zoom level (Float.NaN leaves the zoom as it is).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	public final LatLng target;
	public final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
