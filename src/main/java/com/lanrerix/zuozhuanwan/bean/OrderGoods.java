package com.lanrerix.zuozhuanwan.bean;

/**
 * One goods line inside an order: picture, name, unit price and bought quantity.
 */
public class OrderGoods {
    private String goodsid;
    private String gmainurl;
    private String gname;
    /**
     * The unit price is text and must be parsed before any sum; for example, "12.50" with num 2
     * gives 25.00.
     */
    private String price;
    private int num;

    public String getGoodsid() {
        return goodsid;
    }

    public String getGmainurl() {
        return gmainurl;
    }

    public String getGname() {
        return gname;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }
}
