/*
 * Holds one log entry made of four strings: orderlogid, createtime, ocontext and orderid. Each has
 * a plain getter and setter, and createtime stays a string, so no date parsing happens here.
 */
package com.lanrerix.zuozhuanwan.bean;

public class OrderLog {
    private String orderlogid;
    private String createtime;
    private String ocontext;
    private String orderid;

    public String getOrderlogid() {
        return orderlogid;
    }

    public void setOrderlogid(String orderlogid) {
        this.orderlogid = orderlogid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOcontext() {
        return ocontext;
    }

    public void setOcontext(String ocontext) {
        this.ocontext = ocontext;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
