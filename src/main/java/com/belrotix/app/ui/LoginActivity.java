/*
 * Drives a phone-number login with an SMS verification code. Tapping the code link validates the
 * number, starts a countdown on that link and requests a code. A receiver registered in onCreate
 * pulls a six-digit code out of incoming SMS and writes it into the code box on the main thread.
 * Tapping login validates again, stores the phone, code and invite code in fields, shows a wait
 * dialog and posts them with the device id. loginHandler parses the reply and logs the user in,
 * and onLoginSuccess returns RESULT_OK and finishes.
 */
package com.belrotix.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.CustomChatManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.LoginUserBean;
import com.belrotix.app.bean.Result;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.util.TimeCountUtil;

import org.apache.http.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener, DialogControl {

	/**
	 * onLoginSuccess puts this value into the result Intent under EXTRA_REQUEST_CODE.
	 */
	public static final int REQUEST_LOGIN = 0;

	private static final String EXTRA_REQUEST_CODE = "YHX_BUNDLE_KEY_REQUEST_CODE";

	protected static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * A TextView bound to the huoqu_yanzheng_tv id; sendVerifyCode hands it to TimeCountUtil for
	 * the countdown.
	 */
	@InjectView(R.id.huoqu_yanzheng_tv)

	TextView huoqu_yanzheng_btn;

	@InjectView(R.id.title_tv)
	TextView title_tv;

	@InjectView(R.id.first_login_tv)
	TextView first_login_tv;

	@InjectView(R.id.invite_et)
	EditText invite_et;

	@InjectView(R.id.check_checkbox)
	CheckBox check_checkbox;

	@InjectView(R.id.yanzheng_et)
	EditText yanzheng_et;

	@InjectView(R.id.yonghu_xieyi_tv)
	TextView yonghu_xieyi_tv;

	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;

	@InjectView(R.id.login_tv)
	Button login_tv;

	@InjectView(R.id.number_edit)
	EditText phone_number_et;

	private final int requestCode = REQUEST_LOGIN;

	/**
	 * initViews overwrites this default with the "fromAction" Intent extra, and getStringExtra
	 * gives null when that extra is absent.
	 */
	private String fromAction = "";

	/**
	 * Kept so that onDestroy can unregister the same receiver instance that registerSmsReceiver
	 * registered.
	 */
	private BroadcastReceiver smsReceiver;
	
	/**
	 * showWaitDialog creates this lazily and dismissWaitDialog sets it back to null, so the next
	 * show after a dismissal builds a fresh dialog.
	 */
	private WaitDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitleName("快捷登录");
		PushAgent.getInstance(this).onAppStart();
		// Must run after setContentView so the injected fields can find their views. It must also
		// run before initViews, applyFonts and registerSmsReceiver, which all read those fields.
		ButterKnife.inject(this);
		AppManager.getInstance().pushActivity(this);
		initViews();
		applyFonts();
		registerSmsReceiver();
		// Set last, so the wait-dialog methods do nothing until every view is bound and the
		// receiver is registered.
		isActivityReady = true;
	}

	private void applyFonts() {
		TextView fonts[] = new TextView[4];
		fonts[0] = this.title_tv;
		fonts[1] = this.huoqu_yanzheng_btn;
		fonts[2] = this.yonghu_xieyi_tv;
		fonts[3] = this.first_login_tv;
		for (int i = 0; i < fonts.length; i++) {
			FontsManager.getInstance(this).applyFont(fonts[i]);
		}
		FontsManager.getInstance(this).applyFont(login_tv);
		FontsManager.getInstance(this).applyFont(phone_number_et);
		FontsManager.getInstance(this).applyFont(yanzheng_et);
		FontsManager.getInstance(this).applyFont(invite_et);
	}

	public void initViews() {
		// setFlags replaces all of the paint's existing flags, which is why anti-aliasing is
		// switched back on in the next line; the same pair is repeated for the code link.
		yonghu_xieyi_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		yonghu_xieyi_tv.getPaint().setAntiAlias(true);
		huoqu_yanzheng_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		huoqu_yanzheng_btn.getPaint().setAntiAlias(true);
		// One watcher instance is shared by all the fields, because afterTextChanged rechecks both
		// input boxes no matter which one changed.
		textChange change = new textChange();
		phone_number_et.addTextChangedListener(change);
		yanzheng_et.addTextChangedListener(change);
		check_checkbox.addTextChangedListener(change);

		fromAction = getIntent().getStringExtra("fromAction");

		login_tv.setOnClickListener(this);
		tuichu_xinxi_rl.setOnClickListener(this);
		huoqu_yanzheng_btn.setOnClickListener(this);
		yonghu_xieyi_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: close the screen, request a code, open the agreement page, or log
		// in.
		switch (v.getId()) {
		case R.id.tuichu_xinxi_rl:
			finish();
			break;
		case R.id.huoqu_yanzheng_tv:
			sendVerifyCode();
			break;
		case R.id.yonghu_xieyi_tv:
		  Intent intent = new Intent();
		  // Passes WebViewBrowserActivity a numeric "h5" extra and the page title.
		  intent.putExtra("h5", 6);
		  intent.putExtra("title", "艺好学用户协议");
		  intent.setClass( this,  WebViewBrowserActivity.class);
		  startActivity(intent);
			break;
		case R.id.login_tv:
			doLogin();
			break;
		default:
			break;
		}
	}

	class textChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Login is enabled only when both the phone box and the code box hold at least one
			// character. The invite box is never read here, so it stays optional. For example,
			// with a phone typed and the code empty, the button is disabled and gets the grey
			// background and #aeaeae text.
			boolean edit1 = false;
			boolean ss1 = false;
			if (phone_number_et.getText().length() > 0) {
				edit1 = true;
			}
			if (yanzheng_et.getText().length() > 0) {
				ss1 = true;
			}
			if (!edit1 || !ss1) {
				login_tv.setEnabled(false);
				login_tv.setBackgroundResource(R.drawable.shape_unlogin);
				login_tv.setTextColor(Color.parseColor("#aeaeae"));
			} else {
				login_tv.setEnabled(true);
				login_tv.setBackgroundResource(R.drawable.shape_login);
				login_tv.setTextColor(Color.parseColor("#ffffff"));
			}
		}
	}

	 /**
	  * Uses the same three phone checks as validateInput, in the same order: empty, then trimmed
	  * length 11, then isPhoneNumber.
	  */
	 private void sendVerifyCode() {
		String username = phone_number_et.getText().toString();

		// Stops at the first failing check, shows its toast and focuses the phone box; nothing is
		// sent in that case.
		if (StringUtils.isEmpty(username)) {
			AppContext.showToast(R.string.tip_please_input_username);
			phone_number_et.requestFocus();
		} else if (username.trim().length() != 11) {
			AppContext.showToast(R.string.tip_please_input_11);
			phone_number_et.requestFocus();
		} else if (!StringUtils
				.isPhoneNumber(username)) {
			AppContext.showToast(R.string.tip_please_input_correct);
			phone_number_et.requestFocus();
		} else {
			// The countdown starts before the request is sent and does not depend on the request's
			// result.
			new TimeCountUtil(this, 60000L, 1000L, 
					huoqu_yanzheng_btn).start();
			YHXApi.sendVerifyCode(username, sendCodeHandler);
		}
	}

	private void doLogin() {
		// validateInput shows its own toast on failure, so doLogin only has to return.
		if (!this.validateInput()) {
			return;
		}
		// Stored in fields because loginHandler later copies phone onto the returned user.
		phone = phone_number_et.getText().toString();
		verifyCode = yanzheng_et.getText().toString();
		inviteCode = invite_et.getText().toString();
		// Each path through loginHandler dismisses this dialog.
		showWaitDialog(R.string.progress_login);
		YHXApi.loginByPhone(phone, verifyCode, inviteCode,
				TDevice.getDeviceId(this), this.loginHandler);
	}

	private boolean validateInput() {
		// The checks run in this order and stop at the first failure: network, empty phone,
		// trimmed phone length not 11, isPhoneNumber, empty code, and the unchecked agreement box.
		if (!TDevice.isNetworkAvailable()) {
			AppContext.showToast(R.string.tip_no_internet);
			return false;
		}
		String username = phone_number_et.getText().toString();

		if (StringUtils.isEmpty(username)) {
			AppContext.showToast(R.string.tip_please_input_username);
			phone_number_et.requestFocus();
			return false;
		} else if (username.trim().length() != 11) {
			AppContext.showToast(R.string.tip_please_input_11);
			phone_number_et.requestFocus();
			return false;
		} else if (!StringUtils
				.isPhoneNumber(username)) {
			AppContext.showToast(R.string.tip_please_input_correct);
			phone_number_et.requestFocus();
			return false;
		}
		// Reuses username to hold the code box's text.
		username = yanzheng_et.getText().toString();
		if (StringUtils.isEmpty(username)) {
			AppContext.showToast(R.string.tip_please_input_vercode);
			yanzheng_et.requestFocus();
			return false;
		}
		
		// The text watcher never looks at this box, so the login button can be enabled while it is
		// unchecked; the agreement is enforced only here.
		if (!check_checkbox.isChecked()) {
			AppContext.showToast(R.string.tip_please_checkbox);
			return false;

		}
		return true;
	}

	/**
	 * doLogin writes phone; the SMS receiver writes smsCode and its Handler reads it.
	 */
	String phone;
	String smsCode;
	private String verifyCode;
	private String inviteCode;
	/**
	 * Both callbacks are empty, so neither success nor failure of the code request changes the
	 * screen.
	 */
	private final TextHttpResponseHandler sendCodeHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			
		}
	};

	private final TextHttpResponseHandler loginHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			Result rs;
			try {
				// The reply is parsed twice: first as a generic Result to read the success flag
				// and message, then as a LoginUserBean to get the user.
				rs = JsonUtils.parseResult(responseString);
				if (!rs.isSuccess()) {
					// logout runs on any rejection before the message is shown.
					AppContext.getInstance().logout();
					dismissWaitDialog();
					AppContext.showToast(rs.getMessage());
					return;
				}
				final LoginUserBean result = JsonUtils.parseLoginUser(responseString);
				
				// The phone typed into the form is stamped onto the user before the user is handed
				// to AppContext.
				result.getUser().setPhone(phone);
				AppContext.getInstance().loginUser(result.getUser());
				dismissWaitDialog();
				onLoginSuccess();
				
			} catch (Exception e) {
				// Any exception from parsing, loginUser or onLoginSuccess ends up here and is
				// reported through onFailure as a network-error toast.
				e.printStackTrace();
				onFailure(statusCode, headers, responseString, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// dismissWaitDialog checks for null, so it does nothing if a success path has already
			// dismissed the dialog.
			dismissWaitDialog();
			AppContext.showToast(R.string.tip_login_error_for_network);
		}
	};

	 final void onLoginSuccess() {
		// setResult has to happen before finish for the caller to receive RESULT_OK and this
		// extra.
		Intent data = new Intent();
		data.putExtra(LoginActivity.EXTRA_REQUEST_CODE,
				REQUEST_LOGIN);
		setResult(RESULT_OK, data);
		// Tells receivers of the USER_CHANGE action that the logged-in user has changed.
		sendBroadcast(new Intent(
				"com.belrotix.app.action.USER_CHANGE"));
		CustomChatManager.getInstance(this).connectChat(this);
		// Clears both flags on the static MainActivity instance.
		MainActivity.instance.isConflict = false;
		MainActivity.instance.isCurrentAccountRemoved = false;
		finish();
	}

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
		// Pairs with the registerReceiver call in registerSmsReceiver, which runs from onCreate.
		unregisterReceiver(this.smsReceiver);
	}
	private boolean isActivityReady;
	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String message) {
		// Returns null without showing anything until onCreate has finished. After that it builds
		// a dialog only when none exists, and otherwise just updates the existing dialog's
		// message.
		if (isActivityReady) {
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(this, message);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(message);
				waitDialog.show();
			}
			return waitDialog;
		}
		return null;
	}

	@Override
	public void dismissWaitDialog() {
		// An exception from dismiss is printed and swallowed, and waitDialog then keeps its
		// reference.
		if (isActivityReady && waitDialog != null) {
			try {
				waitDialog.dismiss();
				waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void registerSmsReceiver() {
		// This Handler is created on the main thread in onCreate, so handleMessage updates
		// yanzheng_et on that thread. It reads smsCode when the message is handled, not when the
		// message was sent.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				yanzheng_et.setText(smsCode); 
			}
			
		};
		IntentFilter filter = new  IntentFilter();
		// The filter is given the highest priority value, so this receiver runs before
		// lower-priority receivers of the same ordered broadcast.
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// 设置该广播的优先级为高优先级
		filter.setPriority(Integer.MAX_VALUE);
		this.smsReceiver = new BroadcastReceiver() {
	 
			@Override
			public void onReceive(Context context, Intent intent) {
				// Each PDU is decoded and searched on its own, and PDUs with an empty sender
				// address are skipped. Every PDU that yields a code overwrites smsCode before the
				// Handler is signalled.
				if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED") ) { 
					// 获取短信集合
					Object pdus = (Object[]) intent.getExtras().get("pdus");
					for (Object pdu : (Object[]) pdus ) {
						// 得到每条短信的具体信息
						SmsMessage smsMessage =SmsMessage.createFromPdu((byte[])pdu);
						// 获取短信主人
						String smsPerson = smsMessage.getOriginatingAddress();
						// 获取短信内容
						String smsBody = smsMessage.getMessageBody();
						if (!TextUtils.isEmpty(smsPerson)) { 

							// 得到验证码
							String code = extractVerifyCode(smsBody);

							if (!TextUtils.isEmpty(code)) {
								smsCode = code;
								handler.sendEmptyMessage(1);
							}
						}
					}
				}
			}
	 
		};
		registerReceiver(this.smsReceiver, filter);
	}

	// Returns the last standalone six-digit number in the text, or "" if none.
	String extractVerifyCode(String text)
	{
		  // The lookbehind and lookahead forbid a digit directly before or after the six digits.
		  // In "code 482913, ref 5550123" only 482913 matches, because every six-digit run inside
		  // 5550123 touches another digit. When there are several matches, the loop keeps the last
		  // one.
		  Matcher matcher = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])").matcher(text);
		  String verifyString = "";
		  
		  while (matcher.find())
		  {
		    verifyString = matcher.group();
		  }
		  return verifyString;
	}
}
