package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Response wrapper holding one page of stores.
 */
public class StoreBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as one page of stores.
     */
    private List<Store> data;

    public List<Store> getData() {
        return data;
    }
}
