/*
 * Edits the class address and saves it by sending a full profile update built from the stored user
 * plus the new address. initViews puts the "addressMsg" extra into the edit box and the counter,
 * and a TextWatcher keeps the counter current and cuts typed text back to 50 characters. Tapping
 * complete checks the text is non-empty, then submitAddress shows the wait dialog and calls
 * YHXApi.updateUser. responseHandler dismisses the dialog and, on success, saves the address into
 * the stored user before the activity closes. The wait dialog is created on first use and dropped
 * on dismiss.
 */
package com.belrotix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.bean.User;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the class address, capped at 50 characters, with a remaining-count label. On success it
 * returns RESULT_OK and broadcasts "com.belrotix.app.action.UPDATA".
 */
public class ClassAddressActivity extends BaseActivity
						implements View.OnClickListener,DialogControl {

	public static final int REQUEST_CODE = 0;
	
	protected static final String CLASS_NAME = ClassAddressActivity.class.getSimpleName();
	@InjectView(R.id.show_number_tv)
	TextView show_number_tv;
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl ;
	@InjectView(R.id.input_address_edit)
	EditText input_address_edit ;
	@InjectView(R.id.complete_tv)
	TextView complete_tv ;//完成
	private WaitDialog waitDialog;
	private boolean dialogEnabled = true;
	/**
	 * Example: an initial address of 12 characters leaves 50 - 12 = 38 on the counter.
	 */
	private int remainingCount = 50;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_address);
		setTitleName("上课地址设置");
		
		PushAgent.getInstance(this).onAppStart();
		ButterKnife.inject(this);
		initViews();
		AppManager.getInstance().pushActivity(this);
	}
	private void initViews() {
		// Requires the "addressMsg" extra, since its length is read directly.
		String address = getIntent().getStringExtra("addressMsg");
		remainingCount =remainingCount - address.length();
		input_address_edit.setText(address);
		tuichu_xinxi_rl.setOnClickListener(this);
		complete_tv.setOnClickListener(this);
		show_number_tv.setText(remainingCount+"");
		
		// TextWatcher calls onTextChanged before afterTextChanged, so charSequence is always set
		// before the length check reads it.
		input_address_edit.addTextChangedListener(new TextWatcher() {
		        private CharSequence charSequence;
		        private int selectionStart;
		        private int selectionEnd;

		        @Override
		        public void beforeTextChanged(CharSequence s, int start, int count,
		                                      int after) {
		        }

		        @Override
		        public void onTextChanged(CharSequence s, int start, int before, int count) {
		            charSequence = s;
		        }

		        @Override
		        public void afterTextChanged(Editable s) {
		            // When text exceeds 50, the character before the cursor through the selection
		            // end is removed. Example: typing a 51st character at the end selects 51..51
		            // and deletes 50..51.
		            int remaining =50-s.length();
		            show_number_tv.setText(remaining+"");
		            selectionStart = input_address_edit.getSelectionStart();
		            selectionEnd = input_address_edit.getSelectionEnd();
		            if (charSequence.length() > 50) {
		                s.delete(selectionStart - 1, selectionEnd);
		                int tempSelection = selectionStart - 1;
		                // setText runs this watcher again on the trimmed text, which resets the
		                // counter from the -1 it just showed to 0 for 50 characters. setSelection
		                // then puts the cursor where the removed character was.
		                input_address_edit.setText(s);
		                input_address_edit.setSelection(tempSelection);
		            }
		        }
		    });
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Paired with pushActivity in onCreate.
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu_xinxi_rl:
			finish();
			break;
		case R.id.complete_tv:
			if (StringUtils.isEmpty(input_address_edit.getText().toString())) {
				AppContext.showToast("上课地址不能为空");
				return;
			}
			submitAddress();
			break;

		default:
			break;
		}
	}
	private void submitAddress() {
		// Both handler paths dismiss this dialog.
		showWaitDialog(R.string.progress_updata);
		// Token, sex and age go through Integer.valueOf, so non-numeric values throw before
		// sending. The other profile fields are resent from the stored user.
		YHXApi.updateUser(
				Integer.valueOf(AppContext.getInstance().getLoginUser().getToken()),
				AppContext.getInstance().getLoginUser().getUserName(),
				Integer.valueOf(AppContext.getInstance().getLoginUser().getUserSex()),
				AppContext.getInstance().getLoginUser().getUserArea(),
				input_address_edit.getText().toString(),
				Integer.valueOf(AppContext.getInstance().getLoginUser().getUserAge()),
				responseHandler);
	}
	TextHttpResponseHandler responseHandler = new TextHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			dismissWaitDialog();
			Result result = null;
			JSONObject dataObject=null;
			// If the body has no "data" object, getJSONObject throws after result is already set,
			// so the result is still handled and dataObject stays null.
			try {
				result = JsonUtils.parseResult(responseString);
				JSONObject jsonObject = new JSONObject(responseString);
				 dataObject = jsonObject.getJSONObject("data");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (result != null) {
				// On success the stored user gets the new address before RESULT_OK is set, the
				// update broadcast is sent and the screen closes.
				if(result.isSuccess()){
					User user = AppContext.getInstance().getLoginUser();
					user.setClassAddress(input_address_edit.getText().toString());
					AppContext.getInstance().updateUser(user);
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);	
		            Intent smmsServise= new Intent("com.belrotix.app.action.UPDATA");  
		            sendBroadcast(smmsServise);  
					finish();
				}else{
					AppContext.showToast(result.getMessage());
				}
				// A non-empty "result" string inside data is toasted whether or not the update
				// succeeded.
				if(dataObject != null && !StringUtils.isEmpty(dataObject.toString())){
					String result2 = dataObject.optString("result").trim();
					if (!StringUtils.isEmpty(result2)) {
						AppContext.showToast(result2);
					}
				}
			}else{
				// An unparsed body is handled as a failure with a null throwable, which shows the
				// generic toast.
				onFailure(statusCode,headers,responseString,null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			dismissWaitDialog();
			AppContext.showToast("设置失败，请稍后重试！");
		}
		
	};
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
		WaitDialog dialog = null;
		if (dialogEnabled) {
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(this,message);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(message);
				waitDialog.show();
			}
			dialog = waitDialog;
		}
		return dialog;
	}

	@Override
	public void dismissWaitDialog() {
		// Drops the reference after dismissing, so the next show builds a new dialog. If dismiss
		// throws, the reference is kept.
		if (dialogEnabled) {
			if (waitDialog != null) {
				try {
					waitDialog.dismiss();
					waitDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
