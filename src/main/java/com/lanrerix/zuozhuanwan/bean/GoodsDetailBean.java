package com.lanrerix.zuozhuanwan.bean;

/**
 * Response wrapper holding the detail of one goods item.
 */
public class GoodsDetailBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as one goods detail.
     */
    private GoodsDetail data;

    public GoodsDetail getData() {
        return data;
    }
}
