/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map), the location icon
 * P21Activity and OrderLogActivity give the map. The stand-in map draws no icon, so it holds no
 * bitmap.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}

	/** 没有占用位图内存，无需释放 */
	public void recycle() {
	}
}
