/*
 * Extends BaseBean with a data field holding a list of PCD items.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class PCDBean extends BaseBean {

    private List<PCD> data;

    public List<PCD> getData() {
        return data;
    }

    public void setData(List<PCD> data) {
        this.data = data;
    }
}
