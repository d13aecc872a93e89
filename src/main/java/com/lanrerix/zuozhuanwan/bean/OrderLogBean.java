/*
 * Extends BaseBean with a data field holding a list of OrderLog entries.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class OrderLogBean extends BaseBean {
    private List<OrderLog> data;

    public List<OrderLog> getData() {
        return data;
    }

    public void setData(List<OrderLog> data) {
        this.data = data;
    }
}
