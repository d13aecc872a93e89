package com.lanrerix.zuozhuanwan.bean;

/**
 * The buyer's remark for one store's order; a list of these is sent as a JSON array.
 */
public class Remark {
    /**
     * Each element of the JSON array that is sent carries only this one field.
     */
    private String remark;

    public Remark(String remark) {
        this.remark = remark;
    }
}
