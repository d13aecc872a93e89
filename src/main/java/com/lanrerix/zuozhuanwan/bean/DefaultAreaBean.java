/*
 * BaseBean subtype whose data field carries a single Area object.
 */
package com.lanrerix.zuozhuanwan.bean;

public class DefaultAreaBean extends BaseBean {
    private Area data;

    public Area getData() {
        return data;
    }

    public void setData(Area data) {
        this.data = data;
    }
}
