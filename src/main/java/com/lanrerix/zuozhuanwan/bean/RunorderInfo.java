package com.lanrerix.zuozhuanwan.bean;

/**
 * One errand (run) delivery: the order, its times, the courier and the courier's last position.
 * lat and lon are strings; empty means the position is not known.
 */
public class RunorderInfo {
    private String orderid;
    private String confirmcode;
    private String createtime;
    private String overtime;
    private String couriername;
    private String courierphone;
    private String remarks;
    /**
     * Check for an empty string before parsing either coordinate, because an empty value means the
     * courier's position is not known and it does not parse as a number.
     */
    private String lat;
    private String lon;

    public String getOrderid() {
        return orderid;
    }

    public String getConfirmcode() {
        return confirmcode;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getOvertime() {
        return overtime;
    }

    public String getCouriername() {
        return couriername;
    }

    public String getCourierphone() {
        return courierphone;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
