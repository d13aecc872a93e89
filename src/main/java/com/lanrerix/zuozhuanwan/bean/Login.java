package com.lanrerix.zuozhuanwan.bean;

/**
 * Response wrapper of the login: the logged-in user's profile.
 */
public class Login extends BaseBean {
    /**
     * The data of the BaseBean envelope, typed as the user's profile.
     */
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
