/*
 * BaseBean subtype carrying a list of AllKind entries in data, which stays null until it is set.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class AllKindBean extends BaseBean {
	private List<AllKind> data;

	public List<AllKind> getData() {
		return data;
	}

	public void setData(List<AllKind> data) {
		this.data = data;
	}

}
