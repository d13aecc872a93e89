/*
 * Carries one order entry: a list of OrderListGoods, string ids and names, a price and several int
 * codes. Alongside the plain accessors, isComplete reads the iscomplete code as a boolean.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

//用户端订单
public class OrderList {
    private List<OrderListGoods> goodspics;
    private String qqcode;
    /**
     * Read as a flag by isComplete, where only the value 1 counts as complete.
     */
    private int iscomplete;
    private int sendtype;
    private String orderid;
    private String sname;
    private double oprice;
    private int state;

    public List<OrderListGoods> getGoodspics() {
        return goodspics;
    }

    public void setGoodspics(List<OrderListGoods> goodspics) {
        this.goodspics = goodspics;
    }

    public String getQqcode() {
        return qqcode;
    }

    public void setQqcode(String qqcode) {
        this.qqcode = qqcode;
    }

    public int getIscomplete() {
        return iscomplete;
    }

    public void setIscomplete(int iscomplete) {
        this.iscomplete = iscomplete;
    }

    /**
     * True only when iscomplete equals 1, so 0, 2 or any other value gives false and callers need
     * not compare the raw int themselves.
     */
    public boolean isComplete() {
        return iscomplete == 1;
    }

    public int getSendtype() {
        return sendtype;
    }

    public void setSendtype(int sendtype) {
        this.sendtype = sendtype;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public double getOprice() {
        return oprice;
    }

    public void setOprice(double oprice) {
        this.oprice = oprice;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
