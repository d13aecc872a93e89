/*
 * Extends BaseBean with a data field that holds a list of OneTouchExpress entries, returned and
 * replaced as is.
 */
package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

public class OneTouchExpressBean extends BaseBean {

    private List<OneTouchExpress> data;

    public List<OneTouchExpress> getData() {
        return data;
    }

    public void setData(List<OneTouchExpress> data) {
        this.data = data;
    }
}
