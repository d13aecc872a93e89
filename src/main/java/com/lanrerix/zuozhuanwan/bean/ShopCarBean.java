/*
 * Extends BaseBean with a data field holding one Shopcar object.
 */
package com.lanrerix.zuozhuanwan.bean;

public class ShopCarBean extends BaseBean {
    private Shopcar data;

    public Shopcar getData() {
        return data;
    }

    public void setData(Shopcar data) {
        this.data = data;
    }
}
