/*
 * Sends every API request through one shared AsyncHttpClient, which setHttpClient must supply
 * before any other call here. get and post put the base address in front of the relative path,
 * reading it again on each call from the system property api.base.url or else API_URL. When
 * TLog.DEBUG is set, they also log the path and parameters. getApiHostUrl moves fixed absolute
 * addresses to that same base, and getUserAgent builds the client's agent string.
 */
package com.belrotix.app.api;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belrotix.app.AppContext;
import com.belrotix.app.util.TLog;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;

/**
 * 所有接口请求的入口，YHXApi 只传相对路径（以 '?' 结尾），这里拼上服务器地址。
 */
public class ApiHttpClient {

	public static final String TAG = "ApiHttpClient";

	/** 默认服务器地址，必须以 '/' 结尾；系统属性 api.base.url 可覆盖 */
	public static final String API_URL = "http://www.app-host.example/";

	/** 下单时作为 if_test 传给服务器，0 为正式 */
	public static int ifTest = 0;

	private static AsyncHttpClient client;

	public static void setHttpClient(AsyncHttpClient c) {
		client = c;
	}

	public static void setUserAgent(String userAgent) {
		client.setUserAgent(userAgent);
	}

	/**
	 * 清除请求保存的 cookie
	 */
	public static void clearCookies() {
		// AppContext gives the client a PersistentCookieStore, so this also empties the saved copy
		CookieStore store = (CookieStore) client.getHttpContext().getAttribute(
				ClientContext.COOKIE_STORE);
		store.clear();
	}

	/**
	 * 拼出完整的接口地址，每次都读取 api.base.url
	 */
	public static String getAbsoluteApiUrl(String partUrl) {
		return System.getProperty("api.base.url", API_URL) + partUrl;
	}

	/**
	 * 写死的完整地址：设置了 api.base.url 时把协议和主机换成它，否则原样返回
	 */
	public static String getApiHostUrl(String url) {
		String base = System.getProperty("api.base.url");
		return base == null ? url : url.replaceFirst("^\\w+://[^/]+/", base);
	}

	public static void get(String partUrl, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.get(getAbsoluteApiUrl(partUrl), params, handler);
		if (TLog.DEBUG) {
			Log.d(TAG, "GET " + partUrl + "&" + params);
		}
	}

	public static void post(String partUrl, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.post(getAbsoluteApiUrl(partUrl), params, handler);
		if (TLog.DEBUG) {
			Log.d(TAG, "POST " + partUrl + "&" + params);
		}
	}

	/**
	 * 由应用版本和系统信息组成的 User-Agent
	 */
	public static String getUserAgent(AppContext appContext) {
		PackageInfo info = appContext.getPackageInfo();
		// The result has the form yhx/versionName_versionCode/Android/release/model.
		StringBuilder ua = new StringBuilder("yhx");
		ua.append("/" + info.versionName + "_" + info.versionCode);// 版本
		ua.append("/Android");// 平台
		ua.append("/" + Build.VERSION.RELEASE);// 系统版本
		ua.append("/" + Build.MODEL);// 机型
		return ua.toString();
	}
}
