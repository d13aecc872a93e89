/*
 * Pairs a gmainurl string with a gname string, with a getter and setter for each and nothing else.
 */
package com.lanrerix.zuozhuanwan.bean;

public class OrderListGoods {
    private String gmainurl;
    private String gname;

    public String getGmainurl() {
        return gmainurl;
    }

    public void setGmainurl(String gmainurl) {
        this.gmainurl = gmainurl;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
