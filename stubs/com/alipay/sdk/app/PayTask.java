/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), used by util/AlipayUtil.
 * No payment service is reached: pay() answers at once with the SDK's result string, and by
 * default the answer is status 6001, the user cancelled (not paid). Only a test's own call to
 * setAnswerPaid(true) makes it answer 9000 (paid); app code never calls that setter.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static boolean answerPaid = false;

	/** The SDK shows its pages over this activity; the stand-in shows none. */
	public PayTask(Activity activity) {
	}

	/**
	 * 支付：返回 resultStatus={..};memo={..};result={..}
	 * 
	 * @param orderInfo
	 *            签好名的订单信息
	 * @param isShowPayLoading
	 *            是否显示支付中的等待框（此处无界面，不用）
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (answerPaid) {
			return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}

	/** For tests only: make pay() answer paid (9000) or, with false, cancelled (6001) again. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}
}
