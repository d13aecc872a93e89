/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map), a move of the map that
 * P21Activity and OrderLogActivity hand to BaiduMap.animateMapStatus. The stand-in map is always
 * centred on its location point, so a move carries nothing.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

	MapStatusUpdate() {
	}
}
