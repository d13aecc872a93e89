/*
 * Extends BaseBean with a data field holding a single ReviewAssest, not a list.
 */
package com.lanrerix.zuozhuanwan.bean;

public class ReviewAssestBean extends BaseBean {
    private ReviewAssest data;

    public ReviewAssest getData() {
        return data;
    }

    public void setData(ReviewAssest data) {
        this.data = data;
    }
}
