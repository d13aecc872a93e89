/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), one location fix; kept by
 * ZzwApplication and read by BaseActivity, BaseFragmentActivity, P21Activity and OrderLogActivity.
 * LocationClient fills it from the zzw.* system properties.
 */
package com.baidu.location;

public class BDLocation {

	/** 定位精度（米）：桩里的定位点没有误差来源，给一个固定值 */
	static final float RADIUS = 10f;

	private final double latitude;
	private final double longitude;
	private final String city;
	private final String cityCode;
	private final String district;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String city, String cityCode,
			String district, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.cityCode = cityCode;
		this.district = district;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return RADIUS;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
