/*
 * Mutable holder of three string fields, allkindid, akname and allkindpic, each with a plain
 * getter and setter and no validation or other logic.
 */
package com.lanrerix.zuozhuanwan.bean;

public class AllKind{

	private String allkindid;
	private String akname;
	private String allkindpic;
	
	public String getAllkindid() {
		return allkindid;
	}
	public void setAllkindid(String allkindid) {
		this.allkindid = allkindid;
	}
	public String getAkname() {
		return akname;
	}
	public void setAkname(String akname) {
		this.akname = akname;
	}
	public String getAllkindpic() {
		return allkindpic;
	}
	public void setAllkindpic(String allkindpic) {
		this.allkindpic = allkindpic;
	}
	
}
