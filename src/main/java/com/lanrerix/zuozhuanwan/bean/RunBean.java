package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Response wrapper holding one page of the user's errand (run) orders.
 */
public class RunBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as one page of errand orders.
     */
    private List<RunorderInfo> data;

    public List<RunorderInfo> getData() {
        return data;
    }
}
