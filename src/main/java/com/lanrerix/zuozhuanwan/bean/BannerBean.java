package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Response wrapper holding the banners of one screen.
 */
public class BannerBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as a banner list.
     */
    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }
}
