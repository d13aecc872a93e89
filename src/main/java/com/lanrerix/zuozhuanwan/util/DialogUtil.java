/*
 * Shows two-button confirmation dialogs through DoubleBtnDialog.Builder. Both buttons dismiss the
 * dialog before any callback runs. With a DialogCallBack, only the positive button reports back.
 * With a DialogCancelCallBack, the negative button also calls clickCancelBtn. The shortest
 * overload fills in the labels "确定" and "取消".
 */
package com.lanrerix.zuozhuanwan.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.lanrerix.zuozhuanwan.util.InterfaceUtil.DialogCallBack;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil.DialogCancelCallBack;
import com.lanrerix.zuozhuanwan.view.DoubleBtnDialog;

public class DialogUtil {
	/**
	 * 弹窗提示- 带确定和取消按钮的弹窗
	 */	
	public static void showDialog(Context context, String msg, final DialogCallBack callBack) {
		showDialog(context, "确定", "取消", msg, callBack);
	}
	
	/**
	 * 弹窗提示- 带确定和取消按钮的弹窗
	 */	
	public static void showDialog(Context context, final String btnYes, final String btnNo, String msg, final DialogCallBack callBack) {
		DoubleBtnDialog.Builder bui = new DoubleBtnDialog.Builder(context);
		bui.setMessage(msg);
		bui.setPositiveButton(btnYes, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callBack.clickSureBtn();
			}
		});
		// In this overload the negative button only dismisses, and no callback is made.
		bui.setNegativeButton(btnNo, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		bui.create().show();
	}
	
	/**
	 * 弹窗提示- 带确定和取消按钮的弹窗，取消按钮也有回调
	 */	
	public static void showDialog(Context context, final String btnYes, final String btnNo, String msg, final DialogCancelCallBack callBack) {
		DoubleBtnDialog.Builder bui = new DoubleBtnDialog.Builder(context);
		bui.setMessage(msg);
		bui.setPositiveButton(btnYes, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callBack.clickSureBtn();
			}
		});
		bui.setNegativeButton(btnNo, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callBack.clickCancelBtn();
			}
		});
		bui.create().show();
	}
}
