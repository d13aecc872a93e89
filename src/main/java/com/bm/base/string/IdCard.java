/*
 * Checks an 18-character ID number. The first 17 characters must be digits and feed a weighted
 * sum, and the birth date in characters 7 to 14 must exist and not lie in the future. The last
 * character must equal the check code that the sum modulo 11 selects.
 */
package com.bm.base.string;

import java.util.Calendar;

/**
 * 18 位身份证号码校验（GB 11643-1999）：17 位数字本体码、出生日期、校验码
 */
public class IdCard {
    /** 前 17 位的加权因子 */
    private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    /** 加权和除以 11 的余数对应的校验码 */
    private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

    public boolean isValidate18Idcard(String idcard) {
        if (idcard.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = idcard.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHT[i];
        }
        if (!isValidateDate(idcard.substring(6, 14))) {
            return false;
        }
        // The remainder indexes CHECK_CODE, so a remainder of 2 requires 'X'; upper-casing lets a
        // lower-case x match too.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODE[sum % 11];
    }

    /** yyyyMMdd 是否为不晚于今天的真实日期 */
    private boolean isValidateDate(String date) {
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        if (month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is set first so that getActualMaximum gives the length of that month, for example
        // 29 for February 2000.
        calendar.set(year, month - 1, 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Today's date passes, because its midnight is not after the current time.
        return !calendar.after(Calendar.getInstance());
    }
}
