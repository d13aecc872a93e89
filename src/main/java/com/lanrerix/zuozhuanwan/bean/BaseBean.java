package com.lanrerix.zuozhuanwan.bean;

/**
 * Envelope of every server reply: {"success": true|false, "msg": "...", "data": ...}. The data
 * field is declared by each subclass with its own type.
 */
public class BaseBean {
    /**
     * Callers check success before they read a subclass's data field.
     */
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
