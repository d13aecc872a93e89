/*
 * Extends BaseBean with a data field holding a single StoreDetail object.
 */
package com.lanrerix.zuozhuanwan.bean;

public class StoreDetailBean extends BaseBean {
    private StoreDetail data;

    public StoreDetail getData() {
        return data;
    }

    public void setData(StoreDetail data) {
        this.data = data;
    }
}
