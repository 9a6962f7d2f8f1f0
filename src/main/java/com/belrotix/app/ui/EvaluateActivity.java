/*
 * Screen where a parent rates a lesson on three bars and writes a comment. Each bar has its own
 * listener that turns the rating into a word on a paired label. Submitting checks the comment,
 * averages the three whole-number ratings and sends everything with the lesson id. A wait dialog
 * stays open until one of the two response callbacks closes it. On success it sets RESULT_OK,
 * sends update and finish broadcasts, opens EvaluateSucceedActivity with the class type, teacher
 * name and class id, then closes itself.
 */
package com.belrotix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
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
import com.belrotix.app.bean.Result;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class EvaluateActivity extends BaseActivity implements View.OnClickListener,
		DialogControl {
	@InjectView(R.id.title_tv)
	TextView title_tv;
	@InjectView(R.id.tijiao_tv)
	TextView tvTijiao;
	@InjectView(R.id.zhunshi_number)
	TextView zhunshi_number;
	@InjectView(R.id.beike_number)
	TextView beike_number;
	@InjectView(R.id.shirong_number)
	TextView shirong_number;
	@InjectView(R.id.zhunshipingjia)
	TextView zhunshipingjia;
	@InjectView(R.id.shirongpingjia)
	TextView shirongpingjia;
	@InjectView(R.id.beikepingjia)
	TextView beikepingjia;
	@InjectView(R.id.beike_ratingbar)
	RatingBar beike_ratingbar;
	@InjectView(R.id.shirong_ratingbar)
	RatingBar shirong_ratingbar;
	@InjectView(R.id.zhushi_ratingbar)
	RatingBar zhushi_ratingbar;
	@InjectView(R.id.tuichu_pinglun_rl)
	RelativeLayout rlTuichu;
	@InjectView(R.id.content_edit)
	EditText content_edit;
	/**
	 * Holds this activity so the anonymous response handler can use it as a Context, because
	 * `this` there means the handler.
	 */
	EvaluateActivity activity;
	String classId;
	String classType;
	String teacherName;
	private WaitDialog loadingDialog;
	/**
	 * Gates both `showWaitDialog` and `dismissWaitDialog`. Within this class it is only ever set
	 * to true.
	 */
	private boolean showDialog = true;
	private String shareUrl;
	private String teacherAvatar;
	/**
	 * `initData` overwrites this with `getStringExtra`, which gives null when the intent has no
	 * "lessonId" extra.
	 */
	private String lessonId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before `ButterKnife.inject`, or the required view lookups
		// fail. `initData` and `applyFonts` run after injection because both use the injected
		// fields.
		setContentView(R.layout.activity_pingjia);
		activity = this;
		setTitleName("家长评价");
		PushAgent.getInstance(activity).onAppStart();
		ButterKnife.inject(this);
		initData();
		applyFonts();
		AppManager.getInstance().pushActivity(this);

	}

	/**
	 * Applies the shared font to the eight labels and then to the comment box. All of these views
	 * must already be injected.
	 */
	private void applyFonts() {
		List<TextView> textViews = new ArrayList<TextView>();
		textViews.add(title_tv);
		textViews.add(tvTijiao);
		textViews.add(zhunshi_number);
		textViews.add(beike_number);
		textViews.add(shirong_number);
		textViews.add(zhunshipingjia);
		textViews.add(shirongpingjia);
		textViews.add(beikepingjia);
		for (int i = 0; i < textViews.size(); i++) {
			FontsManager.getInstance(this).applyFont(textViews.get(i));
		}
		FontsManager.getInstance(this).applyFont(content_edit);

	}

	private void initData() {
		// Each extra is null when the caller left it out. `classType` and `teacherName` are passed
		// on unchanged to the success screen.
		classType = this.getIntent().getStringExtra("classType");
		teacherName = this.getIntent().getStringExtra("TeacherName");
		teacherAvatar = this.getIntent().getStringExtra("teacherAvatar");
		shareUrl = this.getIntent().getStringExtra("shareUrl");
		lessonId = this.getIntent().getStringExtra("lessonId");
		showDialog = true;
		rlTuichu.setOnClickListener(this);
		tvTijiao.setOnClickListener(this);
		// Each listener is tied to one label. The zhushi bar updates `zhunshi_number`, and the
		// other two bars update their own number labels.
		myRatingBarChangeListener zhushi_listener = new myRatingBarChangeListener(
				zhunshi_number);
		zhushi_ratingbar.setOnRatingBarChangeListener(zhushi_listener);
		myRatingBarChangeListener shirong_ratingBarChangeListener = new myRatingBarChangeListener(
				shirong_number);
		shirong_ratingbar
				.setOnRatingBarChangeListener(shirong_ratingBarChangeListener);
		myRatingBarChangeListener beike_ratingBarChangeListener = new myRatingBarChangeListener(
				beike_number);
		beike_ratingbar
				.setOnRatingBarChangeListener(beike_ratingBarChangeListener);
	}

	// 自定义评分监听类
	class myRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
		/**
		 * Label that this listener rewrites. It is fixed per rating bar when the listener is
		 * constructed.
		 */
		TextView ratingText;

		public myRatingBarChangeListener(TextView ratingText) {
			this.ratingText = ratingText;

		}

		/**
		 * Compares the float rating against whole numbers. Any value of 1 or less, including 0,
		 * shows the first word. A fractional value such as 2.5 matches no branch, so the label
		 * keeps its previous text.
		 */
		@Override
		public void onRatingChanged(RatingBar ratingBar, float ratingCount,
				boolean arg2) {
			if (ratingCount <= 1) {
				ratingText.setText("很差");
			} else if (ratingCount == 2) {
				ratingText.setText("一般");
			} else if (ratingCount == 3) {
				ratingText.setText("好");
			} else if (ratingCount == 4) {
				ratingText.setText("很好");

			} else if (ratingCount == 5) {
				ratingText.setText("非常好");
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Only the exit area and the submit text have this activity
		// registered as their click listener.
		switch (v.getId()) {
		case R.id.tuichu_pinglun_rl:
			finish();
			break;
		case R.id.tijiao_tv:
			submitEvaluation();
			break;

		default:
			break;
		}

	}

	/**
	 * Reads the comment and the three ratings, truncating each rating to an int. A 10-character
	 * minimum applies to the comment text. Validation failures only show a toast, so no request is
	 * sent and no dialog is shown.
	 */
	private void submitEvaluation() {

		String content = content_edit.getText().toString();
		int zhushi = (int) zhushi_ratingbar.getRating();
		int shirong = (int) shirong_ratingbar.getRating();
		int beike = (int) beike_ratingbar.getRating();
		// The average uses the truncated ints. For 5, 4 and 4 it is 13 / 3f = 4.333…, which is
		// sent as "4.3". For 5, 4 and 3 it is exactly 4.0, sent as "4.0".
		float average = (zhushi + shirong + beike) / 3f;
		if (content == null || content.equals("")) {
			AppContext.showToast("评论内容不能为空！");
		} else if (content.length() < 10) {
			AppContext.showToast("评论内容不能少于10个字！");
		} else {
			// Both response callbacks close this dialog through dismissWaitDialog.
			showWaitDialog(getString(R.string.feedback_loading_text));
			// All three ratings are sent as strings, along with the logged-in user's id and
			// `lessonId`. The result arrives in `responseHandler`.
			YHXApi.evaluateCourse(AppContext.getInstance().getLoginUser().getUserId(),
					lessonId, String.valueOf(zhushi), String.valueOf(shirong),
					String.valueOf(beike), String.format("%.1f", average),
					content, responseHandler);

		}

	}

	public void onResume() {

		super.onResume();
	}

	public void onPause() {

		super.onPause();
	}

	/**
	 * Removes this activity from AppManager, pairing with the `pushActivity` call in `onCreate`.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}

	/**
	 * Delegates to the String overload through the resource-id overload, so all three variants
	 * share one dialog.
	 */
	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int resId) {
		return showWaitDialog(getString(resId));
	}

	@Override
	public WaitDialog showWaitDialog(String message) {
		// The dialog is created lazily once and then reused. Each call updates its message before
		// showing it. The method returns null whenever `showDialog` is false.
		if (showDialog) {
			if (this.loadingDialog == null) {
				this.loadingDialog = DialogHelper.getWaitDialog(this, message);
			}
			if (this.loadingDialog != null) {
				this.loadingDialog.setMessage(message);
				this.loadingDialog.show();
			}
			return this.loadingDialog;
		} else {
			return null;
		}
	}

	/**
	 * Clearing the reference after a dismiss makes the next show build a fresh dialog. If
	 * `dismiss` throws, the exception is printed and the old reference is kept.
	 */
	@Override
	public void dismissWaitDialog() {

		if (showDialog) {
			if (this.loadingDialog != null) {
				try {
					loadingDialog.dismiss();
					loadingDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Created when the activity is constructed and shared by every submission. Both callbacks
	 * start by closing the wait dialog.
	 */
	private final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int arg0, Header[] arg1, String arg2) {
			System.out.println("mHandler+arg2=================" + arg2);

			dismissWaitDialog();

			// An empty body is routed to `onFailure` with a null throwable. That calls
			// `dismissWaitDialog` again, which does nothing because the reference is already null,
			// and then shows the generic failure toast.
			if (StringUtils.isEmpty(arg2)) {
				onFailure(arg0, arg1, arg2, null);
			} else {

				Result res = JsonUtils.parseResult(arg2);
				// Success and the message shown on refusal both come from `JsonUtils.parseResult`.
				if (res.isSuccess()) {
					// class_id is optional; a malformed body still leads to the success screen
					try {
						JSONObject json = new JSONObject(arg2);
						if (json.has("data")) {
							JSONObject data = json.getJSONObject("data");
							// `optString` gives an empty string when "class_id" is missing. A
							// "data" value that is not an object throws, the empty catch swallows
							// it, and `classId` keeps its previous value (null on the first
							// attempt).
							classId = data.optString("class_id").trim();

						}
					} catch (Exception e) {
					}

					Intent intent = new Intent();
					// The result is set before `finish` so the calling screen receives RESULT_OK
					// with an empty intent.
					setResult(RESULT_OK, intent);
					sendBroadcast(new Intent("com.belrotix.app.action.EVALUTE_UPDATE"));

					Intent i = new Intent();
					// Uses `activity` as the Context because this code runs inside the anonymous
					// handler.
					i.setClass(activity, EvaluateSucceedActivity.class);
					i.putExtra("classType", classType);
					i.putExtra("TeacherName", teacherName);
					i.putExtra("class_id", classId);
					activity.startActivity(i);
					// The finish broadcast goes out after the success screen has been started,
					// then this screen closes.
					Intent finishIntent = new Intent("com.belrotix.app.action.FINISH");
					sendBroadcast(finishIntent);
					finish();

				} else {
					AppContext.showToast(res.getMessage());
				}
			}
		}

		// Handles transport failures and the cases routed here from `onSuccess`. It always closes
		// the dialog and shows the same commit-failure toast.
		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
			dismissWaitDialog();
			AppContext.showToast(R.string.feedback_commit_fail_text);
		}
	};

}
