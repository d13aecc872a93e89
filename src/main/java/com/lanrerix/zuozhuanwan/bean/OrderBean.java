package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Response wrapper of the checkout summary.
 */
public class OrderBean extends BaseBean {
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    /**
     * The checkout summary: the orders grouped per store, the total price as the server formats
     * it (for example "128.00") and the total number of goods.
     */
    public static class OrderData {
        private List<OrderStore> orderItems;
        /**
         * The total stays a string, so the server's formatting, such as "128.00", is shown
         * unchanged. totalnum counts the goods across all stores.
         */
        private String allprice;
        private int totalnum;

        public List<OrderStore> getOrderItems() {
            return orderItems;
        }

        public String getAllprice() {
            return allprice;
        }

        public int getTotalnum() {
            return totalnum;
        }
    }
}
