package com.lanrerix.zuozhuanwan.bean;

/**
 * Response wrapper holding the detail of one order.
 */
public class OrderDetailBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as one order's detail.
     */
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }
}
