/*
 * Extends BaseBean with a data field holding a list of P3_City items, with a getter and setter.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class P3_CityBean extends BaseBean{
    private List<P3_City> data;

    public List<P3_City> getData() {
        return data;
    }

    public void setData(List<P3_City> data) {
        this.data = data;
    }
}
