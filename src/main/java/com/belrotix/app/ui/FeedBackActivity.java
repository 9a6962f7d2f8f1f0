/*
 * Feedback screen where the user types a comment and taps the submit area. Non-blank text is sent
 * with the logged-in user's id through the remote API while a wait dialog is shown. A single
 * shared response handler dismisses the dialog, then either closes the screen on success or shows
 * the server's message. The activity registers itself with AppManager on create and removes itself
 * on destroy.
 */
package com.belrotix.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;

/**
 * 应用反馈主页类
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, DialogControl {

	@InjectView(R.id.comment_edit)
	EditText editComment;
	@InjectView(R.id.tijiao_tv)
	TextView tijiao_tv;
	
	@InjectView(R.id.commit_layout)
	RelativeLayout commit_layout;

	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout rlFanhui;
	@InjectView(R.id.title_tv)
	TextView title_tv;
	
	private WaitDialog waitDialog;

	private boolean dialogEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fankui);
		setTitleName("意见反馈");
		PushAgent.getInstance(this).onAppStart();
		// Must run before initListeners and setupFonts, because both use the bound view fields.
		ButterKnife.inject(this);
		initListeners();
		setupFonts();
		AppManager.getInstance().pushActivity(this);

	}
	
	private void setupFonts(){
	    // Applies the shared font to the title and submit label, then to the comment field.
	    TextView[] tvArray = {title_tv,tijiao_tv};
		for(int i=0;i<tvArray.length;i++){
			FontsManager.getInstance(this).applyFont(tvArray[i]);
		}	
		FontsManager.getInstance(this).applyFont(editComment);
	}

	private void initListeners() {
		dialogEnabled = true;
		rlFanhui.setOnClickListener(this);
		commit_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu_xinxi_rl: // 退回
			finish();
			break;
		case R.id.commit_layout: // 提交反馈
			submitFeedback();
			// Logs the submit analytics event after submitFeedback returns, including when the
			// text was blank and no request was sent.
			if (v.getId() == R.id.commit_layout) {
				AppAnalyticsConfig.onEvent(this, "mine_feedback_rightsubmit");
			}
			break;
		}
	}
	
	private void submitFeedback() {
		String content = editComment.getText().toString();
		// Whitespace-only input counts as empty: for example "   " trims to "", so only the prompt
		// toast shows and no request is sent.
		if (content == null || content.trim().equals("")) {
			AppContext.showToast("请输入你的反馈意见再提交！");
		} else {
			showWaitDialog(getString(R.string.feedback_loading_text));
			// The handler is one final field reused by every submit, and the result arrives later
			// on its callbacks.
			YHXApi.submitSuggestion(AppContext.getInstance().getLoginUser().getUserId(), content,
					responseHandler);
		}
	}
	
	private final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// The wait dialog is dismissed before either toast. On success the screen finishes; on
			// a server-reported failure it stays open with the typed text so the user can retry.
			Result res = JsonUtils.parseResult(responseString);
			dismissWaitDialog();
			if (res.isSuccess()) {
				AppContext.showToast(R.string.feedback_commit_success_text);
				finish();
			} else {
				AppContext.showToast(res.getMessage());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Network or HTTP failure shows only a fixed failure toast and keeps the screen and
			// text as they are.
			dismissWaitDialog();
			AppContext.showToast(R.string.feedback_commit_fail_text);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int textId) {
		return showWaitDialog(getString(textId));
	}

	@Override
	public WaitDialog showWaitDialog(String text) {
		// With dialogs disabled nothing is shown and null is returned, so callers of all three
		// overloads must allow a null result.
		if (dialogEnabled) {
			// The dialog is built once and then reused; later calls only replace its message
			// before showing it.
			if (waitDialog == null) {
				waitDialog = DialogHelper
						.getWaitDialog(FeedBackActivity.this, text);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(text);
				waitDialog.show();
			}
			return waitDialog;
		}
		return null;
	}

	@Override
	public void dismissWaitDialog() {
		if (dialogEnabled && waitDialog != null) {
			try {
				waitDialog.dismiss();
				// Cleared after dismissing so the next show builds a fresh dialog. If dismiss
				// throws, the trace is printed and the reference is kept.
				waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
