/*
 * Sorts a phone number string into empty, not eleven characters long, or accepted, and returns one
 * of three int codes; the characters themselves are never checked, so any eleven of them pass.
 */
package com.bm.base;

/**
 * 文本输入检测
 * 
 * 
 */
public class TextTestTools {
	public static final String TAG = "TextTestTools";

	private TextTestTools() {
	}

	/*
	 * 手机号码检验
	 */
	public static final int PHONE_IS_EMPTY = 10;// 手机号为空
	public static final int PHONE_NOT_ELEVEN = 11;// 手机号不是11位
	public static final int PHONE_SUCCESS = 12;

	public static int testPhoneNumber(String number) {
		int backInfo;
		// A null number throws NullPointerException here, before any code is returned.
		if (number.equals("")) {
			backInfo = PHONE_IS_EMPTY;
		} else {
			if (number.length() != 11) {
				backInfo = PHONE_NOT_ELEVEN;
			} else {

				backInfo = PHONE_SUCCESS;
			}
		}
		return backInfo;
	}
}
