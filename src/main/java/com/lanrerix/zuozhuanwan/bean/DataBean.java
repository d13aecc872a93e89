package com.lanrerix.zuozhuanwan.bean;

/**
 * Response wrapper whose data is a plain string: the id(s) of the order just created, joined by
 * "," when the order spans several stores.
 */
public class DataBean extends BaseBean {
    /**
     * Split on "," to get each store's order id; a single-store order gives one id.
     */
    private String data;

    public String getData() {
        return data;
    }
}
