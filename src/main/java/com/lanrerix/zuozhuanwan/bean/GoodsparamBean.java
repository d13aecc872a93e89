/*
 * BaseBean subtype whose data field carries a list of Goodsparam entries, null until setData is
 * called.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class GoodsparamBean extends BaseBean {
    private List<Goodsparam> data;

    public List<Goodsparam> getData() {
        return data;
    }

    public void setData(List<Goodsparam> data) {
        this.data = data;
    }
}
