/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), implemented by
 * ZzwApplication.MyLocationListener; LocationClient hands it each fix.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
