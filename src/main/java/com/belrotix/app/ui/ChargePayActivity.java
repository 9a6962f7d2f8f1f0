/*
 * Shows an order's lesson details and the amount still due, lets the user pick Alipay or WeChat
 * Pay, and submits the payment. onCreate injects the views, reads the intent extras into fields
 * and labels, then applies fonts. Confirming calls submitPayment, which sends the order number and
 * the chosen pay type through YHXApi with paymentHandler. That handler either finishes the payment
 * directly or starts the payment entry activity, whose result onActivityResult turns into the
 * success screen or a result dialog. The submitting flag links showWaitDialog and
 * dismissWaitDialog: the wait dialog is only shown and closed while a submission is in progress.
 */
package com.belrotix.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pingplusplus.android.PingppLog;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.util.TDevice;
import android.widget.AdapterView;

public class ChargePayActivity extends BaseActivity implements View.OnClickListener,DialogControl {
	
	/**
	 * Must match the request code 1 that paymentHandler passes to startActivityForResult.
	 */
	private final static int REQUEST_CODE_PAY = 1;
	/**
	 * These two strings are sent as the pay-method argument of YHXApi.payOrder.
	 */
	private static final String WX_PAY_TYPE = "wx";
	private static final String ALIPAY_PAY_TYPE= "alipay";
	
	@InjectView(R.id.title_tv)
	TextView title_tv;
	@InjectView(R.id.still_charge_money_tv)
	TextView still_charge_money_tv;
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;
	@InjectView(R.id.lesson_name_con_tv)
	TextView lesson_name_con_tv;
	@InjectView(R.id.text_view)
	TextView text_view;
	@InjectView(R.id.lesson_mode_tv)
	TextView lesson_mode_tv;
	@InjectView(R.id.lesson_address_tv)
	TextView lesson_address_tv;
	@InjectView(R.id.wxpay_acount_tv)
	TextView wxpay_acount_tv;
	@InjectView(R.id.alipay_charge_selected)
	ImageView alipay_charge_selected;
	@InjectView(R.id.class_monde_con_tv)
	TextView class_monde_con_tv;
	@InjectView(R.id.total_lesson_time_con_tv)
	TextView total_lesson_time_con_tv;
	@InjectView(R.id.wxpay_charge_selected)
	ImageView wxpay_charge_selected;
	@InjectView(R.id.lesson_name_tv)
	TextView lesson_name_tv;
	@InjectView(R.id.alipay_acount_tv)
	TextView alipay_acount_tv;
	@InjectView(R.id.confirm_pay_btn)
	TextView confirm_pay_btn;
	@InjectView(R.id.lesson_time_tv)
	TextView lesson_time_tv;
	
	/**
	 * Created lazily by showWaitDialog and set back to null by dismissWaitDialog.
	 */
	private WaitDialog waitDialog;
	private String classId = "";
	private String className = "";
	private String classAddress = "";
	private double stillChargeMoney;
	//1：学生上门 2：老师上门 3：教学中心 4：班课
	private int selectMode;
	/**
	 * Shown as String.valueOf of the float, so 2 appears as "2.0节".
	 */
	private float curHour;
	/**
	 * Package-visible so paymentHandler can put it into the success screen's intent.
	 */
	String orderNo = "";
	
	/**
	 * The default is Alipay, which matches the labels readIntentExtras sets: the amount appears on
	 * the Alipay row.
	 */
	private String payMethod = ChargePayActivity.ALIPAY_PAY_TYPE;
	/**
	 * Set in onCreate and cleared in onDestroy, so other code can reach the open pay screen.
	 */
	public  static ChargePayActivity currentInstance ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_ui_layout);
		currentInstance = this;
		this.setTitleName("确认支付页面");
		
		PushAgent.getInstance(this).onAppStart();

		
		// Must follow setContentView, because injection looks up views in the inflated layout.
		ButterKnife.inject(this);
		AppManager.getInstance().pushActivity(this);
		
		// Runs after injection because it writes to the injected views.
		readIntentExtras();
		
		applyFonts();
		
		PingppLog.DEBUG = false;
	}
	
	private void applyFonts(){
		// Lists every injected TextView field; the two ImageViews and the RelativeLayout get no
		// font.
		TextView[] textViews = new TextView[]{
				title_tv,lesson_name_tv,lesson_address_tv,lesson_mode_tv,
				lesson_time_tv,still_charge_money_tv,alipay_acount_tv,
				wxpay_acount_tv,confirm_pay_btn,lesson_name_con_tv,
				text_view,class_monde_con_tv,total_lesson_time_con_tv
		};
		for(int i = 0;i < textViews.length;i++){
			FontsManager.getInstance(this).applyFont(textViews[i]);
		}
	}
	
	private void readIntentExtras(){
		// Missing number extras fall back to defaults: amount 0, mode 1 and hours 0.
		Bundle bundle = getIntent().getExtras();
		classId = bundle.getString("classId");
		className = bundle.getString("className");
		classAddress = bundle.getString("classAddress");
		stillChargeMoney = bundle.getDouble("stillCharge", 0);
		selectMode   =  bundle.getInt("selectMode",1);
		curHour   =  bundle.getFloat("curHour",0);
		orderNo = bundle.getString("orderNo");
		
		tuichu_xinxi_rl.setOnClickListener(this);
		alipay_charge_selected.setOnClickListener(this);
		wxpay_charge_selected.setOnClickListener(this);
		confirm_pay_btn.setOnClickListener(this);
		
		// Null strings become empty text instead of being passed to setText.
		lesson_name_tv.setText(className == null ? "" : className);
		lesson_address_tv.setText(classAddress == null ? "" : classAddress);
		lesson_time_tv.setText(String.valueOf(curHour)+"节");
		// A mode outside 1–4 leaves the mode label with whatever text the layout gives it.
		if(selectMode == 1){
			lesson_mode_tv.setText("学生上门");
		}else if(selectMode == 2){
			lesson_mode_tv.setText("老师上门");
		}else if(selectMode == 3){
			lesson_mode_tv.setText("教学中心");
		}else if(selectMode == 4){
			lesson_mode_tv.setText("班课");
		}
		// The amount is formatted to two decimals, so 120 becomes "120.00".
		alipay_acount_tv.setText("支付宝支付（支付" + String.format("%.2f", stillChargeMoney) + "元）");
		wxpay_acount_tv.setText("微信支付");
		
			still_charge_money_tv.setText("还需要支付" + String.format("%.2f", stillChargeMoney) + "元");
		
	}

	@Override
	public void onClick(View v) {
		// Selecting a pay type moves the amount text onto that row's label and swaps the two check
		// icons.
		if(v.getId() == R.id.alipay_charge_selected){
			payMethod = ChargePayActivity.ALIPAY_PAY_TYPE;
			alipay_charge_selected.setImageResource(R.drawable.pay_select_icon);
			wxpay_charge_selected.setImageResource(R.drawable.pay_unselect_icon);
			
			alipay_acount_tv.setText("支付宝支付（支付" + String.format("%.2f", stillChargeMoney) + "元）");
			wxpay_acount_tv.setText("微信支付");
		}else if(v.getId() == R.id.wxpay_charge_selected){
			payMethod = ChargePayActivity.WX_PAY_TYPE;
			alipay_charge_selected.setImageResource(R.drawable.pay_unselect_icon);
			wxpay_charge_selected.setImageResource(R.drawable.pay_select_icon);
			
			wxpay_acount_tv.setText("微信支付（支付" + String.format("%.2f", stillChargeMoney) + "元）");
			alipay_acount_tv.setText("支付宝支付");
		}else if(v.getId() == R.id.confirm_pay_btn){
			//直接支付
			submitPayment();
			// The analytics event is sent once payment has been submitted, whether or not the
			// network is up.
			AppAnalyticsConfig.onLessonEvent(this, "", classId, className, "pay");
		}else if(v.getId() == R.id.tuichu_xinxi_rl){
			this.finish();
		}
	}
	
	/**
	 *开始支付
	 */
	protected void submitPayment(){
		// Removing the listener blocks repeat submissions until the handler, the offline branch or
		// onActivityResult attaches it again.
		confirm_pay_btn.setOnClickListener(null);
		// Must be set before showWaitDialog, which returns null without showing anything while
		// submitting is false.
		submitting = true;
		showWaitDialog("订单支付请求中...");
		if(TDevice.isNetworkAvailable()){
			YHXApi.payOrder(paymentHandler, orderNo,payMethod);
		}else{
			confirm_pay_btn.setOnClickListener(this);
			dismissWaitDialog();
			AppContext.showToast("网络未连接，请检查网络！");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-enabled on every return from a started activity, even when the result is ignored.
		confirm_pay_btn.setOnClickListener(this);
		// Results with another request code, or without RESULT_OK, produce no message.
		if (requestCode == REQUEST_CODE_PAY && resultCode == RESULT_OK) {
			String result = data.getExtras().getString("pay_result");
			String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
			String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
			
			if(result.trim().equals("success")){
				AppContext.showToast("支付成功！");
				Intent intent = new Intent();		
				intent.setClass(ChargePayActivity.this, PaySucceedActivity.class);
				intent.putExtra("pay_enter_order", true);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("lessonName", lesson_name_tv.getText());
				startActivity(intent);
				
				// Closes the pay screen it came from too when it is still open.
				if(OnebyonefirstPayActivity.instance != null ){
					OnebyonefirstPayActivity.instance.finish();
				}
				AppManager.getInstance().finishActivity(OnebyMoreFirstPayActivity.activeInstance);
				
				finish();
			}else if(result.trim().equals("cancel")){
				showResultDialog("支付结果", "支付已取消");
			}else if(result.trim().equals("fail")){
				showResultDialog("支付结果", "支付失败");
			}else{
				// An unrecognised result string becomes the dialog title, with the error and extra
				// messages as its body.
				showResultDialog(result, errorMsg + "\n" + extraMsg);
			}
			
		}
	}
	
	/**
	 * The message is shown as the only list item, and taps on it are ignored; the positive button
	 * closes the dialog.
	 */
	public void showResultDialog(String title,String content){
		CommonDialog dialog = DialogHelper.getCommonDialog(ChargePayActivity.this);
		dialog.setTitle(title);
		String[] cardTypes = new String[]{
				content
		};
		dialog.setItems(cardTypes, new IgnoreItemClickListener(this));
		dialog.setPositiveButton("确定", new Mylistener());
		dialog.show();
	}
	
	class Mylistener implements DialogInterface.OnClickListener
	{
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	    }
	};
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onDestroy() {
		// Removes this activity from AppManager's list and clears the static reference before the
		// base class tears down.
		AppManager.getInstance().finishActivity(this);
		currentInstance = null;
		super.onDestroy();
	}
	
	/**
	 * Built during construction, so each activity instance has its own handler that points back to
	 * it.
	 */
	private final TextHttpResponseHandler paymentHandler = new ChargePayActivity$1(this);
	private boolean submitting = false;

	@Override
	public WaitDialog getWaitDialog() {
		// Returns null whether or not waitDialog is showing.
		return null;
	}

	@Override
	public void dismissWaitDialog() {
		// Clearing submitting means a second call does nothing. For example, when onSuccess
		// dismisses and then calls onFailure, the second dismissal is a no-op.
		if(submitting && waitDialog != null){
			try{
				submitting = false;
				waitDialog.dismiss();
				waitDialog = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String message) {
		// An existing dialog is reused and only its message is updated.
		if(submitting){
			if(waitDialog == null)
				waitDialog = DialogHelper.getWaitDialog(this, message);
			
			if(waitDialog != null){
				waitDialog.setMessage(message);
				waitDialog.show();
			}
				
			return waitDialog;
		}else
			return null;
	}

	/**
	 * Attached to result dialogs so that their single content item does nothing when tapped.
	 */
	static class IgnoreItemClickListener implements AdapterView.OnItemClickListener {
		final ChargePayActivity activity;

		IgnoreItemClickListener(ChargePayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		}
	}
}
