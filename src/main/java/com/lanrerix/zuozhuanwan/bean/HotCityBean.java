/*
 * BaseBean subtype whose data field carries a list of HotCity entries, null until setData is
 * called.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class HotCityBean extends BaseBean {
    private List<HotCity> data;

    public List<HotCity> getData() {
        return data;
    }

    public void setData(List<HotCity> data) {
        this.data = data;
    }
}
