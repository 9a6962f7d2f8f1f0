/*
 * Runs the payment screen for a one-to-many class. It loads the class details for the intent's
 * class id, shows seats, hours, unit price and the amount due, and lets the user pick Alipay or
 * WeChat and a coupon. It then posts an order and hands any returned charge to a payment activity.
 * classDetailHandler fills classDetail and calls bindClassDetail, which sets totalPrice and
 * payAmount; the coupon broadcast later recomputes payAmount from totalPrice. The pay click builds
 * the static orderUrl, then PaymentTask posts a JSON body off the main thread and
 * handleChargeResult picks direct success, the payment activity or an error.
 */
package com.belrotix.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pingplusplus.android.PingppLog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.api.ApiHttpClient;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.ClassInfDetailBean;
import com.belrotix.app.bean.Result;
import com.belrotix.app.bean.TeachPriceJsonBean;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 一对多支付页面
 */
public class OnebymorePayActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Set to the running screen in onCreate and reset to null in onDestroy, so it is null whenever
	 * no such screen is alive.
	 */
	public static OnebymorePayActivity instance = null;

	/**
	 * Passed to startActivityForResult in handleChargeResult and checked in onActivityResult;
	 * results arriving with any other request code are ignored.
	 */
	private static final int PAY_REQUEST_CODE = 1;	//请求码

	/**
	 * payChannel is compared to these constants with ==, which matches on reference, so payChannel
	 * should only ever be assigned one of them and not an equal string built elsewhere.
	 */
	private static final String PAY_CHANNEL_WX = "wx";
	private static final String PAY_CHANNEL_ALIPAY = "alipay";
	
	private static String ORDER_CREATE_PATH = "app/order/createorder?";
	/**
	 * Static and shared with PaymentTask: onClick writes it before starting the task and
	 * requestCharge reads it on the background thread, so it must be built before execute is
	 * called.
	 */
	private static String orderUrl = "";

	protected Result lastResult;
	@InjectView(R.id.pay_money_tv)
	TextView pay_money_tv; //剩余待支付金额
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;
	@InjectView(R.id.address_class_tv)
	TextView address_class_tv; //班级地址
	@InjectView(R.id.hour_lesson_tv)
	TextView hour_lesson_tv;
	@InjectView(R.id.lesson_name_layout)
	RelativeLayout lesson_name_layout; //课程详情
	@InjectView(R.id.unitprice_lesson_tv)
	TextView unitprice_lesson_tv;
	@InjectView(R.id.alipay_acount_tv)
	TextView alipay_acount_tv;
	@InjectView(R.id.alipay_charge_selected)
	ImageView alipay_charge_selected;
	@InjectView(R.id.use_coupen_rlayout)
	RelativeLayout use_coupen_rlayout;
	@InjectView(R.id.class_name_tv)
	TextView class_name_tv; //班级名称
	@InjectView(R.id.wxpay_acount_tv)
	TextView wxpay_acount_tv;
	@InjectView(R.id.apply_lesson_tv)
	TextView apply_lesson_tv;
	@InjectView(R.id.wxpay_charge_selected)
	ImageView wxpay_charge_selected;
	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;
	@InjectView(R.id.surplus_person_tv)
	TextView surplus_person_tv; //剩余人数
	@InjectView(R.id.affirm_pay_btn)
	TextView affirm_pay_btn; //支付按钮
	@InjectView(R.id.use_coupen_iv)
	ImageView use_coupen_iv;
	@InjectView(R.id.all_lesson_tv)
	TextView all_lesson_tv;
	@InjectView(R.id.onebymore_code_edit)
	EditText onebymore_code_edit; //推荐码编辑框
	@InjectView(R.id.use_coupen_tv)
	TextView use_coupen_tv; //优惠券
	
	private String userId = "";
	private String userToken = "";
	private String classId = "";
	/**
	 * An empty string means no coupon; onClick then leaves the coupon_id parameter out of the
	 * order URL.
	 */
	String couponId = ""; //可使用优惠券编号
	float couponAmount = 0; //优惠券可抵扣金额
	String payChannel = PAY_CHANNEL_ALIPAY;
	
	/**
	 * Filled by handleChargeResult from the server reply and passed to OrderDetailActivity after a
	 * successful payment, either directly or from onActivityResult.
	 */
	private String orderNo = ""; //用来记录订单号
	
	ClassInfDetailBean classDetail = new ClassInfDetailBean(); //班级详情数据
	private ArrayList<TeachPriceJsonBean> teachPrices = new ArrayList<TeachPriceJsonBean>(); //课程价格集合
	
	private int surplusPersons = 0; //剩余人数
	private float applyHours = 0; //已报课时数
	private float unitPrice = 0; //课时单价
	private int totalClassNum = 0; 
	/**
	 * Hours times unit price, set in bindClassDetail; the coupon receiver subtracts from this
	 * value, never from the already-reduced payAmount.
	 */
	float totalPrice; //总价格
	float alipayAmount = 0; //支付宝需要支付金额
	/**
	 * The amount sent in the request body and shown for whichever channel is selected.
	 */
	float payAmount = 0; //支付金额 
	
	/*接收选择优惠券的广播*/
	private final BroadcastReceiver couponReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.belrotix.app.action.USER_COUPON")) {
				couponId = intent.getStringExtra("coupon_id");
				// Read as an int extra that defaults to 0 when it is missing, then stored in the
				// float field.
				couponAmount = intent.getIntExtra("coupon_amounts", 0);
				// A missing extra gives null; turning it into "" keeps the later isEmpty check and
				// the URL building consistent.
				if (couponId == null) {
					couponId = "";
				}
				float result = totalPrice - couponAmount;
				// The amount is floored at zero. For example, totalPrice 120 with a 150 coupon
				// gives -30, so 0 is paid; with a 20 coupon, 100 is paid.
				alipayAmount = result<=0? 0:result;
				payAmount = alipayAmount;
				pay_money_tv.setText("还需要支付"+payAmount+"元");
				// Only the label of the selected channel shows the amount; the other label keeps
				// its plain text.
				if (payChannel == PAY_CHANNEL_ALIPAY) {
					alipay_acount_tv.setText("支付宝支付（支付"+payAmount+"元）");
				} else if (payChannel == PAY_CHANNEL_WX) {
					wxpay_acount_tv.setText("微信支付（支付"+payAmount+"元）");
				}
				use_coupen_tv.setText("您选择了"+couponAmount+"元优惠券");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onebymore_pay);
		instance = OnebymorePayActivity.this;
		setTitleName("一对多课程支付页");
		
		PushAgent.getInstance(this).onAppStart();
		
		// Must come before initView, because initView uses the injected views.
		ButterKnife.inject(this);
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belrotix.app.action.USER_COUPON");
		registerReceiver(couponReceiver, filter);
		
		// Needs a logged-in user. A null login user would throw here, before any view is set up.
		userId = AppContext.getInstance().getLoginUser().getUserId();
		userToken = AppContext.getInstance().getLoginUser().getToken();
		
		initView();
		
		AppManager.getInstance().pushActivity(OnebymorePayActivity.this);
		
		PingppLog.DEBUG = false;// 是否开启日志
	}
	
	private void initView(){
		// Null if the caller did not supply the extra; the value is used as is in the detail
		// request and the order URL.
		classId = getIntent().getStringExtra("classId");
		tuichu_xinxi_rl.setOnClickListener(this);
		lesson_name_layout.setOnClickListener(this);
		alipay_charge_selected.setOnClickListener(this);
		wxpay_charge_selected.setOnClickListener(this);
		use_coupen_rlayout.setOnClickListener(this);
		use_coupen_iv.setOnClickListener(this);
		use_coupen_tv.setOnClickListener(this);
		affirm_pay_btn.setOnClickListener(this);
		// setCompoundDrawables draws only with bounds already set, so the 40×48 pixel bounds are
		// required for the icon to appear.
		Drawable drawable2 = getResources().getDrawable(R.drawable.tearcher_location_on); //教师地址标识
		drawable2.setBounds(0, 0, 40, 48);
		address_class_tv.setCompoundDrawables(null, null, drawable2, null);
		// Tapping the error layout retries the detail load.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadClassDetail();
			}
		});
		loadClassDetail();
	}
	
	/*接口调用 加载班级详情*/
	protected void loadClassDetail() {
		// Shows the loading state first. Without a network, the screen goes straight to the error
		// state and sends no request.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		if(TDevice.isNetworkAvailable()){
			YHXApi.getClassInfo(classDetailHandler, AppContext.getInstance().getLoginUser().getUserId(), classId);
		}else{
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	/*设置点击事件*/
	@Override
	public void onClick(View arg0) {
		// Dispatches on the clicked view's id; every listener set in initView lands here.
		if (arg0.getId() == R.id.tuichu_xinxi_rl) {
			finish();
		} else if (arg0.getId() == R.id.lesson_name_layout) {
			//显示课程详情
			String startTimeStr = classDetail.getEstimatedBeginTime();
			String endTimeStr = classDetail.getEstimatedTime();
			String startDate = null;
			String endDate = null;
			// Both times are parsed as long values. Non-numeric text throws NumberFormatException
			// from the click handler.
			if (!StringUtils.isEmpty(startTimeStr)) {
				startDate = StringUtils.formatDate((long)Long.parseLong(startTimeStr), "yyyy.MM.dd");
			}
			if (!StringUtils.isEmpty(endTimeStr)) {
				endDate = StringUtils.formatDate((long)Long.parseLong(endTimeStr), "yyyy.MM.dd");
			}
			Intent intent = new Intent();
			intent.setClass(OnebymorePayActivity.this,OnebyMoreLessonDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("className", classDetail.getClassTitle());
			bundle.putString("classStatus", classDetail.getCoverImage());
			bundle.putFloat("classPrice", unitPrice);
			bundle.putInt("totalClassNum", totalClassNum);
			bundle.putString("classAddress", classDetail.getClassAddress());
			bundle.putString("classNote", classDetail.getClassCrowd());
			// A time range is shown only when both dates exist; otherwise the fixed placeholder
			// text is sent.
			if (startDate != null && endDate != null) {
				bundle.putString("classTime", startDate+"-"+endDate);
			} else {
				bundle.putString("classTime", "暂无授课时间信息");
			}
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (arg0.getId() == R.id.alipay_charge_selected) {
			payChannel = PAY_CHANNEL_ALIPAY;
			alipay_charge_selected.setImageResource(R.drawable.pay_select_icon); //设置支付宝支付选择
			wxpay_charge_selected.setImageResource(R.drawable.pay_unselect_icon); //设置微信支付不选择
			wxpay_acount_tv.setText("微信支付");
			alipay_acount_tv.setText("支付宝支付（支付"+payAmount+"元）");
		} else if (arg0.getId() == R.id.wxpay_charge_selected) {
			payChannel = PAY_CHANNEL_WX;
			alipay_charge_selected.setImageResource(R.drawable.pay_unselect_icon); //设置支付宝支付不选择
			wxpay_charge_selected.setImageResource(R.drawable.pay_select_icon); //设置微信支付选择
			wxpay_acount_tv.setText("微信支付（支付"+payAmount+"元）");
			alipay_acount_tv.setText("支付宝支付");
		} else if (arg0.getId() == R.id.use_coupen_rlayout || arg0.getId() == R.id.use_coupen_iv || 
				arg0.getId() == R.id.use_coupen_tv) {
			// The coupon list is cached in AppContext by bindClassDetail. The coupon screen
			// reports the chosen coupon back through the USER_COUPON broadcast.
			if (AppContext.getInstance().coupons != null && AppContext.getInstance().coupons.size()>0) {
				// 已经获取到数据,跳转到优惠券界面
				Intent intent = new Intent();
				intent.setClass(OnebymorePayActivity.this, MyCouponActivity.class);
				intent.putExtra("use_coupon", true);
				startActivity(intent);
			} else {
				AppContext.showToast("您暂时没有可用的优惠券！");
			}
		} else if (arg0.getId() == R.id.affirm_pay_btn) {
			if (applyHours == 0) {
			}
			// With couponId "5" and an empty code, the URL holds "coupon_id=5&" and ends with
			// "if_test=…&", because the recommend code segment is empty.
			String couponString = StringUtils.isEmpty(couponId)?
					"":"coupon_id="+couponId+"&";
			String courseCode = onebymore_code_edit.getText().toString();
			String codeString = StringUtils.isEmpty(courseCode)?
					"":"recommend_code="+courseCode;
			orderUrl = ORDER_CREATE_PATH+"class_id="+classId+"&"
					+"user_id="+userId+"&"
					+"pay_hour_num="+applyHours+"&"
					+"pay_channel="+payChannel+"&"
					+couponString
					+"teach_type="+"4"+"&"
					+"order_type="+"1002"+"&"
					+"if_test="+String.valueOf(ApiHttpClient.ifTest)+"&"
					+codeString;
			orderUrl = ApiHttpClient.getAbsoluteApiUrl(orderUrl);
			// The request body carries the user id, token, channel and the current payAmount; the
			// order parameters travel in the URL.
			new PaymentTask().execute(new PaymentRequest[]{new PaymentRequest(userId, userToken, payChannel, payAmount)});
		}
	}
	
	/*绑定动态数据*/
	final void bindClassDetail() {
		//设置控件内容 教师地址 人数 课时 单价 等
		class_name_tv.setText(classDetail.getClassTitle());
		address_class_tv.setText(classDetail.getClassAddress());
		String surplusPersonStr = classDetail.getUserNumberEnroll();
		String allPersonStr = classDetail.getClassNumber();
		// Counts are parsed as floats and then truncated, so "5.0" becomes 5; an empty value gives
		// 0. Non-numeric text throws, and classDetailHandler's catch turns that into the error
		// state.
		if (StringUtils.isEmpty(surplusPersonStr)) {
			surplusPersons = 0;
		} else {
			surplusPersons = (int)Float.parseFloat(surplusPersonStr);
		}
		if (StringUtils.isEmpty(allPersonStr)) {
			totalClassNum = 0;
		} else {
			totalClassNum = (int)Float.parseFloat(allPersonStr);
		}
		surplus_person_tv.setText(surplusPersons+"人（共"+totalClassNum+"人）"); //剩余人数
		String applyHoursStr = classDetail.getDefaultHour();
		// A missing, empty or "0" default hour count all give 0 hours.
		if (applyHoursStr == null||applyHoursStr.equals("")||applyHoursStr.equals("0")) {
			apply_lesson_tv.setText("0小时");
			applyHours = 0;
		} else {
			applyHours = Float.parseFloat(applyHoursStr);
			apply_lesson_tv.setText(applyHours+"小时");
		}
		String allHoursStr = classDetail.getMaxHour();
		float allHours = 0;
		// An empty maximum leaves allHours at 0.
		if (allHoursStr == null || allHoursStr.equals("")) {
			
		} else {
			allHours = Float.parseFloat(allHoursStr);
		}
		all_lesson_tv.setText(allHours+"小时");
		
		teachPrices = classDetail.getPriceList();
		//取出类型为4的一对多的课程单价
		for (int i=0; i<teachPrices.size(); i++) {
			if (teachPrices.get(i).getPrice().equals("4")) {
				unitPrice = Float.parseFloat(teachPrices.get(i).getUnit());
				unitprice_lesson_tv.setText(unitPrice+"元/小时");
			}
		}
		// For example, 10 hours at 80 per hour gives 800, shown as "800.00". The coupon is applied
		// later from totalPrice.
		totalPrice = applyHours*unitPrice;
		alipayAmount = applyHours*unitPrice;
		payAmount = alipayAmount;
		hour_lesson_tv.setText(String.format("%.2f", totalPrice)+"元");
		alipay_acount_tv.setText("支付宝支付（支付"+String.format("%.2f", alipayAmount)+"元）"); //默认支付宝支付
		wxpay_acount_tv.setText("微信支付");
		// Shows the number of coupons, with 0 when the list is null.
		use_coupen_tv.setText((classDetail.getCoupons() == null ? 0 : classDetail.getCoupons().size())+"张可用");
		pay_money_tv.setText("还需要支付"+String.format("%.2f", payAmount)+"元");
		teachPrices = classDetail.getPriceList();
		// The cache is replaced only when a list came back, so a null list leaves the previous
		// cache in place.
		if (classDetail.getCoupons() != null) {
			AppContext.getInstance().coupons = classDetail.getCoupons();
		}
	}
	
	/*加载班级详情监听事件*/
	private final TextHttpResponseHandler classDetailHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				// A null body is routed to the failure path.
				if(responseString == null) { //如果返回接口为空
					onFailure(statusCode, headers, responseString, null);
					throw new RuntimeException("load ad error");
				}
				// The envelope is parsed first; only a success flag leads to the class detail
				// parse.
				lastResult = JsonUtils.parseResult(responseString);
				if (lastResult.isSuccess()) {
					//JOSN可以解析
					classDetail = JsonUtils.parseClassDetail(responseString);
					// A detail without a start date counts as a failure, just like a failed
					// request.
					if (classDetail == null || StringUtils.isEmpty(classDetail.getStartDate())) {
						//异常处理 这里和请求成功的错误一样，都调用失败回调
						onFailure(statusCode, headers, responseString, null);
					} else {
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
						bindClassDetail();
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
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	};
	
	/**
	 * 支付请求的类
	 * 字段名即发送给服务器的JSON键名
	 */
	class PaymentRequest {
		
		/**
		 * Filled only by the constructor: a receives the user id, b the token, c the pay channel
		 * and d the amount. Gson uses these names as the keys.
		 */
		String a;
		String b;
		String c;
		float d;
		
		public PaymentRequest(String userId, String userToken, String payChannel, float amount) {
			super();
			this.a = userId;
			this.b = userToken;
			this.c = payChannel;
			this.d = amount;
		}
	}

	/**
	 * 支付的异步请求任务
	 */
	class PaymentTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			// The cast works because onClick passes a PaymentRequest[] as the varargs array.
			return requestCharge((PaymentRequest[])params);
		}

		@Override
		protected void onPreExecute() {
			// Removing the listener stops repeated taps while the request runs. Each failure path
			// and onActivityResult put it back.
			affirm_pay_btn.setOnClickListener(null);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleChargeResult((String)result);
		}
		
		/**
		 * Returns null when postJson throws; handleChargeResult treats that like an empty reply.
		 */
		protected String requestCharge(PaymentRequest... params) {
			PaymentRequest paymentRequest = params[0];
			String result = null;
			Gson gson = new Gson();
			String json = gson.toJson(paymentRequest);
			try {
				result = postJson(orderUrl, json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 *  返回charge处理的结果
		 */
		protected void handleChargeResult(String result) {
			// A null or blank reply is reported as a network problem, and the pay button is
			// re-enabled.
			if (result==null || result.trim().equals("")) {
				showPayAlert("支付请求失败", "请检查网络", "稍后重试！");
				affirm_pay_btn.setOnClickListener(OnebymorePayActivity.this);
				return;
			}
			Result payBack = JsonUtils.parseResult(result);//解析返回的结果
			if (payBack.isSuccess()) {
				String charge = "";
				String resultCode = "";
				try {
					// optString returns "" for missing keys, so charge and resultCode are never
					// null here.
					JSONObject res = new JSONObject(result).getJSONObject("data");
					charge = res.optString("charge");
					resultCode = res.optString("result").trim();
					// When a charge is present, the order number comes from the charge object; a
					// result of "1" then takes it from data instead.
					if (!StringUtils.isEmpty(charge)) {
						JSONObject chargeObj = res.getJSONObject("charge");
						orderNo = chargeObj.optString("orderNo");
					}
					if (!StringUtils.isEmpty(resultCode) && resultCode.equals("1")) {
						orderNo = res.getString("orderNo");
					}
				} catch (JSONException e) {
					// On a JSON error, charge is cleared. Any resultCode read before the error is
					// kept.
					e.printStackTrace();
					charge = "";
				}
				// "0" falls through to the payment activity with the charge. "1" means already
				// paid, so no payment activity is needed. Any other code requires a charge, or the
				// request stops here.
				if (resultCode.equals("0")) {
					//调到支付页面
				} else if (!StringUtils.isEmpty(resultCode) && resultCode.equals("1")) {
					AppContext.showToast("支付成功！");
					if (OrderDetailActivity.instance != null) {
						OrderDetailActivity.instance.finish();
					}
					Intent intent = new Intent();
					intent.setClass(OnebymorePayActivity.this,OrderDetailActivity.class);
					intent.putExtra("pay_enter_order", true);
					intent.putExtra("orderNo", orderNo);
					startActivity(intent);
					return;
				} else {
					if (StringUtils.isEmpty(charge)) {
						AppContext.showToast("Charge为空");
						affirm_pay_btn.setOnClickListener(OnebymorePayActivity.this);
						return;
					}
				}
				// The target is WXPayEntryActivity under this app's own package name. It receives
				// the charge under the PaymentActivity.CHARGE key, and its result returns to
				// onActivityResult with PAY_REQUEST_CODE.
				Intent intent = new Intent();
				String packageName = getPackageName();
				ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);//将charge传入支付页面
				startActivityForResult(intent, PAY_REQUEST_CODE);
			} else {
				// The server's message is appended as the last line of the alert.
				showPayAlert("支付请求失败", "", payBack.getMessage());
				affirm_pay_btn.setOnClickListener(OnebymorePayActivity.this);
			}
		}

	}

	/**
	 * onActivityResult 获得支付结果
	 * 通过解析返回值`pay_result`来获取相应的状态
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The pay button is re-enabled first, for every returned result, before the request code
		// is checked.
		affirm_pay_btn.setOnClickListener(OnebymorePayActivity.this);
		//支付页面返回处理
		if (requestCode == PAY_REQUEST_CODE) {
			// Only RESULT_OK replies are read. Their extras must be present and must contain
			// pay_result, or this throws.
			if (resultCode == Activity.RESULT_OK) {
				String result = intent.getExtras().getString("pay_result");
				String errorMsg = intent.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = intent.getExtras().getString("extra_msg"); // 错误信息
				if (result.trim().equals("success")) {
					AppContext.showToast("支付成功！");
					if (OrderDetailActivity.instance != null) {
						OrderDetailActivity.instance.finish();
					}
					Intent orderDetailIntent = new Intent();
					orderDetailIntent.setClass(OnebymorePayActivity.this,OrderDetailActivity.class);
					orderDetailIntent.putExtra("pay_enter_order", true);
					orderDetailIntent.putExtra("orderNo", orderNo);
					startActivity(orderDetailIntent);
				} else {
					// Any non-success pay_result is shown with the error and extra messages as
					// extra lines.
					showPayAlert(result, errorMsg, extraMsg);
				}
			}
		}
	}
	
	/**
	 * 显示错误信息的提示框
	 *
	 * @param msg 要显示的信息
	 * @param result_code 追加的第一行信息
	 * @param error_msg 追加的第二行信息
	 */
	public void showPayAlert(String msg, String result_code, String error_msg) {
		// Empty or null parts are skipped. For example, msg "A", result_code "" and error_msg "B"
		// show "A\nB".
		String msg1 = msg;
		if (result_code != null && result_code.length() != 0) {
			msg1 = msg+"\n"+result_code;
		} 
		String msg2 = msg1;
		if (error_msg != null && error_msg.length() != 0) {
			msg2 = msg1+"\n"+error_msg;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg2);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}
	
	/**
	 * Runs a blocking call, so it must run off the main thread, as requestCharge does. It creates
	 * a new client per call and returns the body text whatever the HTTP status.
	 */
	private static String postJson(String url, String json) throws IOException {
	    MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
	    String result = null;
		RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);//token加在这里的json中带过去
	    Request request = new Request.Builder()
	        .url(url)
	        .post(body)
	        .build();
	    OkHttpClient client = new OkHttpClient();
	    Response response = client.newCall(request).execute();
	    result = response.body().string();
	    return result;
	}
	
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
		// Pairs with the registration in onCreate; clearing instance marks that no screen is live.
		unregisterReceiver(couponReceiver);
		AppManager.getInstance().finishActivity(this);
		instance = null;
		super.onDestroy();
	}


}
