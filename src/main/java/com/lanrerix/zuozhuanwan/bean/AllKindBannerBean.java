/*
 * BaseBean subtype whose data field holds a list of AllKindBanner entries; the list is null until
 * setData is called.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class AllKindBannerBean extends BaseBean {
    private List<AllKindBanner> data;

    public List<AllKindBanner> getData() {
        return data;
    }

    public void setData(List<AllKindBanner> data) {
        this.data = data;
    }
}
