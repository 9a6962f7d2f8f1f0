/*
 * Hosts a WebView that loads one fixed page address and shows a loading layout until the page
 * finishes. onCreateView inflates the layout, injects the views, sets the title and configures the
 * WebView, then starts the load. onPageFinished posts to errorHandler, which hides the loading
 * layout. Page scripts can call turn_yhx_client on the object registered as "yhxClient". That call
 * bundles its four strings into a Message for shareHandler, which opens WebActivity only when the
 * current page shares host and scheme with the home address. A static field tracks the most
 * recently created view's fragment.
 */
package com.belrotix.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.ApiHttpClient;
import com.belrotix.app.base.BaseFragment;
import com.belrotix.app.stickhead.view.ScrollableHelper;
import com.belrotix.app.ui.WebActivity;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.StringUtils;

/**
 * 艺术圈面板Fragment
 */
@SuppressLint("NewApi")
public class WebViewFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
	/**
	 * Set by getInstance, overwritten with this in onCreateView and cleared in onDestroy.
	 */
	private static WebViewFragment instance = null;

	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.webview)
	WebView mWebView;
	@InjectView(R.id.webview_itile_tv)
	TextView webview_itile_tv;

	@InjectView(R.id.back_btn_layout)
	 RelativeLayout back_btn_layout;

	private View rootView;
	Context context;
	/**
	 * Computed once per fragment; it is both the page loaded and the reference address that
	 * isAppPage compares against.
	 */
	private final String url = ApiHttpClient.getApiHostUrl("http://www.artschool.example/webapp/app/artCircles.jsp");
	/**
	 * Private and only assigned here, so initWebView registers the JavaScript object every time.
	 */
	private boolean supportJs = true;

	public static WebViewFragment newInstance() {
		return new WebViewFragment();
	}

	/**
	 * Returns the fragment whose onCreateView ran last, or a new unattached one if the slot is
	 * empty. newInstance never touches this slot.
	 */
	public static WebViewFragment getInstance() {
		if (instance == null) {
			instance = new WebViewFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.webview_browser_layout, container,
				false);
		context = getActivity();
		// Points getInstance at this attached fragment from now on.
		instance = this;
		ButterKnife.inject(this, rootView);
		initTitle();
		initWebView();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@JavascriptInterface
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "JavascriptInterface" })
	private void initWebView() {
		FontsManager.getInstance(getActivity()).applyFont(webview_itile_tv);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// Every request from this WebView carries the default user agent with "/yhxClient"
		// appended.
		String ua = mWebView.getSettings().getUserAgentString()+ "/yhxClient";
		mWebView.getSettings().setUserAgentString(ua);
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(chromeClient);
		if (supportJs) {
			// The page reaches the interface as yhxClient, for example
			// yhxClient.turn_yhx_client(title, content, shareUrl, imgUrl).
			mWebView.addJavascriptInterface(
					new YHXJavaScriptInterface(), "yhxClient");
		}
		mWebView.loadUrl(url);
		// 2：加载中
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
	}

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			// Returning true keeps the WebView from loading. An empty address is swallowed, and
			// tel: addresses go to an ACTION_VIEW intent instead. Other addresses show the loading
			// layout and defer to the default behaviour, which lets the WebView load them itself.
			boolean ret = true;
			if (StringUtils.isEmpty(url))
				return ret;

			// 拨打电话
			if (url.startsWith(WebView.SCHEME_TEL)) {
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(it);
			}
			else {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				ret = super.shouldOverrideUrlLoading(view, url);
			}
			return ret;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The message content is ignored; any message to errorHandler hides the loading
			// layout.
			errorHandler.sendEmptyMessage(0);
		}
	};

	private WebChromeClient chromeClient = new WebChromeClient() {
	};

	Handler errorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 4：隐藏加载布局
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		}
	};

	private Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// JavaScript interface methods run off the UI thread, so sendShareMessage hands its
			// data to this Handler. The check compares the WebView's current address with the home
			// address, and the share screen opens only when they match.
			if (mWebView == null || !isAppPage(mWebView.getUrl())) {
				return;
			}
			Bundle bundle = msg.getData();
			// WebActivity receives the four share strings plus these two flags as one bundle under
			// the extra "data".
			bundle.putBoolean("isSupportJS", false);
			bundle.putBoolean("isSupportShare", true);
			Intent intent = new Intent();
			intent.setClass(context, WebActivity.class);
			intent.putExtra("data", bundle);
			context.startActivity(intent);
		};
	};

	/**
	 * 当前网页是否来自本应用的页面地址（同协议、同主机）
	 */
	private boolean isAppPage(String pageUrl) {
		if (StringUtils.isEmpty(pageUrl)) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri home = Uri.parse(url);
		return home.getHost() != null
				&& home.getHost().equalsIgnoreCase(page.getHost())
				&& home.getScheme() != null
				&& home.getScheme().equalsIgnoreCase(page.getScheme());
	}

	/**
	 * 初始化标题栏：设置标题文字并隐藏返回按钮
	 */
	private void initTitle() {
		webview_itile_tv.setText("艺术圈");
		back_btn_layout.setVisibility(View.GONE);
	}

	/**
	 * 刷新当前网页（下拉刷新时调用）
	 */
	public void reload() {
		if (mWebView != null) {
			// Shows the loading layout again; the next onPageFinished hides it.
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			mWebView.reload();
		}
	}

	@Override
	public View getScrollableView() {
		return mWebView;
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Skips the WebView pause below API 11.
		if (Build.VERSION.SDK_INT >= 11 && mWebView != null) {

			mWebView.onPause();
		}
	}

	/**
	 * 发送网页分享消息
	 * 
	 * @param title
	 * @param content
	 * @param shareUrl
	 * @param imgUrl
	 */
	private void sendShareMessage(String title, String content, String shareUrl,
			String imgUrl) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("content", content);
		bundle.putString("shareUrl", shareUrl);
		bundle.putString("imgUrl", imgUrl);
		msg.setData(bundle);
		// shareHandler ignores what; only the bundle matters.
		msg.what = 0;
		shareHandler.sendMessage(msg);
	}

	@SuppressLint("ParcelCreator")
	class YHXJavaScriptInterface implements Parcelable {

		@JavascriptInterface
		public void turn_yhx_client(String title, String content,
				String shareUrl, String imgUrl) {

			sendShareMessage(title, content, shareUrl, imgUrl);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}

	}

}
