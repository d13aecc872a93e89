/*
 * Extends BaseBean with a data field holding a single RunorderInfo object.
 */
package com.lanrerix.zuozhuanwan.bean;

public class RunorderInfoBean extends BaseBean{
    private RunorderInfo data;

    public RunorderInfo getData() {
        return data;
    }

    public void setData(RunorderInfo data) {
        this.data = data;
    }
}
