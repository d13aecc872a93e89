package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Response wrapper holding one page of goods.
 */
public class GoodsBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as one goods page.
     */
    private List<Goods> data;

    public List<Goods> getData() {
        return data;
    }
}
