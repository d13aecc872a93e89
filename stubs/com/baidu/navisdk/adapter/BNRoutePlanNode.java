/*
 * Stand-in for the Baidu navigation SDK's BNRoutePlanNode (com.baidu.navisdk.adapter), a start or
 * end point of a route, built by P6Activity and passed as a Serializable extra ("routePlanNode")
 * to bdnav/BNDemoGuideActivity, which reads it back with the getters.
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
	private final double y;
	private final String name;
	private final String description;
	private final CoordinateType coordinateType;

	public BNRoutePlanNode(double x, double y, String name, String description,
			CoordinateType coordinateType) {
		this.x = x;
		this.y = y;
		this.name = name;
		this.description = description;
		this.coordinateType = coordinateType;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public CoordinateType getCoordinateType() {
		return coordinateType;
	}
}
