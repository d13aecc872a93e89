package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Full detail of one order. state: 0 未分配, 1 取货中, 2 配送中, 3 待评价, 4 已完成, meaningful only
 * once the order is paid (iscomplete 1). sendtype 1 is same-city delivery, any other value
 * ordinary express.
 */
public class OrderDetail {
    private String orderid;
    private String qqcode;
    /**
     * This is the paid flag. Read state only while isComplete is true; before payment state
     * carries no meaning.
     */
    private int iscomplete;
    private int state;
    private int sendtype;
    private String confirmcode;
    private String ordercode;
    private String consignee;
    private String phone;
    private String fulladdress;
    /**
     * Here the total is a double, unlike the string total in OrderBean.OrderData, so it needs
     * formatting before it is shown.
     */
    private double allprice;
    private List<OrderGoods> orderGoodsTos;

    public String getOrderid() {
        return orderid;
    }

    public String getQqcode() {
        return qqcode;
    }

    /**
     * Only the value 1 counts as paid; zero or any other value reads as not paid.
     */
    public boolean isComplete() {
        return iscomplete == 1;
    }

    public int getState() {
        return state;
    }

    public int getSendtype() {
        return sendtype;
    }

    public String getSendTypeStr() {
        // sendtype 1 means same city delivery and any other value means ordinary express.
        return sendtype == 1 ? "同城速递" : "普通快递";
    }

    public String getConfirmcode() {
        return confirmcode;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public double getAllprice() {
        return allprice;
    }

    public List<OrderGoods> getOrderGoodsTos() {
        return orderGoodsTos;
    }
}
