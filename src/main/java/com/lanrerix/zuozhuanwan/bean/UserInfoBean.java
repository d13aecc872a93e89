package com.lanrerix.zuozhuanwan.bean;

/**
 * Response wrapper holding the user's profile.
 */
public class UserInfoBean extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as the user's profile.
     */
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
