/*
 * Holds one cart line: ids, name, image, quantity, unit price, two comma-separated spec strings
 * and a selection flag. getPropty joins the two spec strings into one label, and addNum steps the
 * quantity up or down but will not step down when it is 1 or less.
 */
package com.lanrerix.zuozhuanwan.bean;

import android.text.TextUtils;

public class ShopcarGoods {
    private String shopcarid;
    private String goodsid;
    private String gname;
    private String gmainurl;
    private int num;
    private double price;
    private String fstandard;
    private String cstandard;
    /**
     * Checkbox state for this line; ShopcarStore.selectAll writes it and ShopcarStore.checkSelect
     * reads it.
     */
    private boolean isSelected;
    public String getGmainurl() {
        return gmainurl;
    }

    public void setGmainurl(String gmainurl) {
        this.gmainurl = gmainurl;
    }

    public String getShopcarid() {
        return shopcarid;
    }

    public void setShopcarid(String shopcarid) {
        this.shopcarid = shopcarid;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getFstandard() {
        return fstandard;
    }

    public void setFstandard(String fstandard) {
        this.fstandard = fstandard;
    }

    public String getCstandard() {
        return cstandard;
    }

    public void setCstandard(String cstandard) {
        this.cstandard = cstandard;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    /**
     * Both strings must be non-empty, or the result is an empty string. They are split on commas
     * and paired by index, so fstandard "color,size" with cstandard "red,L" builds
     * "color:red、size:L、", and cutting the trailing 、 gives "color:red、size:L".
     */
    public String getPropty(){
        if(!TextUtils.isEmpty(fstandard)&& !TextUtils.isEmpty(cstandard)){
            StringBuilder sb=new StringBuilder();
            String[] one=fstandard.split(",");
            String[] two=cstandard.split(",");
            for(int i=0;i<one.length;i++){
                sb.append(one[i]).append(":").append(two[i]).append("、");
            }
            if(sb.length()>2){
                return sb.substring(0,sb.length()-1);
            }
        }
        return "";
    }
    /**
     * Passing true adds one with no upper limit; passing false subtracts one only while num is
     * above 1, so a count of 1 stays 1.
     */
    public void addNum(boolean isAdd){
            if(isAdd){
                num++;
            }else {
                if(num>1){
                    num--;
                }
            }
    }
}
