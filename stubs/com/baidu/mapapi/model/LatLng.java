/*
 * Stand-in for the Baidu map SDK's LatLng (com.baidu.mapapi.model), a point in degrees; used by the
 * base activities, the store beans and adapters, P1, P6, P21 and OrderLogActivity.
 */
package com.baidu.mapapi.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
