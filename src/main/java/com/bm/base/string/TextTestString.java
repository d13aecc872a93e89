/*
 * Static text checks; testIdCard returns the result of a new IdCard's isValidate18Idcard for the
 * given string.
 */
package com.bm.base.string;

/**
 * 测试字符串是否有内容匹配
 */
public class TextTestString {
    public static final String TAG = "TextTestString";
    /** 是否是身份证 */
    public static boolean testIdCard(String idCard) {
        return new IdCard().isValidate18Idcard(idCard);
    }
}
