/*
 * Volley request that turns the response body into a clazz instance with Gson. An unknown charset
 * or malformed JSON becomes a ParseError, which ends in BaseRequest's deliverError, and the cache
 * entry is built from the response headers.
 */
package com.bm.base.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;

/**
 * 用 Gson 把返回的 JSON 解析成 clazz 对象的请求
 */
public class GsonRequest<T> extends BaseRequest<T> {
	/**
	 * One Gson instance is shared by all requests of every result type.
	 */
	private static final Gson GSON = new Gson();
	private final Class<T> clazz;

	public GsonRequest(Holder<T> holder, Class<T> clazz) {
		super(holder);
		this.clazz = clazz;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// 没有声明编码时按 JSON 的 UTF-8 读
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(GSON.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonParseException e) {
			return Response.error(new ParseError(e));
		}
	}
}
