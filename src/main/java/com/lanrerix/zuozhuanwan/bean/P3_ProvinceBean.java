/*
 * Extends BaseBean with a data field holding a list of P3_Province items, with a getter and
 * setter.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class P3_ProvinceBean extends BaseBean{
   private List<P3_Province> data;

    public List<P3_Province> getData() {
        return data;
    }

    public void setData(List<P3_Province> data) {
        this.data = data;
    }
}
