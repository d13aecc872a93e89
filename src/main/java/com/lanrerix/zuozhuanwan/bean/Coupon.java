package com.lanrerix.zuozhuanwan.bean;

/**
 * One coupon row: price, name, validity time and state text ("未过期" while valid).
 */
public class Coupon {
    /**
     * All four fields are strings, the price included, so the price is never a number here.
     */
    private String price;
    private String name;
    private String time;
    private String state;

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }
}
