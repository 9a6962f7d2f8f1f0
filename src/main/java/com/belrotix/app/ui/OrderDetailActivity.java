/*
 * Shows one lesson order. The activity reads the order number from its intent and requests the
 * order detail, then fills the price, teacher and course views from the parsed order. It then
 * requests that order's lesson plans and lists them in a table. Loading, network failure and retry
 * all go through mErrorLayout, which stays in its loading state until the plan list arrives and is
 * hidden only then. The parsed order and its two phone numbers are shared with the click handler,
 * which uses them to call the teacher, call about a refund or open the teacher page.
 */
package com.belrotix.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import com.belrotix.app.bean.ClassLessonPlanBean;
import com.belrotix.app.bean.LessonOrderBean;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.view.RoundImageView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 订单详情页面
 * 
 */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	public static OrderDetailActivity instance;
	/**
	 * Filled on first use in initViews; showLessonPlans inflates every table row with it, so it
	 * depends on initViews having run.
	 */
	private LayoutInflater inflater;
	@InjectView(R.id.lesson_plan_table)
	TableLayout less_plan_table;
	// 老师电话
	String callPhone = "";
	/**
	 * Both phones are set only in bindOrderInfo. Until the order arrives they stay empty, so the
	 * call and refund taps do nothing.
	 */
	String refundPhone = "";
	/**
	 * Read from the "orderNo" intent extra, which is null if the extra is absent. It is passed
	 * unchanged to getOrderDetail.
	 */
	private String orderNo = "";

	private final KJBitmap imageLoader = new KJBitmap();

	/**
	 * True only when the intent carries pay_enter_order=true; it decides whether the back-home bar
	 * is shown.
	 */
	private boolean payEnter = false;

	/**
	 * Starts as an empty bean, so bindOrderInfo and the clicks have something to read before the
	 * first response. orderDetailHandler then replaces it with the parsed order, which may be
	 * null.
	 */
	LessonOrderBean lessonOrder = new LessonOrderBean();

	/**
	 * Kept for the dialog listeners, which pass it to the analytics calls.
	 */
	private Context context;

	@InjectView(R.id.message_date)
	TextView message_date;// 订单上课时间

	@InjectView(R.id.fukuai_jine)
	TextView fukuai_jine;

	@InjectView(R.id.message_item_layout)
	RelativeLayout message_item_layout; // 头像布局

	@InjectView(R.id.back_home_layout)
	RelativeLayout back_home_layout; // 完成支付返回首页

	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	@InjectView(R.id.message_title)
	TextView message_title;// 订单名称

	@InjectView(R.id.message_icon_img)
	RoundImageView message_icon_img;// 老师头像

	@InjectView(R.id.lesson_note_tv)
	TextView lesson_note_tv;// 课程备注

	@InjectView(R.id.lesson_unit_price)
	TextView lesson_unit_price;// 课程单价

	@InjectView(R.id.total_lesson_time)
	TextView total_lesson_time;// 总计课时

	@InjectView(R.id.total_amount_tv)
	TextView total_amount_tv;// 应付总金额

	@InjectView(R.id.real_pay_amount_tv)
	TextView real_pay_amount_tv;// 实付总金额

	@InjectView(R.id.order_number_tv)
	TextView order_number_tv;// 订单编号

	@InjectView(R.id.refund_btn_tv)
	TextView refund_btn_tv;// 申请退款

	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;

	@InjectView(R.id.title_tv)
	TextView title_tv;

	@InjectView(R.id.pay_show_tv)
	TextView pay_show_tv;

	@InjectView(R.id.ra_money_show_tv)
	TextView ra_money_show_tv;

	@InjectView(R.id.total_amount_show_tv)
	TextView total_amount_show_tv;

	@InjectView(R.id.total_lesson_time_show)
	TextView total_lesson_time_show;

	@InjectView(R.id.lesson_unit_price_show)
	TextView lesson_unit_price_show;

	@InjectView(R.id.real_pay_show_tv)
	TextView real_pay_show_tv;

	@InjectView(R.id.lesson_today)
	TextView lesson_today;

	@InjectView(R.id.call_tv)
	TextView call_tv;// 联系老师

	@InjectView(R.id.dingdanhao_tv)
	TextView dingdanhao_tv;

	@InjectView(R.id.yiduiyi_icon)
	TextView yiduiyi_icon;

	private TextView[] fontViews = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiangqing);
		this.context = this;
		instance = this;
		setTitleName("订单详情");
		PushAgent.getInstance(this).onAppStart();
		// Injection must come after setContentView and before applyFonts and initViews, because
		// both of those dereference the injected views.
		ButterKnife.inject(this);
		applyFonts();
		initViews();
		AppManager.getInstance().pushActivity(this);
	}

	/** 初始化类型字体 **/
	private void applyFonts() {
		// Only these header views get the app font here; the table rows get theirs as they are
		// built in showLessonPlans.
		fontViews = new TextView[] { fukuai_jine, yiduiyi_icon,
				call_tv, message_title, message_date,
				lesson_unit_price, total_lesson_time, total_amount_tv,
				real_pay_amount_tv, lesson_note_tv, order_number_tv,
				refund_btn_tv, title_tv, pay_show_tv, ra_money_show_tv,
				total_amount_show_tv, total_lesson_time_show,
				lesson_unit_price_show, real_pay_show_tv, lesson_today,
				dingdanhao_tv, lesson_note_tv };

		for (int i = 0; i < fontViews.length; i++) {
			FontsManager.getInstance(this).applyFont(fontViews[i]);
		}

	}

	private void initViews() {
		if (inflater == null) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		orderNo = getIntent().getStringExtra("orderNo");
		payEnter = getIntent().getBooleanExtra("pay_enter_order", false);

		// The back-home bar is wired to a click only when shown. When hidden, it has no listener
		// at all.
		if (payEnter == true) {
			back_home_layout.setVisibility(View.VISIBLE);
			back_home_layout.setOnClickListener(this);
		} else {
			back_home_layout.setVisibility(View.GONE);
		}

		tuichu_xinxi_rl.setOnClickListener(this);

		call_tv.setOnClickListener(this);
		message_item_layout.setOnClickListener(this);
		refund_btn_tv.setOnClickListener(this);

		// A tap on the error layout restarts the whole chain from the order detail, not just the
		// plan request.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadOrderDetail();
			}
		});

		loadOrderDetail();
	}

	/**
	 * Call this only after the order has been parsed, because the request uses the order's
	 * getOrderId value.
	 */
	protected void loadLessonPlans() {
		// 加载中
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		// Uses the logged-in user's id and the order id from the parsed order; the literal "2" is
		// passed through unchanged.
		if (TDevice.isNetworkAvailable()) {
			YHXApi.getCourseLessonList(AppContext
					.getInstance().getLoginUser().getUserId(), lessonOrder
					.getOrderId(), "2", lessonPlanHandler);
		} else {
			// 网络错误
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	protected void loadOrderDetail() {
		// 加载中
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		if (TDevice.isNetworkAvailable()) {
			YHXApi.getOrderDetail(
					orderNo, "2",
					orderDetailHandler);
		} else {
			// 网络错误
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	/**
	 * Binds nothing unless getOrderId is non-empty. In that case the views keep their layout
	 * defaults.
	 */
	final void bindOrderInfo() {

		if (StringUtils.isEmpty(lessonOrder.getOrderId()) == false) {

			callPhone = lessonOrder.getTeacherPhone();
			refundPhone = lessonOrder.getRefundPhone();
			
			// fukuai_jine and real_pay_amount_tv both show getPriceReal.
			fukuai_jine.setText("¥"+lessonOrder.getPriceReal());
			
			// Mode "1" is shown as one-to-one, and it is the only case that fills
			// lesson_note_tv. Any other value is shown as a class course.
			if(lessonOrder.getMode().equals("1")){
				yiduiyi_icon.setText("一对一");
				lesson_note_tv.setText(lessonOrder.getClassNote());
			}
			else {
				yiduiyi_icon.setText("班课");
			}
			

			// The teach type picks a suffix for the class title. For example, title "Math" with
			// type "2" shows "Math（老师上门）". Type "4" shows the title alone, and any other value
			// leaves message_date with its existing text.
			String lessonType = lessonOrder.getClassTeachType();
			
			if(lessonType.equals("1")){
				message_date.setText(lessonOrder.getClassTitle()+"（学生上门）");
			}
			else if(lessonType.equals("2")){
				message_date.setText(lessonOrder.getClassTitle()+"（老师上门）");
			}
			else if(lessonType.equals("3")){
				message_date.setText(lessonOrder.getClassTitle()+"（教学中心）");
			}
			else if(lessonType.equals("4")){
				message_date.setText(lessonOrder.getClassTitle());
			}

			message_title.setText(lessonOrder.getTeacherName());

			// Example: a getPriceUnit of "150" shows "￥150/节", and a getPayHour of "10" shows
			// "10节".
			lesson_unit_price.setText("￥" + lessonOrder.getPriceUnit()
					+ "/节");
			total_lesson_time
					.setText(lessonOrder.getPayHour() + "节");//课程总节数
			total_amount_tv.setText("￥" + lessonOrder.getPriceTotal());//订单金额
			real_pay_amount_tv.setText("￥" + lessonOrder.getPriceReal());//实付
			
			
			order_number_tv.setText(lessonOrder.getOrderTradeNo());//订单号

			// 得到订单数据后再加载老师的头像
			imageLoader.a(message_icon_img,
					lessonOrder.getTeacherAvatar(), new BitmapCallBack() {
						// The overload that receives a Bitmap does nothing; the other two
						// overloads both set teacher_default_head on the avatar view.
						@Override
						public void a(Bitmap bitmap) {

						}

						@Override
						public void a(Exception e) {
							message_icon_img
									.setImageResource(R.drawable.teacher_default_head);
						}

						@Override
						public void a() {
							message_icon_img
									.setImageResource(R.drawable.teacher_default_head);
						}
					});
		}
	}

	/**
	 * Appends rows to less_plan_table without clearing it first. Each successful plan load
	 * therefore adds rows after any rows already there.
	 */
	final void showLessonPlans(ArrayList<ClassLessonPlanBean> plans) {

		int len = plans.size();
		// 表格布局
		less_plan_table.setStretchAllColumns(true);
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		// An empty list still yields one centred row, built from the empty-state layout.
		if (len == 0) {
			// Inflating with a null parent means the layout_ attributes on the inflated root are
			// not applied; the row's params and gravity set below govern placement instead.
			View v = inflater.inflate(R.layout.lesson_plan_empty_layout, null);
			TextView lesson_time_empty = (TextView) v
					.findViewById(R.id.lesson_plan_time);
			TableRow tre = new TableRow(this);
			tre.setLayoutParams(params);
			tre.setGravity(Gravity.CENTER);
			tre.addView(v);
			less_plan_table.addView(tre);
		} else {

			// Each plan gets its own inflated item and its own TableRow. With 3 plans, this gives
			// 3 rows in list order.
			for (int i = 0; i < len; i++) {
				View v = inflater.inflate(R.layout.lesson_plan_item_layout,
						null);

				TextView lesson_time = (TextView) v
						.findViewById(R.id.lesson_plan_time);
				TextView lesson_content = (TextView) v
						.findViewById(R.id.lesson_plan_content);

				View view_top = v.findViewById(R.id.view_top);
				View view_bottom = v.findViewById(R.id.view_bottom);

				TableRow tre = new TableRow(this);
				tre.setLayoutParams(params);
				tre.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

				// This inner loop runs exactly once, with j = 0, so each row holds a single item
				// view.
				for (int j = 0; j < 1; j++) {
					lesson_time.setText(plans.get(i).getLessonTimeText());//计划课时
					lesson_content.setText(plans.get(i).getLessonName());//计划内容

					FontsManager.getInstance(this).applyFont(lesson_time);
					FontsManager.getInstance(this)
							.applyFont(lesson_content);
					// Only the first row shows view_top, while every row shows view_bottom. With 3
					// plans, row 0 shows both and rows 1 and 2 show only view_bottom.
					if (i == 0) {
						view_top.setVisibility(View.VISIBLE);
						view_bottom.setVisibility(View.VISIBLE);
					} else {
						view_top.setVisibility(View.GONE);
						view_bottom.setVisibility(View.VISIBLE);
					}
					tre.addView(v);
				}

				less_plan_table.addView(tre);
			}
		}
	}

	/**
	 * Handles the order detail response. A body that is null, not marked as a success, or parsed
	 * to a null order puts mErrorLayout into NETWORK_ERROR. Any exception thrown while parsing or
	 * binding does the same.
	 */
	TextHttpResponseHandler orderDetailHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			Log.a("responseString========================"
					+ responseString);

			try {
				// A null body calls onFailure and then throws. The catch calls onFailure again, so
				// the error state is set twice but ends the same.
				if (responseString == null) {
					onFailure(statusCode, headers, responseString,
							null);
					throw new RuntimeException("load ad error");
				}

				if (JsonUtils.parseResult(responseString)
						.isSuccess()) {
					
					// The result is assigned even when it is null; the teacher-page click checks
					// for that case.
					lessonOrder = JsonUtils.parseLessonOrder(responseString);
					
					if (lessonOrder != null) {
						// bindOrderInfo runs before the plan request, so the header is filled even
						// if the plans later fail. mErrorLayout stays in its loading state here.
						bindOrderInfo();
						loadLessonPlans();
					} else {
						onFailure(statusCode, headers, responseString,
								null);
					}
				} else {
					onFailure(statusCode, headers, responseString,
							null);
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
	 * Follows the same failure rules as orderDetailHandler. On success, it hides mErrorLayout
	 * before building the rows.
	 */
	TextHttpResponseHandler lessonPlanHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				if (responseString == null) {
					onFailure(statusCode, headers, responseString,
							null);
					throw new RuntimeException("load ad error");
				}

				if (JsonUtils.parseResult(responseString)
						.isSuccess()) {
					ArrayList<ClassLessonPlanBean> lessonPlans = JsonUtils
							.parseLessonPlans(responseString);
					if (lessonPlans != null) {
						// 隐藏状态布局
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
						showLessonPlans(lessonPlans);
					} else {
						onFailure(statusCode, headers, responseString,
								null);
					}
				} else {
					onFailure(statusCode, headers, responseString,
							null);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu_xinxi_rl:
			// This tap only finishes this screen; the pay-flow screens are left open.
			finish();
			break;

		// Finishes each pay-flow screen through its static instance, then finishes this one. It is
		// reachable only when the bar was made visible in initViews.
		case R.id.back_home_layout:

			// 关闭支付相关页面
			AppManager.getInstance().finishActivity(
					ChargePayActivity.currentInstance);
			AppManager.getInstance().finishActivity(
					OnebyonefirstPayActivity.instance);
			AppManager.getInstance().finishActivity(
					OnebymorePayActivity.instance);
			AppManager.getInstance().finishActivity(
					TeacherLessonActivity.instance);
			AppManager.getInstance().finishActivity(
					TeacherDetailNewActivity.instance);
			AppManager.getInstance().finishActivity(
					LessonActivity.instance);
			AppManager.getInstance().finishActivity(
					PaySucceedActivity.instance);
			finish();
			break;
		case R.id.call_tv:
			// Blank or null numbers show no dialog, which includes the time before the order has
			// loaded.
			if ((callPhone != null)
					&& (callPhone.trim().equals("") == false)) {

				final CommonDialog dialog = DialogHelper
						.getCommonDialog(this);
				dialog.setTitle("拨打电话，解决您的疑惑哦 !");
				dialog.setItems(new String[] { "联系电话:" + callPhone },
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int position,
									long id) {
								// Tapping the listed number opens a tel: URI and closes the
								// dialog, without the analytics event that Mylistener sends.
								Intent intent = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse("tel:"
														+ callPhone));
								startActivity(intent);
								dialog.dismiss();
							}
						});
				dialog.setNegativeButton("取消", new MyDismisslistener());
				// Mylistener is built with the number current at this moment, so a later change to
				// callPhone does not affect an open dialog.
				dialog.setPositiveButton("拨打电话", new Mylistener(callPhone));
				dialog.show();

			}

			break;

		case R.id.message_item_layout: {
			// This guard covers a null parse result and an order without a teacher id, including
			// the empty starting bean.
			if (lessonOrder == null || StringUtils.isEmpty(lessonOrder.getTeacherId())) {
				break;
			}
			// Any open TeacherDetailNewActivity is finished first, so only the newly started one
			// remains.
			AppManager.getInstance().finishActivity(
					TeacherDetailNewActivity.instance);
			Intent intent = new Intent();
			intent.setClass(this,
					TeacherDetailNewActivity.class);
			intent.putExtra("analyPath", "orderDetail");
			// userId comes from getTeacherId and classId from getClassId.
			intent.putExtra("userId", lessonOrder.getTeacherId());
			intent.putExtra("classId", lessonOrder.getClassId());
			intent.putExtra("lessonType",lessonOrder.getMode());
			// "1".equals avoids a NullPointerException when getMode returns null; any other value
			// sends false.
			if("1".equals(lessonOrder.getMode())){
				intent.putExtra("isOnebyOneLesson",true);//是否是一对一
			}
			else {
				intent.putExtra("isOnebyOneLesson",false);//是否是一对一
			}

			// Coordinates are sent as the string "0" and not as numbers.
			intent.putExtra("latitude", "0");
			intent.putExtra("longitude", "0");

			startActivity(intent);

			break;
		}

		case R.id.refund_btn_tv:

			if ((refundPhone != null)
					&& (refundPhone.trim().equals("") == false)) {

				final CommonDialog dialog = DialogHelper
						.getCommonDialog(this);
				dialog.setTitle("如果您确定退款请拨打电话");
				dialog.setItems(new String[] { "联系电话:" + refundPhone },
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int position,
									long id) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse("tel:"
														+ refundPhone));
								startActivity(intent);
								dialog.dismiss();
							}
						});
				dialog.setNegativeButton("取消", new MyDismisslistener());
				dialog.setPositiveButton("拨打电话", new Mylistener(refundPhone));
				dialog.show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 监听对话框里面的button点击事件
	 */
	class Mylistener implements android.content.DialogInterface.OnClickListener {
		/**
		 * The number passed at construction; onClick dials it with a tel: URI. The refund_call
		 * event is logged for whichever dialog uses this listener.
		 */
		private final String phone;

		Mylistener(String phone) {
			this.phone = phone;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
			dialog.dismiss();
			AppAnalyticsConfig.onEvent(context,
					"mine_orderlist_orderinfo_refund_call");
		}

	};

	/**
	 * 监听对话框里面的button点击事件
	 */
	class MyDismisslistener implements
			android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {

			dialog.dismiss();
			// Cancelling closes the dialog and logs the refund_cancel event, for both the teacher
			// call and refund dialogs.
			AppAnalyticsConfig.onEvent(context,
					"mine_orderlist_orderinfo_refund_cancel");
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls finish, and the event is still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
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
		// The activity removes itself from AppManager before super.onDestroy, matching the
		// pushActivity call in onCreate.
		AppManager.getInstance().finishActivity(this);

		super.onDestroy();
		// Cleared after super.onDestroy, so instance is null from here on until the next onCreate.
		instance = null;
	}

}
