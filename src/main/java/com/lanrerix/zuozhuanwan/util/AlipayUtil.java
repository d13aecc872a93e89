package com.lanrerix.zuozhuanwan.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：按商品名称、描述、金额和订单号生成订单信息，在后台线程调起支付，结果回到界面线程通知监听者。
 * 订单信息不带签名（本应用不持有任何密钥）。
 */
public class AlipayUtil {

	/**
	 * 支付状态的监听
	 */
	public interface AlipayStausListener {
		/** 检查结果；pay 只有支付结果可报，不调用它 */
		public void checkResult(boolean success);

		/** 支付成功（9000） */
		public void payOk();

		/** 支付失败（9000、8000 以外） */
		public void payFailed();

		/** 支付结果确认中（8000） */
		public void paying();
	}

	private AlipayStausListener listener;
	private Activity activity;

	public AlipayUtil(AlipayStausListener listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	/**
	 * 调起支付
	 * 
	 * @param subject 商品名称
	 * @param body 商品描述
	 * @param price 金额（元）
	 * @param orderId 商户订单号
	 */
	public void pay(String subject, String body, String price, String orderId) {
		final String orderInfo = getOrderInfo(subject, body, price, orderId);
		// The thread is not tied to the activity's lifecycle. The result comes back through
		// runOnUiThread, so listener methods always run on the UI thread.
		new Thread() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(activity);
				// pay blocks until the payment pages close, so it must not run on the UI thread.
				final String result = payTask.pay(orderInfo, true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null status, meaning no resultStatus item was found, matches neither
						// code in TextUtils.equals and ends in payFailed.
						String status = getResultStatus(result);
						if (TextUtils.equals(status, "9000")) {
							listener.payOk();
						} else if (TextUtils.equals(status, "8000")) {
							listener.paying();
						} else {
							listener.payFailed();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 订单信息：各参数为 key="value"，以 & 连接；支付结果通知发往 HttpUtil.ALIPAY_URL
	 */
	private String getOrderInfo(String subject, String body, String price, String orderId) {
		StringBuilder s = new StringBuilder();
		// Example: orderId 123 and price 0.01 give
		// out_trade_no="123"&subject="..."&body="..."&total_fee="0.01"&notify_url="...".
		s.append("out_trade_no=\"").append(orderId).append("\"");
		s.append("&subject=\"").append(subject).append("\"");
		s.append("&body=\"").append(body).append("\"");
		s.append("&total_fee=\"").append(price).append("\"");
		s.append("&notify_url=\"").append(HttpUtil.ALIPAY_URL).append("\"");
		return s.toString();
	}

	/**
	 * 取结果中 resultStatus={...} 花括号里的值
	 */
	private String getResultStatus(String result) {
		for (String item : result.split(";")) {
			if (item.startsWith("resultStatus=")) {
				// Example: "resultStatus={9000};memo={}" gives "9000". An item missing either
				// brace makes substring throw.
				return item.substring(item.indexOf("{") + 1, item.lastIndexOf("}"));
			}
		}
		// This happens when no item starts with resultStatus=, and pay then reports a failure.
		return null;
	}
}
