/*
 * Mutable holder of two strings, bannerurl and kindid, with a plain getter and setter each and no
 * other logic.
 */
package com.lanrerix.zuozhuanwan.bean;

public class AllKindBanner{
	private String bannerurl;
	private String kindid;
	public String getBannerurl() {
		return bannerurl;
	}
	public void setBannerurl(String bannerurl) {
		this.bannerurl = bannerurl;
	}
	public String getKindid() {
		return kindid;
	}
	public void setKindid(String kindid) {
		this.kindid = kindid;
	}
	
}
