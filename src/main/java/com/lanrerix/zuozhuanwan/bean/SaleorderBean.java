/*
 * Extends BaseBean with a data field holding a list of Saleorder entries.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class SaleorderBean extends BaseBean {
    private List<Saleorder> data;

    public List<Saleorder> getData() {
        return data;
    }

    public void setData(List<Saleorder> data) {
        this.data = data;
    }
}
