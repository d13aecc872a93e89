package com.lanrerix.zuozhuanwan.bean;

/**
 * Response wrapper of an express order's shipping: the courier company code and the waybill
 * number.
 */
public class SendInfoBean extends BaseBean {
    private SendInfo data;

    public SendInfo getData() {
        return data;
    }

    public static class SendInfo {
        /**
         * Both values are strings and are read together for the one shipment.
         */
        private String com;
        private String nu;

        public String getCom() {
            return com;
        }

        public String getNu() {
            return nu;
        }
    }
}
