/*
 * Shows an H5 page whose address, title and share data arrive in a Bundle under the intent extra
 * "data". onCreate injects the views, then readIntentData fills the flags and fields, then
 * setupWebView configures and loads the page, and that order is required. The WebViewClient shows
 * a loading state on each navigation, and the page-finished callback hides it through
 * hideLoadingHandler. If the page may use JavaScript, a bridge named "yhxClient" lets the page
 * start a share through shareHandler or close the activity.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.belrotix.app.ShareManager;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.StringUtils;

/**
 * 加载h5页面
 */
@SuppressLint("NewApi")
public class WebActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.webview)
	WebView mWebView;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.webview_itile_tv)
	TextView webview_itile_tv;
	@InjectView(R.id.share_btn_layout)
	RelativeLayout share_btn_layout;
	@InjectView(R.id.back_btn_layout)
	RelativeLayout back_btn_layout;
	/**
	 * Set only in readIntentData. setupWebView reads it to decide whether the page gets the
	 * JavaScript bridge.
	 */
	private boolean isSupportJS = false;// 是否支持JS
	private boolean isSupportShare = false;// 是否支持分享
	private String title;
	private String shareUrl;
	private String content;
	private String imgUrl;
	/**
	 * Used when the "data" bundle maps no value to "shareUrl".
	 */
	public static final String DEFAULT = "http://www.edu-portal.example/";
	private WebViewClient webViewClient = new WebViewClient() {
		// A tel: link starts a view intent and returns true, so the WebView does not load it. A
		// null or empty URL also returns true, so nothing loads. Any other URL turns on the
		// loading layout and is left to the default handling.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!StringUtils.isEmpty(url)) {
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					// 开启进度条
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
			return true;
		};

		// 页面加载结束后调用
		public void onPageFinished(WebView view, String url) {
			// Hides the loading layout through the handler instead of setting it here directly.
			hideLoadingHandler.sendEmptyMessage(0);
		};
	};
	private WebChromeClient webChromeClient = new WebChromeClient() {
	};

	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * creates the activity.
	 */
	Handler hideLoadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 关闭进度条
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		}
	};
	/**
	 * Receives the Bundle built in sendShareMessage. WebView calls JavascriptInterface methods on
	 * a background thread, so this handler moves the share and the reload onto the handler's own
	 * thread.
	 */
	private Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String title = bundle.getString("title", "");
			String content = bundle.getString("content", "");
			String shareUrl = bundle.getString("shareUrl", "");
			String imgUrl = bundle.getString("imgUrl", "");
			ShareManager.getInstance(WebActivity.this).shareToAll(title, content, shareUrl, imgUrl);
			// After sharing, a non-empty shareUrl is also loaded into the WebView. The null check
			// covers messages that arrive after onDestroy has cleared mWebView.
			if (mWebView != null && !StringUtils.isEmpty(shareUrl)) {
				String url = shareUrl;
				mWebView.loadUrl(url);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_browser_layout);
		ButterKnife.inject(this);
		// readIntentData needs the views that inject has bound. setupWebView needs isSupportJS and
		// shareUrl, which readIntentData sets.
		readIntentData();
		setupWebView();
	}

	/**
	 * 加载webview
	 */
	@JavascriptInterface
	@SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
	private void setupWebView() {
		FontsManager.getInstance(this).applyFont(webview_itile_tv);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// Keeps the default agent string and appends "/yhxClient"; for example, "...Mobile
		// Safari/537.36" becomes "...Mobile Safari/537.36/yhxClient".
		String ua = mWebView.getSettings().getUserAgentString() + "/yhxClient";
		mWebView.getSettings().setUserAgentString(ua);
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(webChromeClient);
		// 如果支持JS，那么就设置JS接口
		if (isSupportJS)
			mWebView.addJavascriptInterface(new YHXJavaScriptInterface(), "yhxClient");
		// A missing or null shareUrl has already become DEFAULT. Only an explicitly empty string
		// reaches this branch, and it closes the activity without loading anything.
		if (TextUtils.isEmpty(shareUrl))
			finish();
		else {
			mWebView.loadUrl(shareUrl);
			// 开启进度条
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		}
	}

	/**
	 * 读取intent中的数据
	 */
	private void readIntentData() {
		// Requires the caller to supply a Bundle under "data". Every setting below is read from
		// it.
		Bundle bundle = getIntent().getBundleExtra("data");
		isSupportJS = bundle.getBoolean("isSupportJS", false);
		isSupportShare = bundle.getBoolean("isSupportShare", false);
		title = bundle.getString("title", "");
		// getString with a default returns DEFAULT both when the key is missing and when it maps
		// to null. An empty string is returned as it is.
		shareUrl = bundle.getString("shareUrl", DEFAULT);
		content = bundle.getString("content", "");
		imgUrl = bundle.getString("imgUrl", "");
		webview_itile_tv.setText(title);
		back_btn_layout.setOnClickListener(this);
		if (isSupportShare) {
			share_btn_layout.setVisibility(View.VISIBLE);
			share_btn_layout.setOnClickListener(this);
			// Passes the intent's share values to ShareManager once here. The share button in
			// onClick then only opens the board.
			ShareManager.getInstance(this).shareToAll(title, content, shareUrl, imgUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks back through the page history and closes the activity when there is
		// none.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
			} else
				finish();
		}
		// Returns false for every key, the back key included. No key event goes on to the
		// superclass.
		return false;
	}

	@SuppressLint("ParcelCreator")
	class YHXJavaScriptInterface implements Parcelable {
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
		}

		/**
		 * 点击分享的时候的回调
		 */
		@JavascriptInterface
		public void turn_yhx_client(String title, String content, String shareUrl, String imgUrl) {
			// Hands the values to shareHandler, so sharing does not run on the bridge thread.
			sendShareMessage(title, content, shareUrl, imgUrl);
		}

		/**
		 * 返回按钮的回调
		 */
		@JavascriptInterface
		public void exitWebView() {
			finish();
		}
	}

	/**
	 * 赋值并且发送Handler通知
	 */
	private void sendShareMessage(String title, String content, String shareUrl, String imgUrl) {
		// The bundle keys must match the ones shareHandler reads. A missing value is read back as
		// an empty string there.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("content", content);
		bundle.putString("shareUrl", shareUrl);
		bundle.putString("imgUrl", imgUrl);
		msg.setData(bundle);
		msg.what = 0;
		shareHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Works the same way as the hardware back key in onKeyDown.
		case R.id.back_btn_layout:
			if (mWebView != null && mWebView.canGoBack())
				mWebView.goBack();
			else
				finish();
			break;
		case R.id.share_btn_layout:
			ShareManager.getInstance(this).openShareBoard();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWebView != null)
			mWebView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView before super.onDestroy and nulls the field. Later callers that
		// check mWebView for null, such as shareHandler and onKeyDown, then skip it.
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The check only lets this branch run from API level 11 (HONEYCOMB) upward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (mWebView != null)
				mWebView.onPause();
		}
	}

}
