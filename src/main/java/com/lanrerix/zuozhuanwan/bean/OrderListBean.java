package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Response wrapper holding one page of the user's orders.
 */
public class OrderListBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as one page of orders.
     */
    private List<OrderList> data;

    public List<OrderList> getData() {
        return data;
    }
}
