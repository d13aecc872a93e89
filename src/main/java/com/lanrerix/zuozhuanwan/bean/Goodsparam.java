/*
 * Mutable holder of three strings, goodsid, modelname and modelval, each with a plain getter and
 * setter; GoodsparamBean carries a list of these.
 */
package com.lanrerix.zuozhuanwan.bean;

public class Goodsparam {
    private String goodsid;
    private String modelname;
    private String modelval;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getModelval() {
        return modelval;
    }

    public void setModelval(String modelval) {
        this.modelval = modelval;
    }
}
