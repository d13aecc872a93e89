/*
 * Extends BaseBean with a data field holding a list of StoreKind entries.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class StoreKindBean extends BaseBean {
    private List<StoreKind> data;

    public List<StoreKind> getData() {
        return data;
    }

    public void setData(List<StoreKind> data) {
        this.data = data;
    }
}
