/*
 * Screen shown after an evaluation is submitted. It reads teacher name, class type and class id
 * from the intent and requests share information for that class. An EmptyLayout shows the loading
 * and error states, and tapping it retries the request. A successful, parsed response is handed to
 * ShareManager. Four share buttons each call `shareTo` with one platform and log the same
 * analytics event. Both the finish button and the back key also close `LessonActivity.instance`
 * when it is set.
 */
package com.belrotix.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.ShareManager;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.bean.ShareMessageBean;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.TDevice;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论成功
 */
@SuppressWarnings("deprecation")
public class EvaluateSucceedActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.weixin_tv)
	TextView weixin_tv;
	@InjectView(R.id.qq_tv)
	TextView qq_tv;
	@InjectView(R.id.since_layout)
	RelativeLayout since_layout;
	@InjectView(R.id.weibo_tv)
	TextView weibo_tv;
	@InjectView(R.id.weixin_circle_tv)
	TextView weixin_circle_tv;
	@InjectView(R.id.firend_layout)
	RelativeLayout firend_layout;
	@InjectView(R.id.share_text_tv)
	TextView share_text_tv;
	@InjectView(R.id.finish_tv)
	TextView finish_tv;
	@InjectView(R.id.title_tv)
	TextView title_tv;
	@InjectView(R.id.show_text_tv)
	TextView show_text_tv;
	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;
	@InjectView(R.id.qq_layout)
	RelativeLayout qq_layout;
	@InjectView(R.id.whatchar_layout)
	RelativeLayout whatchar_layout;


	private UMSocialService socialService;

	private String shareTitle;
	private String shareUrlForShare;
	private String shareText;
	private String shareImage;

	/**
	 * Starts as an empty bean and is replaced by each parsed response. It can become null when
	 * parsing yields nothing.
	 */
	ShareMessageBean shareMessage = new ShareMessageBean();

	String classId;
	String teacherName;
	String classType;


	/**
	 * Views must be injected before `initData`, which uses them and starts the first request.
	 * `pushActivity` pairs with `finishActivity` in `onDestroy`.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_succeed);
		setTitleName("评论成功");
		ButterKnife.inject(this);
		AppManager.getInstance().pushActivity(this);
		initData();
		applyFonts();
	}

	private void applyFonts() {
		List<TextView> textViews = new ArrayList<TextView>();
		textViews.add(finish_tv);
		textViews.add(title_tv);
		textViews.add(show_text_tv);
		textViews.add(share_text_tv);
		textViews.add(weibo_tv);
		textViews.add(weixin_tv);
		textViews.add(weixin_circle_tv);
		textViews.add(qq_tv);
		for (int i = 0; i < textViews.size(); i++) {
			FontsManager.getInstance(this).applyFont(
					textViews.get(i));
		}



	}

	private void initData() {
		teacherName = this.getIntent().getStringExtra("TeacherName");
		classType = this.getIntent().getStringExtra("classType");
		classId = this.getIntent().getStringExtra("class_id");
		// The retry listener is installed before the first load, so an error state can be tapped
		// to request again.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		loadData();
		qq_layout.setOnClickListener(this);
		firend_layout.setOnClickListener(this);
		since_layout.setOnClickListener(this);
		whatchar_layout.setOnClickListener(this);
		finish_tv.setOnClickListener(this);
		initShareService();
	}

	/**
	 * Shows the loading state first. Without a network it goes straight to the error state and
	 * sends nothing. Otherwise `shareHandler` receives the response for `classId`.
	 */
	protected void loadData() {
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
	if (TDevice.isNetworkAvailable()) {
			YHXApi.getShareInfo("0", "", "", classId, shareHandler);

		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}

	}
	
	/**
	 * `shareTo` uses `socialService`, so this must run before any share button is pressed.
	 * `initData` calls it on create.
	 */
	private void initShareService() {
		 socialService = UMServiceFactory.getUMSocialService("yihaoxue");
	}
	/**
	 * Copies four values from `shareMessage` into fields. It then passes them to ShareManager in
	 * url, title, image, text order.
	 */
	protected void setupShare() {

		shareTitle = shareMessage.getContent();
		shareText = shareMessage.getImgUrl();
		shareImage = shareMessage.getShareUrl();
		shareUrlForShare = shareMessage.getTitle();
		ShareManager.getInstance(this).shareToAll(shareUrlForShare, shareTitle,
				shareImage, shareText);

	}

	TextHttpResponseHandler shareHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			System.out.println("shareHandler+responseString================="
					+ responseString);
			// Hides the loading state up front. Every failure path below sets the error state
			// again.
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			try {
				// A null body calls `onFailure`, then throws. The catch below calls `onFailure` a
				// second time, so the screen ends in the error state.
				if (responseString == null) {
					onFailure(statusCode, headers, responseString, null);
					throw new RuntimeException("load ad error");
				}

				Result res = JsonUtils.parseResult(responseString);
				if (res.isSuccess()) {
					// A null parse result, a refused result or any exception during parsing or
					// `setupShare` all end in `onFailure`.
					shareMessage = JsonUtils.parseShareMessage(responseString);
					if (shareMessage!=null) {
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
						setupShare();
					}else {
						onFailure(statusCode, headers, responseString, null);
					}
				} else {
					onFailure(statusCode, headers, responseString, null);
				}

			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseString, e);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Shows the network error view. Tapping it reruns `loadData` through the listener set
			// in `initData`.
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

		}

	};

	public void onResume() {

		super.onResume();
	}

	public void onPause() {

		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public void onClick(View v) {

		// The finish button closes the lesson screen when one is recorded. Each share button
		// shares to its platform and then logs "class_comment_share" with the teacher name and
		// class type.
		switch (v.getId()) {
		case R.id.finish_tv:
			if (LessonActivity.instance!=null) {
				LessonActivity.instance.finish();
			}
			finish();
			break;
		case R.id.since_layout:
		    shareTo(SHARE_MEDIA.SINA);
			AppAnalyticsConfig.onClassTypeEvent(EvaluateSucceedActivity.this,
					teacherName, classType, "class_comment_share");
			break;
		case R.id.whatchar_layout:
			shareTo(SHARE_MEDIA.WEIXIN);
			AppAnalyticsConfig.onClassTypeEvent(EvaluateSucceedActivity.this,
					teacherName, classType, "class_comment_share");
			break;
		case R.id.firend_layout:
			shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			AppAnalyticsConfig.onClassTypeEvent(EvaluateSucceedActivity.this,
					teacherName, classType, "class_comment_share");
			break;
		case R.id.qq_layout:
			shareTo(SHARE_MEDIA.QQ);
			AppAnalyticsConfig.onClassTypeEvent(EvaluateSucceedActivity.this,
					teacherName, classType, "class_comment_share");
			break;

		default:
			break;
		}

	}

	/**
	 * The back key closes the lesson screen when set, then this screen. It returns false without
	 * calling super. Every other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// going back also closes the lesson detail screen
			if (LessonActivity.instance!=null) {
				LessonActivity.instance.finish();
			}
			finish();
			return false;

		}

		return super.onKeyDown(keyCode, event);

	}
	
	/**
	 * Needs `socialService` from `initShareService`. The post listener's callbacks are empty, so
	 * the share outcome is not acted on here.
	 */
	private void shareTo(SHARE_MEDIA media) {
		socialService.c().p();
		
        socialService.a(
				EvaluateSucceedActivity.this, media,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                            SocializeEntity entity) {

                    }
                });
	}
}
