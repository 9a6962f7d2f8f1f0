/*
 * Shows the class-course sign-up and payment screen: it loads one class's details for the id
 * passed in the launching intent, shows unit price times lesson count as the total, and lets the
 * user pick a coupon and submit an order. Class info arrives through classInfoHandler, which fills
 * classDetail and calls bindClassInfo; that sets unitPrice, classHours and totalAmount and copies
 * the class's coupons into the app-wide list. A coupon choice comes back as a broadcast, after
 * which loadPayAmount asks the server for the discounted amount. Submitting goes through
 * submitOrder and submitOrderHandler, which open a success screen or a charge screen depending on
 * the returned result. The loading flag gates both showing and dismissing the wait dialog.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.umeng.socialize.utils.Log;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.ClassInfDetailBean;
import com.belrotix.app.bean.Result;
import com.belrotix.app.bean.TeachPriceJsonBean;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import org.apache.http.Header;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class OnebyMoreFirstPayActivity extends BaseActivity implements View.OnClickListener, DialogControl {

	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	@InjectView(R.id.total_money_amount_tv)
	TextView total_money_amount_tv;
	@InjectView(R.id.final_pay_money_tv)
	TextView final_pay_money_tv;
	@InjectView(R.id.lesson_name_tv)
	TextView lesson_name_tv;
	@InjectView(R.id.unit_money_num_tv)
	TextView unit_money_num_tv;
	@InjectView(R.id.coupon_select_layout)
	RelativeLayout coupon_select_layout;
	@InjectView(R.id.commit_order_tv)
	TextView commit_order_tv;

	@InjectView(R.id.buy_lesson_title_tv)
	TextView buy_lesson_title_tv;
	@InjectView(R.id.lesson_name_con_tv)
	TextView lesson_name_con_tv;
	@InjectView(R.id.lesson_money_amount_num_tv)
	TextView lesson_money_amount_num_tv;
	@InjectView(R.id.useable_coupon_num_tv)
	TextView useable_coupon_num_tv;
	@InjectView(R.id.copun_pay_money_tv)
	TextView copun_pay_money_tv;
	@InjectView(R.id.user_coupon_con_tv)
	TextView user_coupon_con_tv;

	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;

	/**
	 * Set in onCreate and cleared in onDestroy; submitOrderHandler uses it as the Context for the
	 * charge-screen intent.
	 */
	public static OnebyMoreFirstPayActivity activeInstance = null;
	private AlertDialog alertDialog;
	/**
	 * Class id from the launching intent; sent with every class-info, pay-amount and order
	 * request.
	 */
	private String classId = "";
	private double unitPrice = 0.00f;
	/**
	 * Lesson count parsed from the class number in bindClassInfo; stays 0 if the price list is
	 * empty, and is passed on as curHour to the charge screen.
	 */
	float classHours = 0.0f;
	ClassInfDetailBean classDetail = new ClassInfDetailBean();
	private WaitDialog waitDialog;
	private ArrayList<TeachPriceJsonBean> priceList = new ArrayList<TeachPriceJsonBean>();

	/**
	 * Unit price times lesson count, set only in bindClassInfo; it stays 0 until class info with a
	 * price is bound, and while it is 0 the submit click refuses the order.
	 */
	double totalAmount = 0.00f;
	/**
	 * Discount currently in effect: first the coupon's face value from the broadcast, then
	 * replaced by the server's preference value in payAmountHandler; reset to 0 when the coupon is
	 * dropped.
	 */
	double couponAmount = 0.0f;
	private double discountAmount = 0.00f;
	int couponState = -1; // 0 代表已选择优惠券，-1 代表未使用优惠券
	protected Result result = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onebymore_first_pay);
		activeInstance = this;
		setTitleName("班课课程报名选择页");

		PushAgent.getInstance(this).onAppStart();

		// The layout must be set before inject, and inject must run before initViews and
		// initFonts, because both touch the injected views.
		ButterKnife.inject(this);
		initViews();
		initFonts();

		AppManager.getInstance().pushActivity(this);

		// Registers for the coupon-selection broadcast; onDestroy unregisters the same receiver,
		// so the two calls must stay paired.
		IntentFilter couponFilter = new IntentFilter();
		couponFilter.addAction("com.belrotix.app.action.USER_COUPON");
		registerReceiver(couponReceiver, couponFilter);
	}

	private void initViews() {
		// getStringExtra returns null when the extra is absent, and that null is then passed to
		// the class-info request as is.
		classId = getIntent().getStringExtra("classId");
		commit_order_tv.setOnClickListener(this);
		back_layout.setOnClickListener(this);
		coupon_select_layout.setOnClickListener(this);

		// Tapping the error layout shows the loading state again and retries the class-info load.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadClassInfo();
			}
		});

		loadClassInfo();
	}

	private void initFonts() {

		TextView[] tvArr = new TextView[] { buy_lesson_title_tv,
				lesson_name_con_tv, lesson_name_tv, lesson_money_amount_num_tv,
				unit_money_num_tv, total_money_amount_tv, lesson_name_con_tv,
				useable_coupon_num_tv, copun_pay_money_tv, final_pay_money_tv,
				commit_order_tv, user_coupon_con_tv };

		for (int i = 0; i < tvArr.length; i++) {
			FontsManager.getInstance(this).applyFont(tvArr[i]);
		}
	}

	/**
	 * Shows the loading state and requests class info; the response handler then either hides the
	 * layout and binds the data or shows the network error. Without a network connection it goes
	 * straight to the error state.
	 */
	protected void loadClassInfo() {
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

		if (TDevice.isNetworkAvailable()) {
			YHXApi.getClassInfo(classInfoHandler, AppContext.getInstance().getLoginUser().getUserId(),
					classId);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	/**
	 * Sets loading before calling showWaitDialog, because that method shows nothing unless loading
	 * is true. Sends the lesson count, mode "4" and the current couponId; payAmountHandler
	 * displays the amount that comes back.
	 */
	protected void loadPayAmount() {
		loading = true;
		showWaitDialog("加载中...");

		if (TDevice.isNetworkAvailable()) {
			YHXApi.getOrderPreference(payAmountHandler, AppContext.getInstance().getLoginUser()
					.getUserId(), classId,
					classDetail.getClassNumber(), "4", couponId);
		} else {
			dismissWaitDialog();
			AppContext.showToast("网络无法连接，请检查网络！");
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.coupon_select_layout:
			// The coupon list is filled from the class details in bindClassInfo, so before that,
			// or for a class with no coupons, the picker does not open. MyCouponActivity is
			// started with use_coupon set to true, and its choice comes back through
			// couponReceiver.
			if (AppContext.getInstance().coupons != null && AppContext.getInstance().coupons.size() > 0) {

				Intent intent = new Intent();
				intent.setClass(OnebyMoreFirstPayActivity.this, MyCouponActivity.class);
				intent.putExtra("use_coupon", true);
				startActivity(intent);

			} else {
				AppContext.showToast("您暂时没有可用的优惠券！");
			}

			break;
		case R.id.commit_order_tv:
			// Refuses the order while totalAmount is 0 or less, for example before class info is
			// bound or when the class has no price entry.
			if(totalAmount <= 0){
				AppContext.showToast("请选择正确报名课时数");
				return;
			}
			
			submitOrder();
			
			// Logged right after submitOrder starts its asynchronous request, so the event is
			// recorded whether or not the order later succeeds.
			AppAnalyticsConfig.onLessonEvent(this, "", classDetail.getStartDate(), classDetail.getClassTitle(), "purchaselist_next");
			
			break;
		}

	}

	final void reloadPayAmount() {
		loadPayAmount();
	}

	final void dismissAlertDialog() {
		if (null != alertDialog) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * Called only after a successful class-info parse, inside that handler's try block, so a unit
	 * price or class number that the parse calls reject ends in onFailure and the error layout.
	 * Example: unit "50" and class number "12" show 50.00元x12节 and a total of 600.00.
	 */
	final void bindClassInfo() {

		copun_pay_money_tv.setVisibility(View.GONE);
		lesson_name_tv.setText(classDetail.getClassTitle());

		priceList = classDetail.getPriceList();

		double _unitPrice = 0.00f;

		// Keeps the existing app-wide coupon list when the class brings none, so the count below
		// may come from an earlier list.
		if (classDetail.getCoupons() != null) {
			AppContext.getInstance().coupons = classDetail.getCoupons();
		}

		if (AppContext.getInstance().coupons != null && AppContext.getInstance().coupons.size() > 0) {
			useable_coupon_num_tv.setText(AppContext.getInstance().coupons.size() + "张可用");
		} else {
			useable_coupon_num_tv.setText("0张可用");
		}

		if (priceList != null && priceList.size() > 0) {
			DecimalFormat df = new DecimalFormat("######.00");
			// Only the first price entry is used as the unit price.
			_unitPrice = Double.parseDouble(priceList.get(0).getUnit());
			classHours = Float.parseFloat(classDetail.getClassNumber());

			// The lesson count is cast to int only for display, so 12.5 shows as 12 while
			// totalAmount still uses 12.5.
			unit_money_num_tv.setText(df.format(_unitPrice) + "元" + "x" + (int)classHours + "节");
			this.unitPrice = _unitPrice;

			totalAmount = unitPrice * classHours;

			total_money_amount_tv.setText("总价：¥" + df.format(totalAmount));

			final_pay_money_tv.setText(Html.fromHtml("<font color=\"#303030\">还需要支付: </font>"
					+ "<font color=\"#ff0000\">" + df.format(totalAmount)
					+ "</font>" + "<font color=\"#303030\">" + "元" + "</font>"));

		}

	}

	/**
	 * Shows the discount line with two decimals only when couponAmount is positive; for example,
	 * 20 shows as -20.00元, and zero, negative or NaN hides the line.
	 */
	final void updateCouponView() {
		if (couponAmount > 0.00f) {
			copun_pay_money_tv.setText("优惠:   -"
					+ String.format("%.2f", Double.valueOf(couponAmount))
					+ "元");
			copun_pay_money_tv.setVisibility(View.VISIBLE);
		} else {
			copun_pay_money_tv.setVisibility(View.GONE);
		}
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
		super.onDestroy();
		// Unregisters the receiver registered in onCreate and clears activeInstance so the static
		// field stops pointing at this finished screen.
		unregisterReceiver(couponReceiver);
		AppManager.getInstance().finishActivity(this);
		activeInstance = null;
	}

	private final BroadcastReceiver couponReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals("com.belrotix.app.action.USER_COUPON")) {

				final boolean userCoupone = intent.getBooleanExtra(
						"userCoupone", false);
				// A true extra means a coupon was picked; false means the selection was cleared.
				if (userCoupone) {

					String coupon_id = intent.getStringExtra("coupon_id");
					int amount = intent.getIntExtra("coupon_amounts", 0);

					if (coupon_id != null) {
						couponId = coupon_id;
					} else {
						couponId = "";
					}

					couponState = 0;

					// Holds the coupon's face value until payAmountHandler replaces it with the
					// server's preference value.
					couponAmount = amount;
					
					// Requests the discounted amount with the new couponId; the response arrives
					// asynchronously, so the label set on the next line appears first.
					loadPayAmount();
					
					useable_coupon_num_tv.setText("使用了" + amount + "元优惠券");
				} else {
					// Clearing the coupon recomputes the amount locally instead of asking the
					// server. With couponAmount now 0, the amount shown is totalAmount, floored at
					// 0.
					couponState = -1;
					couponAmount = 0.00f;
					couponId = "";

					if (AppContext.getInstance().coupons != null && AppContext.getInstance().coupons.size() > 0) {
						useable_coupon_num_tv.setText(AppContext.getInstance().coupons.size() + "张可用");
					} else {
						useable_coupon_num_tv.setText("0张可用");
					}

					final_pay_money_tv.setText(Html
							.fromHtml("<font color=\"#303030\">还需要支付: </font>"
									+ "<font color=\"#ff0000\">"
									+ String.format(
											"%.2f",
											Double.valueOf((totalAmount - couponAmount) < 0.00f ? 0.00f
															: (totalAmount - couponAmount)))
									+ "</font>" + "<font color=\"#303030\">"
									+ "元" + "</font>"));

					copun_pay_money_tv.setVisibility(View.GONE);
				}
			}
		}
	};

	private final TextHttpResponseHandler classInfoHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				// A null body calls onFailure, and the throw is then caught below, which calls
				// onFailure again; both calls leave the error layout in NETWORK_ERROR.
				if (responseString == null) {
					onFailure(statusCode, headers, responseString, null);
					throw new RuntimeException("load ad error");
				}

				Log.a("responseString ------------------ > "
						+ responseString);
				result = JsonUtils.parseResult(responseString);
				if (result.isSuccess()) {
					classDetail = JsonUtils.parseClassDetail(responseString);

					// A parsed detail without a start date counts as a failed load.
					if (classDetail == null || StringUtils.isEmpty(classDetail.getStartDate())) {
						onFailure(statusCode, headers, responseString, null);
					} else {
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
						bindClassInfo();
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
	 * 在线支付-支付金额
	 */
	private final TextHttpResponseHandler payAmountHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {

				// Dismisses first so the dialog closes on every path, including the parse errors
				// caught below.
				dismissWaitDialog();

				if (responseString != null) {
					result = JsonUtils.parseResult(responseString);
					if (result.isSuccess()) {
						JSONObject ob = new JSONObject(responseString);
						if (ob.has("data")) {
							JSONObject jsonOb = ob.getJSONObject("data");

							double priceTotal = jsonOb.optDouble("price_total");
							double amount = jsonOb.optDouble("amount");
							double preference = jsonOb.optDouble("preference");
							// The server's preference replaces the coupon value set by the
							// broadcast, so the discount line and any later stillCharge use it.
							// Example: amount -3 shows as 0.00, and preference 20 shows the
							// discount line as -20.00元.
							couponAmount = preference;

							final_pay_money_tv.setText(Html
									.fromHtml("<font color=\"#303030\">还需要支付: </font>"
											+ "<font color=\"#ff0000\">"
											+ String.format(
													"%.2f",
													Double.valueOf(amount < 0.00f ? 0.00f
																	: amount))
											+ "</font>"
											+ "<font color=\"#303030\">"
											+ "元" + "</font>"));

							updateCouponView();

						}
					} else {
						// A refused quote shows the server's message; onFailure here only closes
						// the dialog.
						AppContext.showToast(result.getMessage());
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

			dismissWaitDialog();

		}
	};

	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}

		private void dismissDialog() {
			dismissAlertDialog();
		}
	};

	/**
	 * A message with what set to 1 re-requests the pay amount; every other code is ignored.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				reloadPayAmount();
				break;
			}
		}

	};
	
    String couponId = "";

	private boolean loading = false;
	
	@Override
	public void dismissWaitDialog() {
		// Acts only while loading is true and clears the flag, so a second call does nothing; any
		// exception from dismiss is printed and swallowed.
		if (loading && waitDialog != null) {
			try {
				loading = false;
				waitDialog.dismiss();
				waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public WaitDialog getWaitDialog() {
		return null;
	}

	@Override
	public WaitDialog showWaitDialog(int id) {
		return showWaitDialog(getString(id));
	}

	@Override
	public WaitDialog showWaitDialog(String msg) {
		// Shows nothing and returns null unless loading is true; otherwise it reuses the current
		// dialog, creating one on first use, and updates its message.
		WaitDialog dialog = null;
		if (loading) {
			if (this.waitDialog == null) {
				this.waitDialog = DialogHelper.getWaitDialog(this, msg);
			}
			if (this.waitDialog != null) {
				this.waitDialog.setMessage(msg);
				this.waitDialog.show();
			}

			dialog = this.waitDialog;
		}

		return dialog;
	}
	
	/**
	 * Like loadPayAmount, sets loading before showing the wait dialog. Sends the order for classId
	 * with mode "4" and the current couponId; the empty third argument is passed as is.
	 */
	protected void submitOrder() {
		loading = true;
		showWaitDialog("提交订单中...");

		if (TDevice.isNetworkAvailable()) {

			YHXApi.createOrder(submitOrderHandler, AppContext.getInstance().getLoginUser().getUserId(),
					classId, "", "4", couponId);
		} else {

			dismissWaitDialog();
			AppContext.showToast("网络无法连接，请检查网络！");

		}

	}

	private final TextHttpResponseHandler submitOrderHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {

				dismissWaitDialog();

				if (responseString != null) {

					result = JsonUtils.parseResult(responseString);

					if (result.isSuccess()) {

						JSONObject ob = new JSONObject(responseString);
						if (ob.has("data")) {

							JSONObject jsonOb = ob.getJSONObject("data");

							// result defaults to 0 when the key is missing, so any value other
							// than 1 leads to the charge screen.
							int curResult = jsonOb.optInt("result", 0);
							String orderNo = jsonOb.optString("orderNo")
									.trim();

							String classAddress = jsonOb.optString(
									"class_address").trim();

							// Result 1 opens PaySucceedActivity with the order number and the
							// lesson name shown on screen, then closes this screen.
							if (curResult == 1) {

								AppContext.showToast(result.getMessage());

								// 订单提交成功
								Intent intent = new Intent();
								intent.setClass(OnebyMoreFirstPayActivity.this,
										PaySucceedActivity.class);
								intent.putExtra("pay_enter_order", true);
								intent.putExtra("orderNo", orderNo);
								intent.putExtra("lessonName",
										lesson_name_tv.getText());
								startActivity(intent);

								OnebyMoreFirstPayActivity.this.finish();

							} else {

								// Any other result opens ChargePayActivity but keeps this screen
								// open. stillCharge is totalAmount minus couponAmount and is not
								// floored at 0; for example, 600 and 20 give 580.
								AppContext.showToast(result.getMessage());

								Intent intent = new Intent();
								intent.setClass(
										OnebyMoreFirstPayActivity.activeInstance,
										ChargePayActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("classAddress", classAddress);
								bundle.putString("classId", classDetail.getStartDate());
								bundle.putString("className",
										classDetail.getClassTitle());

								bundle.putDouble("stillCharge", (totalAmount - couponAmount));
								bundle.putFloat("curHour", classHours);
								bundle.putInt("selectMode", 4);
								bundle.putString("orderNo", orderNo);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					} else {
						// An unsuccessful result only shows the server's message, because the wait
						// dialog was already closed above.
						AppContext.showToast(result.getMessage());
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

			// Closes the dialog and shows the submit-failed toast for a failed request, a null
			// body and any exception caught above.
			dismissWaitDialog();
			AppContext.showToast("订单提交失败，稍后请重新提交！");
		}
	};

}
