/*
 * Groups cart lines under one store and keeps a store-level selection flag in step with them.
 * selectAll pushes one flag down to every ShopcarGoods in goodslist, and checkSelect pulls the
 * flag back up after single lines change, so goodslist must be set before either is called.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class ShopcarStore {
    private String storeid;
    private boolean isSelect;
    private String sname;
    /**
     * Starts true for every new instance; only setIsFirst changes it.
     */
    private boolean isFirst=true;
    private List<ShopcarGoods> goodslist;
    private String qqcode;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    public void selectAll(boolean isSelect){
        this.isSelect=isSelect;
        for(ShopcarGoods g:goodslist){
            g.setIsSelected(isSelect);
        }
    }
    /**
     * Sets isSelect to true only when every line is selected, and stops at the first unselected
     * line. An empty goodslist leaves it true.
     */
    public void checkSelect(){
        boolean all=true;
        for(ShopcarGoods g:goodslist){
            if(!g.isSelected()){
                all=false;
                break;
            }
        }
        isSelect=all;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public String getQqcode() {
        return qqcode;
    }

    public void setQqcode(String qqcode) {
        this.qqcode = qqcode;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public List<ShopcarGoods> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<ShopcarGoods> goodslist) {
        this.goodslist = goodslist;
    }
}
