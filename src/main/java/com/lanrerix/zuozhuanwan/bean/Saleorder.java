/*
 * Holds one sale order as mostly string fields plus an int ostate, and turns three of its codes
 * into display text. getPaytypeStr and getSendtypeStr compare string codes, while getState maps
 * the int ostate. Null or empty codes and unknown states give an empty string.
 */
package com.lanrerix.zuozhuanwan.bean;

import android.text.TextUtils;

public class Saleorder {
    private String orderid;
    private String allprice;
    private String freight;
    private String paytype;
    private String goods_count;
    private String sendtype;
    private String createtime;
    private String goods_names;
    /**
     * Numeric state that getState shows as text, while getOstate returns the raw int.
     */
    private int ostate;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGoods_names() {
        return goods_names;
    }

    public void setGoods_names(String goods_names) {
        this.goods_names = goods_names;
    }

    public int getOstate() {
        return ostate;
    }

    public void setOstate(int ostate) {
        this.ostate = ostate;
    }

    /**
     * A null or empty paytype gives an empty string, "3" gives 货到付款 (cash on delivery), and every
     * other value, including unknown codes, gives 在线支付 (online payment).
     */
    public String getPaytypeStr() {
        return TextUtils.isEmpty(paytype) ? "" : paytype.equals("3") ? "货到付款" : "在线支付";
    }
    /**
     * Uses the same pattern for sendtype: only "0" gives 普通快递 (ordinary express), and any other
     * non-empty value gives 同城速递 (same-city delivery).
     */
    public String getSendtypeStr() {
        return TextUtils.isEmpty(sendtype) ? "" : sendtype.equals("0") ? "普通快递" : "同城速递";
    }

    /**
     * Returns a label, not the int: ostate 0 to 4 map to the five labels, so for example 2 gives
     * 送货中. A value outside 0..4 matches no case and leaves the empty string.
     */
    public String getState() {
        String state="";
            switch (ostate){
                case 0:
                    state="未分配";
                    break;
                case 1:
                    state="取货中";
                    break;
                case 2:
                    state="送货中";
                    break;
                case 3:
                    state="待评价";
                    break;
                case 4:
                    state="交易完成";
                    break;
            }

        return state;
    }
}
