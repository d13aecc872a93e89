package com.lanrerix.zuozhuanwan.bean;

/**
 * One province, city or district (P-C-D) of the address picker: its id and name.
 */
public class PCD {
    /**
     * The same shape serves the province, city and district levels alike.
     */
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
