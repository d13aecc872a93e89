/*
 * Mutable data holder for one goods detail record: text fields, five separate banner references,
 * price and promotion values, store and collection fields, and lists of Label and Fstandard. Most
 * members are plain accessors. isKeep reads iscollect as a flag, and getFstandardNames joins the
 * spec names from fstandardlist into one display string, so fstandardlist must be set before that
 * method is called.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class GoodsDetail {
    private String goodsid;
    private String gname;
    private String gcode;
    private String qqcode;
    private String sname;
    /**
     * The five banner references are separate fields, not a list; each one is read and written
     * through its own pair of accessors.
     */
    private String gbannerurlone;
    private String gbannerurltwo;
    private String gbannerurlthree;
    private String gbannerurlfour;
    private String gbannerurlfive;
    private String gdescription;
    private String sdescription;
    private String price;
    /**
     * integral is an int, defaulting to 0 when unset.
     */
    private int integral;
    private int israte;
    private double rate;
    private int isfullcut;
    private double full;
    private double cut;
    private int isgroupbuy;
    private double groupbuyprice;
    private int isbook;
    /**
     * storeid is an int here, not a string.
     */
    private int storeid;
    /**
     * isKeep reads this as a flag and treats only the value 1 as set; getIscollect returns the raw
     * value.
     */
    private int iscollect;
    private List<Label> labellist;
    /**
     * Source for getFstandardNames, which iterates it directly, so it must be non-null before that
     * call.
     */
    private List<Fstandard> fstandardlist;
    private String spicurl;
    /**
     * freight, praiserate and reviewnum are strings here, whereas Goods keeps praiserate as a
     * double and its counts as ints.
     */
    private String freight;
    private String praiserate;
    private String reviewnum;
    private int num;

    public String getQqcode() {
        return qqcode;
    }

    public void setQqcode(String qqcode) {
        this.qqcode = qqcode;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPraiserate() {
        return praiserate;
    }

    public void setPraiserate(String praiserate) {
        this.praiserate = praiserate;
    }

    public String getReviewnum() {
        return reviewnum;
    }

    public void setReviewnum(String reviewnum) {
        this.reviewnum = reviewnum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * True only when iscollect is exactly 1; 0, 2 or any other value reads as false.
     */
    public boolean isKeep() {
        return this.iscollect == 1;
    }

    /**
     * Appends each Fstandard's sname followed by "/", then drops the trailing separator; for names
     * S and M the builder holds "S/M/" and the result is "S/M".
     */
    public String getFstandardNames() {
        StringBuilder sb = new StringBuilder();
        for (Fstandard obj : fstandardlist)
            sb.append(obj.getSname()).append("/");
        String s = "规格";
        // Joined text of two characters or fewer, as with an empty list, keeps the fixed
        // placeholder string instead of being trimmed.
        if (sb.length() > 2) {
            s = sb.substring(0, sb.length() - 1);
        }
        return s;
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

    public String getGcode() {
        return gcode;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    public String getGbannerurlone() {
        return gbannerurlone;
    }

    public void setGbannerurlone(String gbannerurlone) {
        this.gbannerurlone = gbannerurlone;
    }

    public String getGbannerurltwo() {
        return gbannerurltwo;
    }

    public void setGbannerurltwo(String gbannerurltwo) {
        this.gbannerurltwo = gbannerurltwo;
    }

    public String getGbannerurlthree() {
        return gbannerurlthree;
    }

    public void setGbannerurlthree(String gbannerurlthree) {
        this.gbannerurlthree = gbannerurlthree;
    }

    public String getGbannerurlfour() {
        return gbannerurlfour;
    }

    public void setGbannerurlfour(String gbannerurlfour) {
        this.gbannerurlfour = gbannerurlfour;
    }

    public String getGbannerurlfive() {
        return gbannerurlfive;
    }

    public void setGbannerurlfive(String gbannerurlfive) {
        this.gbannerurlfive = gbannerurlfive;
    }

    public String getGdescription() {
        return gdescription;
    }

    public void setGdescription(String gdescription) {
        this.gdescription = gdescription;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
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

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSdescription() {
        return sdescription;
    }

    public void setSdescription(String sdescription) {
        this.sdescription = sdescription;
    }

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public List<Label> getLabellist() {
        return labellist;
    }

    public void setLabellist(List<Label> labellist) {
        this.labellist = labellist;
    }

    public List<Fstandard> getFstandardlist() {
        return fstandardlist;
    }

    public void setFstandardlist(List<Fstandard> fstandardlist) {
        this.fstandardlist = fstandardlist;
    }

    public String getSpicurl() {
        return spicurl;
    }

    public void setSpicurl(String spicurl) {
        this.spicurl = spicurl;
    }
}
