/*
 * Opens a web page in a WebView. The address comes from the "uri" extra, or from an article whose
 * URL is fetched through YHXApi when the "h5" extra is present. initContent configures the
 * WebView, picks one of these two sources and sets up the retry click on the error layout.
 * MyWebViewClient and MyWebChromeClient drive mErrorLayout: it shows loading when a page starts
 * and hides when the page finishes or progress passes 90, unless onReceivedError has set
 * loadFailed. The static instance and the AppManager registration follow the activity from
 * onCreate to onDestroy.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.HelpBean;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import org.apache.http.Header;

/**
 * 使用WebView浏览器打开网页<br />
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewBrowserActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.webview_itile_tv)
	TextView webview_itile_tv;
	@InjectView(R.id.webview)
	WebView mWebView;
	@InjectView(R.id.back_btn_layout)
	RelativeLayout back_btn_layout;
	/**
	 * Set in onCreate. onDestroy clears it only if it still points to this activity, so a newer
	 * instance stays registered.
	 */
	public static WebViewBrowserActivity instance = null;
	/**
	 * Obtained in configureWebView, which runs before any page load, so onPageStart can always use
	 * it.
	 */
	private CookieManager cookieManager;
	public static final String DEFAULT = "http://www.edu-portal.example/";
	/**
	 * The page to load or retry. It is set from the intent, from the article response, or from the
	 * failing URL in onReceivedError.
	 */
	String url;
	GestureDetector gestureDetector;
	/**
	 * Counts double taps and starts at 1, so the first double tap is handled as odd.
	 */
	private int clickCount = 1;// 记录双击次数
	/**
	 * -1 means no article id was given. It selects a direct load or an API fetch, both at start
	 * and on retry.
	 */
	int h5Type = -1;
	/**
	 * Reset at each page start and set by onReceivedError. While it is true, neither onPageFinish
	 * nor onProgressChanged hides the error view.
	 */
	private boolean loadFailed = false;// 当前页面是否加载失败

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		setContentView(R.layout.webview_browser_layout);
		instance = this;
		ButterKnife.inject(this);
		initContent();
		AppManager.getInstance().pushActivity(this);
	}

	private void initContent() {
		FontsManager.getInstance(this).applyFont(webview_itile_tv);
		mWebView.setVisibility(View.VISIBLE);
		// Runs before any load, so the clients and cookieManager exist when the first
		// onPageStarted fires.
		configureWebView();
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		if (!StringUtils.isEmpty(title)) {
			webview_itile_tv.setText(title);
			setTitleName(title);
		}
		// For example, h5=3 fetches article 3 first. With no "h5" extra the value stays -1 and the
		// "uri" extra is used.
		h5Type = intent.getIntExtra("h5", -1);
		if (h5Type != -1) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			// Without a network connection the error layout is shown at once and no request is
			// sent.
			if (TDevice.isNetworkAvailable())
				YHXApi.getArticle(h5Type, responseHandler);
			else
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			url = intent.getStringExtra("uri");
			if (StringUtils.isEmpty(url))
				url = DEFAULT;
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			mWebView.loadUrl(url);
		}
		gestureDetector = new GestureDetector(this, new MyGestureListener());
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns the detector's result, so touches the detector does not consume still
				// reach the WebView's own handling.
				return gestureDetector.onTouchEvent(event);// 设置WebView触摸事件监听（主要监听双击事件）
			}
		});
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries the last source when the error layout is tapped. The null check covers
				// taps after onDestroy.
				if (mWebView != null) {
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					if (TDevice.isNetworkAvailable()) {
						// A failed page retries its failing URL. An article id fetches the article
						// again instead.
						if (h5Type == -1)
							mWebView.loadUrl(url);
						else
							YHXApi.getArticle(h5Type, responseHandler);
					} else
						mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				}
			}
		});
		back_btn_layout.setOnClickListener(this);
	}

	final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// Uses the article's URL if the response parses into one. Otherwise it keeps the
			// current url, and if that is empty it falls back to DEFAULT.
			HelpBean bean = JsonUtils.parseHelp(responseString);
			if (bean != null && !StringUtils.isEmpty(bean.getUrl()))
				url = bean.getUrl();
			if (StringUtils.isEmpty(url))
				url = DEFAULT;
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			// The response can arrive after onDestroy has nulled mWebView, so the load is skipped
			// in that case.
			if (mWebView != null && !StringUtils.isEmpty(url))
				mWebView.loadUrl(url);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			// Has no null check, unlike the retry listener.
			if (mWebView.canGoBack())
				mWebView.goBack();// 返回前一个页面
			else
				finish();
			break;
		default:
			break;
		}
	}

	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Tells even from odd double-tap counts before clickCount is increased.
			if (clickCount % 2 == 0) {// 偶数次双击
			} else {// 奇数次双击
			}
			clickCount++;
			return super.onDoubleTap(e);
		}
	}

	// startLoading
	protected void onPageStart(WebView view, String url) {
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		// 同步cookie
		cookieManager.setCookie(url, AppContext.getInstance().getProperty("yhx_cookie"));
	}

	// stopLoading
	protected void onPageFinish(WebView view, String url) {
		// When onReceivedError fired for this load, the error view stays visible after the finish
		// callback.
		if (!loadFailed)
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
	}

	// TitleReceived
	protected void onTitleReceived(WebView view, String title) {

	}

	protected void onIconReceived(WebView view, Bitmap icon) {

	}

	/**
	 * 设置webview
	 */
	@SuppressLint("NewApi")
	private void configureWebView() {
		cookieManager = CookieManager.getInstance();
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认的缓存使用模式
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		// Together with setLoadWithOverviewMode, this lays the page out at viewport width and
		// zooms it out to fit the screen.
		settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		// Plugin state and hiding the zoom buttons are set only from API level 11 (HONEYCOMB)
		// upward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setDisplayZoomControls(false);// 不显示缩放按钮
		}
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
	}

	/**
	 * webviewcleint 作⽤：1. 处理各种通知 & 请求事件 2. 监听URL截取URL
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!StringUtils.isEmpty(url)) {
				// A tel: link starts a view intent and is consumed. A null or empty URL is also
				// consumed, and any other URL shows loading and loads normally.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Clears the error flag before the loading state is shown for the new page.
			loadFailed = false;
			onPageStart(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			onPageFinish(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Stores the failing address, so a tap on the error layout reloads that page instead
			// of the first one.
			url = failingUrl;
			loadFailed = true;
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}

	}

	/**
	 * WebChromeClient主要辅助WebView⼀时间获取各种页⾯加载的信息。
	 */
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			onTitleReceived(view, title);
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
			onIconReceived(view, icon);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// For example, progress 95 hides the loading view before onPageFinished arrives. No
			// value of progress hides it after a failure.
			if (newProgress > 90 && !loadFailed)
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDoDefaultAction = false;
		// Back with history goes back one page and reports the key as handled. Back without
		// history finishes the activity. Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			isDoDefaultAction = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return isDoDefaultAction || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mWebView.onPause();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (mWebView != null)
				mWebView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView after super.onDestroy, then on API level 11 and up drops the
		// reference.
		super.onDestroy();
		mWebView.destroy();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			if (mWebView != null)
				mWebView = null;
		}
		AppManager.getInstance().finishActivity(this);
		// Clears the static reference only if no newer instance has replaced it.
		if (instance == this)
			instance = null;
	}
}
