/*
 * Stand-in for the Baidu navigation SDK's BNRoutePlanNode (com.baidu.navisdk.adapter), a start or
 * end point of a route, built by P6Activity and passed as a Serializable extra ("routePlanNode")
 * to bdnav/BNDemoGuideActivity, which shows its name. It keeps its name and its x coordinate.
 */
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 坐标类型：BD09_MC 为百度墨卡托坐标 */
	public enum CoordinateType {
		BD09_MC
	}

	private final double x;
	private final String name;

	/**
	 * Unlike the SDK's node, y, description and type are dropped.
	 */
	public BNRoutePlanNode(double x, double y, String name, String description,
			CoordinateType coordinateType) {
		this.x = x;
		this.name = name;
	}

	public double getX() {
		return x;
	}

	public String getName() {
		return name;
	}
}
