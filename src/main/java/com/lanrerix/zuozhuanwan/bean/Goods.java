/*
 * Mutable data holder for one goods entry, with string ids, name, description, image reference and
 * price fields, int fields whose names begin with "is", doubles such as rate, full, cut,
 * groupbuyprice and praiserate, count fields, and a list of Label. Every member is a plain getter
 * or setter with no computation, so each value reads back exactly as it was set.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class Goods {
    private String goodsid;
    private String gname;
    private String gdescription;
    private String gmainurl;
    /**
     * price is a string, while full, cut and groupbuyprice are doubles, so callers must convert
     * before any arithmetic or comparison across them.
     */
    private String price;
    /**
     * markerprice and marketprice are separate fields with their own accessors; setting one leaves
     * the other unchanged.
     */
    private String markerprice;
    /**
     * The is-prefixed fields are ints, not booleans, and no method in this class reads them as
     * flags.
     */
    private int israte;
    private double rate;
    private int isfullcut;
    private double full;
    private double cut;
    private int isgroupbuy;
    private double groupbuyprice;
    private int isbook;
    private double praiserate;
    private int praisenum;
    /**
     * Null until setLabellist is called; the getter returns the stored list itself, so changes
     * made through it change this object.
     */
    private List<Label> labellist;
    private String marketprice;
    /**
     * Primitive fields left unset read as 0, or 0.0 for the doubles.
     */
    private int salenum;

    public String getMarkerprice() {
        return markerprice;
    }

    public void setMarkerprice(String markerprice) {
        this.markerprice = markerprice;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGdescription() {
        return gdescription;
    }

    public void setGdescription(String gdescription) {
        this.gdescription = gdescription;
    }

    public String getGmainurl() {
        return gmainurl;
    }

    public void setGmainurl(String gmainurl) {
        this.gmainurl = gmainurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIsrate() {
        return israte;
    }

    public void setIsrate(int israte) {
        this.israte = israte;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getIsfullcut() {
        return isfullcut;
    }

    public void setIsfullcut(int isfullcut) {
        this.isfullcut = isfullcut;
    }

    public double getFull() {
        return full;
    }

    public void setFull(double full) {
        this.full = full;
    }

    public double getCut() {
        return cut;
    }

    public void setCut(double cut) {
        this.cut = cut;
    }

    public int getIsgroupbuy() {
        return isgroupbuy;
    }

    public void setIsgroupbuy(int isgroupbuy) {
        this.isgroupbuy = isgroupbuy;
    }

    public double getGroupbuyprice() {
        return groupbuyprice;
    }

    public void setGroupbuyprice(double groupbuyprice) {
        this.groupbuyprice = groupbuyprice;
    }

    public int getIsbook() {
        return isbook;
    }

    public void setIsbook(int isbook) {
        this.isbook = isbook;
    }

    public double getPraiserate() {
        return praiserate;
    }

    public void setPraiserate(double praiserate) {
        this.praiserate = praiserate;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public List<Label> getLabellist() {
        return labellist;
    }

    public void setLabellist(List<Label> labellist) {
        this.labellist = labellist;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public int getSalenum() {
        return salenum;
    }

    public void setSalenum(int salenum) {
        this.salenum = salenum;
    }
}
