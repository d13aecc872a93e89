package com.lanrerix.zuozhuanwan.bean;

import java.util.List;

/**
 * Response wrapper holding the user's address list.
 */
public class AreaBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as the user's addresses.
     */
    private List<Area> data;

    public List<Area> getData() {
        return data;
    }
}
