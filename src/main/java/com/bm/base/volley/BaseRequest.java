/*
 * Base for Volley requests whose settings come from a Holder filled by chained setters. The
 * constructor hands the holder's method and URL to Volley, and getParams returns the holder's form
 * map. Volley's delivery callbacks first dismiss the holder's dialog, then either pass the parsed
 * result to ShowData or show a failure toast. Subclasses only need to parse the network response.
 */
package com.bm.base.volley;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bm.base.R;
import com.bm.base.ToastTools;
import com.bm.base.interfaces.ShowData;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类：参数由 Holder 带入。
 * 成功时关闭对话框并把结果交给 ShowData；失败时关闭对话框并提示 data_fail。
 * 两者都在主线程执行。
 */
public abstract class BaseRequest<T> extends Request<T> {
	/**
	 * Read by every callback rather than copied, so the request sees the Holder's field values as
	 * they are at that moment.
	 */
	protected final Holder<T> holder;

	public BaseRequest(Holder<T> holder) {
		// The error listener given to Volley is null because deliverError is overridden here.
		super(holder.httpType, holder.url, null);
		this.holder = holder;
	}

	/** POST 表单参数，Volley 按 UTF-8 编码 */
	@Override
	protected Map<String, String> getParams() {
		return holder.params;
	}

	@Override
	protected void deliverResponse(T response) {
		dismissDialog();
		holder.showData.showData(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		dismissDialog();
		// Without an Activity, the toast uses the application Context kept by HttpConnect, so
		// HttpConnect.init must have run.
		Context context = holder.activity != null ? holder.activity : HttpConnect.getInstance().getContext();
		ToastTools.show(context, context.getString(R.string.data_fail));
	}

	private void dismissDialog() {
		if (holder.dialog != null) {
			holder.dialog.dismiss();
		}
	}

	/**
	 * 一次请求的参数：地址、请求方式（默认 POST）、表单参数、加载对话框、结果回调
	 */
	public static class Holder<T> {
		String url;
		Activity activity;
		int httpType = Method.POST;
		final Map<String, String> params = new HashMap<String, String>();
		Dialog dialog;
		ShowData<T> showData;

		public Holder<T> setUrl(String url) {
			this.url = url;
			return this;
		}

		public Holder<T> setActivity(Activity activity) {
			this.activity = activity;
			return this;
		}

		/** 请求方式，取值同 Volley 的 Request.Method（0 为 GET，1 为 POST） */
		public Holder<T> setHttpType(int httpType) {
			this.httpType = httpType;
			return this;
		}

		public Holder<T> setParam(String key, String value) {
			params.put(key, value);
			return this;
		}

		public Holder<T> setDialog(Dialog dialog) {
			this.dialog = dialog;
			return this;
		}

		public Holder<T> setShowData(ShowData<T> showData) {
			this.showData = showData;
			return this;
		}
	}
}
