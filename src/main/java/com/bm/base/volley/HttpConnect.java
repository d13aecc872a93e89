/*
 * Holds the app's single Volley RequestQueue and application Context in a static instance that
 * init creates. getInstance returns null until init has run, and add only puts a request on the
 * queue, leaving delivery to Volley.
 */
package com.bm.base.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 网络访问入口：全应用共用一个 Volley 请求队列。
 * init 在 Application 启动时调用一次，同时初始化图片加载（ImageLoader）。
 */
public class HttpConnect {
	private static HttpConnect instance;

	private final Context context;
	private final RequestQueue queue;

	private HttpConnect(Context context) {
		this.context = context;
		this.queue = Volley.newRequestQueue(context);
	}

	public static void init(Context context) {
		// Calling init again replaces the instance and its queue with new ones.
		instance = new HttpConnect(context.getApplicationContext());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
	}

	public static HttpConnect getInstance() {
		return instance;
	}

	public <T> Request<T> add(Request<T> request) {
		return queue.add(request);
	}

	/** 请求没有 Activity 时用来提示的 Context */
	Context getContext() {
		return context;
	}
}
