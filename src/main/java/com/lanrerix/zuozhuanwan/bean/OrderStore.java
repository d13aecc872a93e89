package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * The part of a checkout that belongs to one store: its order id, goods, freight, whether it
 * accepts payment on delivery, and the buyer's remark, which the client fills in.
 */
public class OrderStore {
    private String orderid;
    private String sname;
    private List<OrderGoods> orderGoodsTos;
    private double freight;
    private boolean allowAfterPay;
    /**
     * The remark is the only field with a setter. The server fills every other field, and the
     * client writes the buyer's remark before the order is sent.
     */
    private String remark;

    public String getOrderid() {
        return orderid;
    }

    public String getSname() {
        return sname;
    }

    public List<OrderGoods> getOrderGoodsTos() {
        return orderGoodsTos;
    }

    public double getFreight() {
        return freight;
    }

    public boolean isAllowAfterPay() {
        return allowAfterPay;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
