/*
 * Lets a logged-in user pick a lesson mode, an hour count and a coupon or code for one class,
 * shows the price and submits the order. onCreate binds the views and starts loadDetail;
 * detailHandler parses the class detail, and bindDetail fills the screen from its price list and
 * hour limits. Hour buttons, mode taps and keyboard hiding go through updateTotal, and coupon
 * broadcasts go through loadPrice. Both recompute a local unitPrice × curHours estimate and ask
 * the server, whose reply replaces the shown totals. The loading flag is set before each request
 * and cleared by dismissWaitDialog, and it blocks hour and mode taps while a request is open.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.ArrayList;

import jungly.gridpasswordview.GridPasswordView;
import jungly.gridpasswordview.PasswordType;

import org.apache.http.Header;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 一对一报名课程支付界面
 */
@SuppressLint("NewApi")
public class OnebyonefirstPayActivity extends BaseActivity implements 
														  		   View.OnClickListener,View.OnLayoutChangeListener,DialogControl{

	/**
	 * Created lazily by showWaitDialog and nulled on dismiss, so each request after a dismiss gets
	 * a new dialog from DialogHelper.
	 */
	private WaitDialog waitDialog;
	/**
	 * Holds the code dialog only while it is open. dismissPasswordDialog nulls it, and
	 * showPasswordDialog builds a new one on each call.
	 */
	private AlertDialog payDialog;
	/**
	 * Overwritten by each handler's parse, so it reflects whichever response was parsed last.
	 */
	protected Result result ;//解析返回数据的msg类
	/**
	 * Set in onCreate and cleared in onDestroy. Callbacks use it as the Context for intents,
	 * keyboard hiding and analytics, so it is only valid while this activity exists.
	 */
	public static OnebyonefirstPayActivity instance ;
	//上一个界面传过来的班级ID
	private String classId = "";
	
	//图片加载
	private final KJBitmap bitmapLoader = new KJBitmap();
	
	//显示列表跳转到这个界面的班级详情 bean类
	ClassInfDetailBean classDetail = new ClassInfDetailBean();
	

	/**
	 * Starts empty and is replaced in bindDetail by the server's list, which may be null, so every
	 * read checks null and size first. Entries are matched to modes by their getPrice code, not by
	 * position.
	 */
	private ArrayList<TeachPriceJsonBean> teachPrices = new ArrayList<TeachPriceJsonBean>();
	//选择的上课方式 参数如下：
	int selectMode = 1;// 1：学生；2：老师；3：协商面议
	private float unitPrice = 0;//单价
	private float initHours = 0;//初始课时数
	private float minHours = 0;//最少课时数
	float maxHours = 0;//最多课时数
	/**
	 * Only whole hours are displayed. bindDetail and updateTotal write (int) curHours into
	 * show_number_tv, and the TextWatcher parses that text back, so 2.5 becomes 2.0 once the
	 * posted message runs.
	 */
	float curHours = 0;//区间范围内小时数
	/**
	 * A local estimate, set only from unitPrice × curHours in bindDetail and updateTotal and never
	 * from the server reply. It gates the next button, is what the offline and failure paths
	 * display, and is part of what the charge screen receives.
	 */
	double totalPrice = 0;//单价和课时数的乘积 总价
	/**
	 * Set from the coupon amount by couponReceiver and replaced by the server's preference value
	 * on each successful price reply. It is reset to 0 by the clear button and by the receiver's
	 * no-coupon branch.
	 */
	double couponDiscount = 0;//优惠金额
	int couponType = -1;//0：用户优惠券支付     1：推荐码使用了优惠

	String payPassword = "";//密码框输入的推荐码
	/**
	 * While true, onLayoutChange ignores keyboard-hide layouts, so the keyboard closing around the
	 * code dialog does not trigger updateTotal. The hour buttons and dismissPasswordDialog set it
	 * back to false.
	 */
	boolean dialogShowing = false;//密码界面的检测	 默认为false
	
	/**
	 * The defaults 0, 1 and 2 stand until bindDetail records where each mode's entry sits. For an
	 * absent mode the default index stays, but its enabled flag stays false, so the tap handler
	 * never reads that index.
	 */
	private int studentIndex = 0;//学生、老师、协商 在价格列表中的下标
	private int teacherIndex = 1;
	private int negotiateIndex = 2;
	
	/**
	 * Becomes true only when the price list contains that mode's code. While it is false, taps on
	 * that mode's layout do nothing.
	 */
	private boolean studentEnabled = false;//学生 老师、协商  是否可点击的布尔值
	private boolean teacherEnabled = false;
	private boolean negotiateEnabled = false;
	
	//用户选择的优惠券ID  
	String couponId = "";
	/**
	 * Guards the hour and mode buttons. It is set before each price or order request and reset
	 * only in dismissWaitDialog.
	 */
	private boolean loading = false;// 用户切换时 跑对话框 不能被点击
	private int screenWidth = 0;//屏幕宽度
	/**
	 * The minimum growth of the root view's bottom edge that counts as the keyboard closing. With
	 * a screen width of 1080 pixels it is 360.
	 */
	private int keyboardThreshold = 0;//屏幕宽度的三份之一
	

	
	@InjectView(R.id.tuichu_xinxi_rl)//退出页面的 布局
	RelativeLayout tuichu;
	
	@InjectView(R.id.lesson_way_con_tv)//上课方式 title
	TextView lesson_way_con_tv;
	
	@InjectView(R.id.lesson_money_tips_tv) //title数值：
	TextView lesson_money_tips_tv;
	
	@InjectView(R.id.count_left_tv)//减小
	TextView count_left_tv;
	
	@InjectView(R.id.count_right_tv)//增加课时
	TextView count_right_tv;
	
	@InjectView(R.id.lesson_pay_money_tv)//计算实付款 乘积
	TextView lesson_pay_money_tv;
	
	@InjectView(R.id.show_number_tv)//选择课时的数值
	EditText show_number_tv;
	
	@InjectView(R.id.buy_lesson_title_tv)//购买课程  title button
	TextView buy_lesson_title_tv;
	
	@InjectView(R.id.user_coupon_con_tv)//使用优惠券
	TextView user_coupon_con_tv;
	
	@InjectView(R.id.lesson_name_con_tv)//课程名称
	TextView lesson_name_con_tv;
	
	@InjectView(R.id.lesson_name_tv)//具体课程名称
	TextView lesson_name_tv;

	@InjectView(R.id.choose_lesson_num_tv)//选择课时
	TextView choose_lesson_num_tv;
	
	@InjectView(R.id.final_pay_money_tv)//底部的还需要付款 红字
	TextView final_pay_money_tv;
	
	@InjectView(R.id.useable_coupon_num_tv)//个人中心优惠券未使用的数量
	TextView useable_coupon_num_tv;
	
	@InjectView(R.id.copun_pay_money_tv)//优惠金额
	TextView copun_pay_money_tv;
	
	@InjectView(R.id.next_tv)//下一步 提交订单
	TextView next_tv;
	
	@InjectView(R.id.onebyone_code_edit)//推荐码
	TextView onebyone_code_edit;
	
	@InjectView(R.id.clear_code_btn)//清除输入框中的推广码  右
	ImageView clear_code_btn;
	
	@InjectView(R.id.student_call_tv)//user选择 "上辅导课" 的具体内容msg
	TextView student_call_tv;
	
	@InjectView(R.id.teacher_call_tv)//"上门辅导"--老师上课  具体内容msg
	TextView teacher_call_tv;
	
	@InjectView(R.id.negotiate_call_tv)//"协商面议"  具体内容msg
	TextView negotiate_call_tv;
	
	@InjectView(R.id.student_call_money_tv)//user选择 "上辅导课" 代表的实际价格
	TextView student_call_money_tv;
	
	@InjectView(R.id.teacher_call_money_tv)//"上门辅导"--老师上课  代表的实际价格
	TextView teacher_call_money_tv;
	
	@InjectView(R.id.negotiate_call_money_tv)//"协商面议"  代表的实际价格
	TextView negotiate_call_money_tv;
	
	@InjectView(R.id.recommend_code_money_tv)//推荐码优惠
	TextView recommend_code_money_tv;
	
	//当用户没有网络时显示该布局
	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;
	
	//下面的三个view代表三种不同的上课方式
	@InjectView(R.id.student_call_layout)//"上辅导课"
	RelativeLayout student_call_layout;
	
	@InjectView(R.id.teacher_call_layout)//"上门辅导"
	RelativeLayout teacher_call_layout;
	
	@InjectView(R.id.negotiate_call_layout)//"协商面议"
	RelativeLayout negotiate_call_layout;
	
	@InjectView(R.id.coupon_select_layout)// 布局 总体的 领取优惠卷布局
	RelativeLayout coupon_select_layout;
	
	@InjectView(R.id.recom_code_layout) //输入推荐码 布局
	RelativeLayout recom_code_layout;
	
	@InjectView(R.id.recom_code_tips_tv)//输入推荐码的 title
	TextView recom_code_tips_tv;
	
	@InjectView(R.id.activityRootView)
	RelativeLayout activityRootView;
	
	@InjectView(R.id.show_copen_message_imv)//优惠信息图片
	ImageView show_copen_message_imv;
	

	/**
	 * 软键盘完成键的监听
	 */
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			return actionId == EditorInfo.IME_ACTION_DONE;
		}
	};
	
	/**
	 * 常用于显示 大小时数TextView的 更改监听
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence text, int start, int lenghtBefore, int lengthAfter) {
		}
		@Override
		public void beforeTextChanged(CharSequence text, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable text) {
			// Every change to the hour field, including setText from updateTotal, bindDetail and
			// the clamp below, is posted to hourHandler. curHours is therefore updated on a later
			// pass of the main loop, not during the edit.
			Message msg = new Message();
			msg.what = 1;
			Bundle data = new Bundle();
			data.putString("curH", text.toString());
			msg.setData(data);
			hourHandler.sendMessage(msg);
		}
	};
	
	/**
	 *根据数值段来选择 数值
	 */
	Handler hourHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle data = msg.getData();
				String hourStr = data.getString("curH");
				// An empty field counts as 0 hours, the same rule onClick applies.
				if (StringUtils.isEmpty(hourStr)) {
					curHours = 0.0f;
				} else {
					// Only the upper bound is applied here. With maxHours 20, typing 25 shows the
					// toast and rewrites the field to 20. That setText fires the watcher again
					// with 20, which is not above the maximum, so it stops after one round.
					float hourf = Float.parseFloat(hourStr);
					if (hourf > maxHours) {
						hourf = maxHours;
						curHours = hourf;
						AppContext.showToast("选择的课时数不能大于"+(maxHours));
						show_number_tv.setText(String.valueOf((int) maxHours));						
					}
					curHours = hourf;
				}
				break;
			default:
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onebyone_first_pay);
		instance = this;
		setTitleName("一对一课程报名选择页");
		PushAgent.getInstance(instance).onAppStart();
		
		// Views must be bound before initViews and applyFonts, because both read the injected
		// fields immediately.
		ButterKnife.inject(this);
		initViews();
		applyFonts();
		AppManager.getInstance().pushActivity(this);
		// 键盘弹出判断的阈值
		screenWidth = AppContext.screenWidth;
		keyboardThreshold = screenWidth / 3;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belrotix.app.action.USER_COUPON");// 优惠卷Receiver.
		// Stays registered until onDestroy, so broadcasts with this action still update this
		// screen while another screen is on top.
		registerReceiver(couponReceiver, filter);
	}
	
	/**
	 * 初始化view数据 动态显示数值界面 显示
	 */
	private void initViews() {
		// Sent unchanged in the detail, price and order requests. A missing extra leaves it null.
		classId = this.getIntent().getStringExtra("classId");
		
		next_tv.setOnClickListener(this);
		tuichu.setOnClickListener(this);
		count_left_tv.setOnClickListener(this);
		count_right_tv.setOnClickListener(this);
		student_call_layout.setOnClickListener(this);
		teacher_call_layout.setOnClickListener(this);
		negotiate_call_layout.setOnClickListener(this);
		coupon_select_layout.setOnClickListener(this);
		recom_code_layout.setOnClickListener(this);		
		clear_code_btn.setOnClickListener(this);
		
		// All three modes start in the unselected style. bindDetail later highlights the mode
		// whose entry is first in the price list.
		student_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
		teacher_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
		negotiate_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
		
		student_call_money_tv.setTextColor(getResources().getColor(R.color.color_777777));
		student_call_tv.setTextColor(getResources().getColor(R.color.color_777777));
		teacher_call_money_tv.setTextColor(getResources().getColor(R.color.color_777777));
		teacher_call_tv.setTextColor(getResources().getColor(R.color.color_777777));
		negotiate_call_money_tv.setTextColor(getResources().getColor(R.color.color_777777));
		negotiate_call_tv.setTextColor(getResources().getColor(R.color.color_777777));
		
		// Tapping the error layout retries the detail request.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadDetail();
			}
		});
		show_number_tv.addTextChangedListener(textWatcher);
		
		// The mode layouts stay hidden until bindDetail. bindDetail relies on this, treating any
		// layout still GONE after its loop as a mode the class does not offer.
		student_call_layout.setVisibility(View.GONE);
		teacher_call_layout.setVisibility(View.GONE);
		negotiate_call_layout.setVisibility(View.GONE);
		// Called last, so the listeners above are in place before a response can arrive.
		loadDetail();
	}
	
	private void applyFonts() {
		TextView[] textViews = {buy_lesson_title_tv,lesson_name_tv, count_left_tv,
				student_call_money_tv, student_call_tv,
				count_right_tv, teacher_call_money_tv, teacher_call_tv,
				negotiate_call_money_tv, negotiate_call_tv, lesson_pay_money_tv,
				useable_coupon_num_tv, copun_pay_money_tv, recommend_code_money_tv,
				onebyone_code_edit, final_pay_money_tv, next_tv,lesson_name_con_tv,
				choose_lesson_num_tv,lesson_way_con_tv,lesson_money_tips_tv,user_coupon_con_tv,recom_code_tips_tv};

		for (int i = 0; i < textViews.length; i++) {
			FontsManager.getInstance(this).applyFont(textViews[i]);
		}
		FontsManager.getInstance(this).applyFont(show_number_tv);	}
	
	
	/**
	 * 访问网络获取 班级详情--具体数值
	 */
	protected void loadDetail() {
		// Shows the loading state first. When offline it switches straight to NETWORK_ERROR
		// without sending a request, and tapping the error layout retries.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		if (TDevice.isNetworkAvailable()) {
			// Assumes a logged-in user, because getUserId is called directly on the result of
			// getLoginUser.
			YHXApi.getClassInfo(detailHandler, AppContext.getInstance().getLoginUser().getUserId(),classId);
		}
		else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}
	
	/**
	 * 访问网络获取 更改整体价格
	 */
	protected void loadPrice() {
		// loading must be set before showWaitDialog, which shows nothing unless it is true. It
		// stays true, blocking hour and mode taps, until priceHandler or the offline branch
		// dismisses the dialog.
		loading = true;
		showWaitDialog("加载中...");
		if (TDevice.isNetworkAvailable()) {
			// Only classId, curHours, selectMode and couponId go to the server. curHours is sent
			// as a float string such as 3.0.
			YHXApi.getOrderPreference(priceHandler, AppContext.getInstance().getLoginUser().getUserId(), classId,String.valueOf(curHours), String.valueOf(selectMode),couponId);
		}
		else {
			// When offline, the local estimate is shown, with the remaining amount floored at
			// zero. totalPrice 150 with couponDiscount 200 displays 0.00; 300 with 50 displays
			// 250.00.
			payPassword = "";
			dismissWaitDialog();
			AppContext.showToast("网络无法连接，请检查网络！");
			lesson_pay_money_tv.setText("¥" + String.format("%.2f", totalPrice));
			final_pay_money_tv.setText(Html.fromHtml("<font color=\"#303030\">还需要支付: </font>" 
					+ "<font color=\"#ff0000\">"+ String.format("%.2f", totalPrice - couponDiscount < 0 ? 0.0 : totalPrice - couponDiscount)
					+ "</font>"+ "<font color=\"#303030\">"+ "元" + "</font>"));
		}
	}

	@Override
	public void onClick(View v) {
		// The typed hour count is read before any branch, so a value entered without closing the
		// keyboard is still used by the plus, minus and mode handlers.
		String current = show_number_tv.getText().toString();
		if (!StringUtils.isEmpty(current)) {
			curHours = Float.valueOf(current);
		} else {
			curHours = 0;
		}
		switch (v.getId()) {
		case R.id.tuichu_xinxi_rl:
			finish();
			break;
		case R.id.coupon_select_layout: // 选择优惠券。
			// A code discount (couponType 1) blocks choosing a coupon.
			if (couponType == 1) {
				AppContext.showToast("您已使用了推荐码优惠，不能再使用优惠券优惠了！");
			} else {
				// Opens the coupon list only when AppContext holds at least one coupon. This
				// screen learns of a selection only through couponReceiver.
				if (AppContext.getInstance().coupons != null && AppContext.getInstance().coupons.size() > 0) {
					Intent couponIntent = new Intent();
					couponIntent.setClass(OnebyonefirstPayActivity.this,MyCouponActivity.class);
					couponIntent.putExtra("use_coupon", true);
					startActivity(couponIntent);
				} else {
					AppContext.showToast("您暂时没有可用的优惠券！");
				}
			}
			break;
		case R.id.count_right_tv://课时右--add
			if (!loading) {
				// With maxHours 10, a tap at 9 gives 10 and reprices; a tap at 10 only shows the
				// max toast.
				if (curHours < maxHours) {
					// Resetting dialogShowing lets later keyboard-hide layouts trigger repricing
					// again.
					dialogShowing = false;
					curHours += 1;
					updateTotal();
				} else {
					AppContext.showToast(getString(R.string.lesson_time_max_count));
				}
			}
			break;
		case R.id.count_left_tv://课时左--minus
			if (!loading) {
				// With minHours 2, a tap at 3 gives 2; a tap at 2 only shows the min toast.
				if (curHours > minHours) {
					dialogShowing = false;
					curHours -= 1;
					updateTotal();
				} else {
					AppContext.showToast(getString(R.string.lesson_time_min_count));
				}
			}
			break;
		case R.id.student_call_layout://上辅导课   begin----01
			if (!loading) {
				// A mode whose code is missing from the price list has its flag false, so taps on
				// its not-supported layout change nothing.
				if (studentEnabled) {
					student_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_select);
					teacher_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
					negotiate_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
					student_call_money_tv.setTextColor(getResources().getColor(R.color.color_303030));
					student_call_tv.setTextColor(getResources().getColor(R.color.color_303030));
					teacher_call_money_tv.setTextColor(getResources().getColor(R.color.color_777777));
					teacher_call_tv.setTextColor(getResources().getColor(R.color.color_777777));
					negotiate_call_money_tv.setTextColor(getResources().getColor(R.color.color_777777));
					negotiate_call_tv.setTextColor(getResources().getColor(R.color.color_777777));
					selectMode = 1;
					// The unit price is read from the position bindDetail recorded for this mode,
					// so switching modes reprices at that mode's rate. A unit of 80 with 3 hours
					// gives an estimate of 240 before the server reply.
					if (teachPrices != null && teachPrices.size() > 0) {
						unitPrice = Float.parseFloat(teachPrices.get(studentIndex).getUnit());
						updateTotal();
					}
				}
			}
			break;
		case R.id.teacher_call_layout://上门辅导   begin----02
			if (!loading) {
				if (teacherEnabled) {
					student_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
					teacher_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_select);
					negotiate_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
					student_call_money_tv.setTextColor(getResources().getColor(R.color.color_777777));
					student_call_tv.setTextColor(getResources().getColor(R.color.color_777777));
					teacher_call_money_tv.setTextColor(getResources().getColor(R.color.color_303030));
					teacher_call_tv.setTextColor(getResources().getColor(R.color.color_303030));
					negotiate_call_money_tv.setTextColor(getResources().getColor(R.color.color_777777));
					negotiate_call_tv.setTextColor(getResources().getColor(R.color.color_777777));
					selectMode = 2;
					if (teachPrices != null && teachPrices.size() > 0) {
						unitPrice = Float.parseFloat(teachPrices.get(teacherIndex).getUnit());
						updateTotal();
					}
				}
			}
			break;
		case R.id.negotiate_call_layout://协商面议   begin----03
			if (!loading) {
				if (negotiateEnabled) {
					student_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
					teacher_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
					negotiate_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_select);
					student_call_money_tv.setTextColor(getResources().getColor(R.color.color_777777));
					student_call_tv.setTextColor(getResources().getColor(R.color.color_777777));
					teacher_call_money_tv.setTextColor(getResources().getColor(R.color.color_777777));
					teacher_call_tv.setTextColor(getResources().getColor(R.color.color_777777));
					negotiate_call_money_tv.setTextColor(getResources().getColor(R.color.color_303030));
					negotiate_call_tv.setTextColor(getResources().getColor(R.color.color_303030));
					selectMode = 3;
					if (teachPrices != null && teachPrices.size() > 0) {
						unitPrice = Float.parseFloat(teachPrices.get(negotiateIndex).getUnit());
						updateTotal();
					}
				}
			}
			break;
		case R.id.recom_code_layout: 
			// A coupon and a code exclude each other, and a code already entered must be cleared
			// with the clear button before a new one can be typed.
			if (couponType == 0) {
				AppContext.showToast("您已使用了优惠券优惠，不能再使用推荐码优惠了！");
			} else if (couponType == 1) {
				AppContext.showToast("如需修改，请先清除已填写的推荐码！");
			} else {
				// Set before the dialog opens, so the layout changes from the keyboard around it
				// do not trigger updateTotal.
				dialogShowing = true;
				showPasswordDialog();
			}
			break;
		case R.id.clear_code_btn:
			// Resets the discount state and reprices through updateTotal. updateCouponView then
			// hides the discount row because couponDiscount is 0, until the server reply sets it
			// again.
			onebyone_code_edit.setText("");
			payPassword = "";
			couponDiscount = 0.0;//设置为0.0不使用优惠
			couponType = -1;
			clear_code_btn.setVisibility(View.GONE);
			updateTotal();
			updateCouponView();
			break;
			
		case R.id.next_tv: //点击立即支付
			// Checks the local estimate, so a total of zero or less blocks submission before any
			// request is sent.
			if (totalPrice <= 0) {
				AppContext.showToast("请选择正确报名课时数");
			} else {
				submitOrder();
				// The analytics event is sent as soon as the request starts, not after it
				// succeeds.
				AppAnalyticsConfig.onLessonEvent(instance,"",classDetail.getStartDate(),classDetail.getClassTitle(),"purchaselist_next");		
			}
			break;
		}
	}
	
	/**
	 * 设置点击手机键盘 回调显示的 总体价格变化
	 */
	final void updateTotal() {
		// Sets the local estimate (unit 80 × 4 hours = 320), rewrites the hour field, which fires
		// the TextWatcher, and then always asks the server. Every hour or mode change therefore
		// costs one request.
		totalPrice = unitPrice * curHours ;
		show_number_tv.setText(String.valueOf((int) curHours));
		
		loadPrice(); // 请求服务器来获取总价
	}
	
	/**
	 * 显示推荐码输入框
	 */
	protected void showPasswordDialog() {
		
		// The dialog content is inflated fresh on each call, so nothing typed in an earlier dialog
		// carries over.
		RelativeLayout tryagain = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.setting_withdraw_input_dialog_layout, null);
		ImageView closeImv = (ImageView) tryagain.findViewById(R.id.close_img_btn);
		final GridPasswordView passwordView = (GridPasswordView) tryagain.findViewById(R.id.gpv_length);
		passwordView.setPasswordVisibility(true);
		payDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		payDialog.setView(tryagain, 0, 0, 0, 0);
		
		payDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Marks the dialog as open and requests the soft keyboard for the grid once the
				// dialog is shown.
				dialogShowing = true;
				InputMethodManager mInputMethodManager = (InputMethodManager) passwordView.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.showSoftInput(passwordView,InputMethodManager.SHOW_IMPLICIT);
			}
		});
		// The back key closes only this dialog. Repeated key events and other keys return false
		// and are passed on.
		payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
					dismissPasswordDialog();
					return true;
				}
				return false;
			}
		});
		// The size of 300 by 180 dp, converted to pixels, is applied after show(), once the dialog
		// window exists.
		payDialog.show();

		Window window = payDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = StringUtils.dipToPx(this, 300);
		lp.height = StringUtils.dipToPx(this, 180);
		window.setAttributes(lp);

		closeImv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close icon hides the keyboard first and then dismisses the dialog.
				TDevice.hideSoftKeyboard(instance);
				dismissPasswordDialog();
			}
		});

		// Restricts the grid to numeric entry.
		passwordView.setPasswordType(PasswordType.NUMBER);
		passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void b(String oldpass) {
			}

			@Override
			public void a(String str) {
				// Only a six-character entry stores the code, requests a price and closes the
				// dialog; shorter input keeps the dialog open. payPassword is cleared again if the
				// price request fails.
				if (str.length() == 6) {
					payPassword = passwordView.getPassWord().trim();
					loadPrice();
					TDevice.hideSoftKeyboard(instance);
					dismissPasswordDialog();
				}
			}
		});

	}
	
	final void dismissPasswordDialog() {
		// Clearing dialogShowing lets the next keyboard-hide layout trigger repricing. The null
		// check makes a second call do nothing.
		dialogShowing = false;
		if (payDialog != null) {
			payDialog.dismiss();
			payDialog = null;
		}
	}
	
	/**
	 * Runs from detailHandler once a detail with a start date arrives. It fills the image, title,
	 * coupon count, hour limits and mode layouts, then sets totalPrice.
	 */
	final void bindDetail() {

		// 载入详情界面底图。
		String url = classDetail.getImgUrl();
		// With no image URL the image view is hidden. Otherwise it becomes visible only in
		// onSuccess and is hidden on failure.
		if (StringUtils.isEmpty(classDetail.getImgUrl())) {
			show_copen_message_imv.setVisibility(android.view.View.GONE);
		} else {
			bitmapLoader.display(show_copen_message_imv, url, new BitmapCallBack() {
				@Override
				public void a() {
					show_copen_message_imv.setVisibility(android.view.View.GONE);
				}

				@Override
				public void onSuccess(Bitmap bitmap) {
					show_copen_message_imv.setVisibility(android.view.View.VISIBLE);
				}

				@Override
				public void onFailure(Exception e) {
					show_copen_message_imv.setVisibility(android.view.View.GONE);
				}
			});
		}
		lesson_name_tv.setText(classDetail.getClassTitle());//课程名称
		// The rest of the screen depends on this list. If it is null or empty, the hour field and
		// prices are not filled and all three modes stay hidden.
		teachPrices = classDetail.getPriceList();
		
		// A detail with no coupons leaves the coupons already stored in AppContext in place, and
		// the count below is then taken from those.
		if (classDetail.getCoupons() != null) {
			//优惠券存储
			AppContext.getInstance().coupons = classDetail.getCoupons();
		}
		if (AppContext.getInstance().coupons != null && AppContext.getInstance().coupons.size() > 0) {
			
			useable_coupon_num_tv.setText(AppContext.getInstance().coupons.size() + "张可用");
		} else {
			useable_coupon_num_tv.setText("0张可用");
		}
		
		// These parses throw on a non-numeric value. bindDetail runs inside detailHandler's try
		// block, so such a value ends in NETWORK_ERROR.
		initHours = Float.parseFloat(classDetail.getDefaultHour());
		minHours = Float.parseFloat(classDetail.getMinHour());
		maxHours = Float.parseFloat(classDetail.getMaxHour());
		curHours = initHours;
		
		if (teachPrices != null && teachPrices.size() > 0) {
			
			// The initial unit price comes from the first entry, matching the mode the loop below
			// preselects for position 0.
			unitPrice = Float.parseFloat(teachPrices.get(0).getUnit());
			float price = unitPrice * curHours;
			show_number_tv.setText(String.valueOf((int) curHours));
			lesson_pay_money_tv.setText("¥" + String.format("%.2f", price));
			// The remaining amount is the price minus couponDiscount, floored at 0. A unit of 100
			// with 3 hours and no discount shows 300.00 in both places.
			final_pay_money_tv.setText(Html.fromHtml("<font color=\"#303030\">还需要支付: </font>" 
								+ "<font color=\"#ff0000\">"    
								+ String.format("%.2f",  (price - couponDiscount) < 0 ? 0 : price - couponDiscount)
								+ "</font>"  
								+ "<font color=\"#303030\">" + "元" + "</font>"));
			
			// 打开所有price
			for (int i = 0; i < teachPrices.size(); i++) {
				// Codes 1, 2 and 3 map to the three modes, recording each one's position and price
				// text; code 4 and any other value are skipped. For a list with codes 2 then 1,
				// teacherIndex becomes 0 and is highlighted with selectMode 2, and studentIndex
				// becomes 1.
				if (teachPrices.get(i).getPrice().equals("1")) {
					studentEnabled = true;
					studentIndex = i;
					student_call_layout.setVisibility(View.VISIBLE);
					student_call_money_tv.setText(teachPrices.get(i).getUnit() + getString(R.string.class_time_units));
					if (studentIndex == 0) {
						selectMode = 1;
						student_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_select);
						student_call_money_tv.setTextColor(getResources().getColor(R.color.color_303030));
						student_call_tv.setTextColor(getResources().getColor(R.color.color_303030));
					} else {
						student_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
					}
				} else if (teachPrices.get(i).getPrice().equals("2")) {
					teacherEnabled = true;
					teacherIndex = i;
					teacher_call_layout.setVisibility(View.VISIBLE);
					teacher_call_money_tv.setText(teachPrices.get(i).getUnit()+ getString(R.string.class_time_units));
					if (teacherIndex == 0) {
						selectMode = 2;
						teacher_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_select);
						teacher_call_money_tv.setTextColor(getResources().getColor(R.color.color_303030));
						teacher_call_tv.setTextColor(getResources().getColor(R.color.color_303030));
					} else {
						teacher_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
					}
				} else if (teachPrices.get(i).getPrice().equals("3")) {
					negotiateEnabled = true;
					negotiateIndex = i;
					negotiate_call_layout.setVisibility(View.VISIBLE);
					negotiate_call_money_tv.setText(teachPrices.get(i).getUnit()+ getString(R.string.class_time_units));
					if (negotiateIndex == 0) {
						selectMode = 3;
						negotiate_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_select);
						negotiate_call_money_tv.setTextColor(getResources().getColor(R.color.color_303030));
						negotiate_call_tv.setTextColor(getResources().getColor(R.color.color_303030));
					} else {
						negotiate_call_layout.setBackgroundResource(R.drawable.shape_lesson_way_normal);
					}
				} else if (teachPrices.get(i).getPrice().equals("4")) {
				}
			}
			// A layout still hidden after the loop belongs to a mode with no entry. It is shown
			// with the not-supported text and its flag is forced false, so all three modes are
			// visible once the list is non-empty.
			if (student_call_layout.getVisibility() == android.view.View.GONE) {
				studentEnabled = false;
				student_call_layout.setVisibility(android.view.View.VISIBLE);
				student_call_money_tv.setText("（暂不支持）");
			}

			if (teacher_call_layout.getVisibility() == android.view.View.GONE) {
				teacherEnabled = false;
				teacher_call_layout.setVisibility(android.view.View.VISIBLE);
				teacher_call_money_tv.setText("（暂不支持）");
			}

			if (negotiate_call_layout.getVisibility() == android.view.View.GONE) {
				negotiateEnabled = false;
				negotiate_call_layout.setVisibility(android.view.View.VISIBLE);
				negotiate_call_money_tv.setText("（暂不支持）");
			}
			// Set only after the loop. The hour and mode buttons later recompute it through
			// updateTotal.
			totalPrice = price;
			updateCouponView();

		}
	}
	
	/**
	 * 根据优惠卷设置显示价格变化
	 */
	final void updateCouponView() {
		// The discount row shows only for a positive discount, and the code row is hidden in every
		// case.
		if (couponDiscount > 0) {
			copun_pay_money_tv.setText("优惠:   -"+ String.format("%.2f", couponDiscount) + "元");
			copun_pay_money_tv.setVisibility(android.view.View.VISIBLE);
		} else {
			copun_pay_money_tv.setVisibility(android.view.View.GONE);
		}

		recommend_code_money_tv.setVisibility(android.view.View.GONE);
	}

	//生命周期
	
	
	@Override
	protected void onResume() {
		// The layout listener added below drives keyboard-hide detection, and it is added on each
		// resume.
		super.onResume();
		// 设置Layout的变化监听
		activityRootView.addOnLayoutChangeListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. instance is cleared last, so later references
		// to it read null.
		unregisterReceiver(couponReceiver);
		AppManager.getInstance().finishActivity(this);
		instance = null;
	}
	
	
	// DialogControl
	@Override
	public WaitDialog getWaitDialog() {
		return null;
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String text) {

		WaitDialog dialog = null;
		// Shows nothing and returns null unless loading is set, so callers set loading first, as
		// loadPrice and submitOrder do. An existing dialog is reused with the new message.
		if (loading) {
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(this, text);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(text);
				waitDialog.show();
			}
			dialog = waitDialog;
		}
		return dialog;
	}

	@Override
	public void dismissWaitDialog() {
		// The only place loading is reset, and it happens only when a dialog exists.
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
	
	/**
	 * 键盘收起监听
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,	int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// With both bottoms non-zero, the first clause holds whenever the bottom grows, so the
		// test reduces to: the bottom grew by more than keyboardThreshold and no code dialog is
		// open. With a threshold of 360, going from 1000 to 1800 reprices, going from 1000 to 1200
		// does not, and a shrink never does.
		if ((oldBottom == 0 || bottom == 0 || oldBottom - bottom <= keyboardThreshold)
				&& oldBottom != 0 && bottom != 0 // 忽略进入页面时由于系统因素导致的变化
				&& bottom - oldBottom > keyboardThreshold && !dialogShowing) { // 监听键盘隐藏
			Message msg = new Message();
			msg.what = 1;
			// Repricing is posted to keyboardHandler instead of running inside the layout pass.
			keyboardHandler.sendMessage(msg);
		}
	}
	

	Handler dummyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				return;
			}
		}

		@SuppressWarnings("unused")
		private void dismissDialog() {
			dismissPasswordDialog();
		}
	};
	
	/**
	 * 键盘收起后更新价格
	 */
	private Handler keyboardHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Reprices with the curHours the TextWatcher last parsed from the field.
				updateTotal();
				break;
			}
		}
	};
	
	/**
	 * 下一步 提交订单
	 */
	protected void submitOrder() {
		// Follows the same order as loadPrice: loading is set before showWaitDialog, and the
		// offline branch clears it through dismissWaitDialog.
		loading = true;
		showWaitDialog("提交订单中...");
		if (TDevice.isNetworkAvailable()) {
			// The order carries the same fields as the price request; the local totalPrice and
			// couponDiscount are not sent.
			YHXApi.createOrder(orderHandler, AppContext.getInstance().getLoginUser().getUserId(), classId,String.valueOf(curHours), String.valueOf(selectMode), couponId);
		} else {
			dismissWaitDialog();
			AppContext.showToast("网络无法连接，请检查网络！");
		}
	}
	
	/**
	 * 优惠券 receiver 回调
	 */
	private final BroadcastReceiver couponReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When userCoupone is true, the coupon's id and integer amount become the discount and
			// set couponType 0, which blocks a code. Otherwise all coupon state is reset. In both
			// cases the local figures are shown first, and loadPrice then asks the server.
			if (intent.getAction().equals("com.belrotix.app.action.USER_COUPON")) {
				if (intent.getBooleanExtra("userCoupone", false)) {
					couponId = intent.getStringExtra("coupon_id");
					int amount = intent.getIntExtra("coupon_amounts",
									0);
					// A missing coupon_id extra is stored as an empty string, the same value that
					// means no coupon.
					if (couponId == null) {
						couponId = "";
					}
					couponType = 0;
					couponDiscount = amount;
					useable_coupon_num_tv.setText("您选择了" + amount + "元优惠券");
					// With totalPrice 300 and a coupon of 50, this shows 250.00 until the server
					// reply replaces it.
					final_pay_money_tv.setText(Html.fromHtml("<font color=\"#303030\">还需要支付: </font>" 
									+ "<font color=\"#ff0000\">" 
									+ String.format("%.2f",	 totalPrice - couponDiscount < 0 ? 0.0 : totalPrice- couponDiscount)
									+ "</font>"
									+ "<font color=\"#303030\">" + "元"+ "</font>"));
					
					copun_pay_money_tv.setText("优惠券   -" + String.format("%.2f",couponDiscount) + "元");
					copun_pay_money_tv.setVisibility(View.VISIBLE);
					recommend_code_money_tv.setVisibility(View.GONE);
				} else {
					couponType = -1;
					couponDiscount = 0;
					couponId = "";

					if (AppContext.getInstance().coupons != null && AppContext.getInstance().coupons.size() > 0) {
						useable_coupon_num_tv.setText(AppContext.getInstance().coupons.size() + "张可用");
					} else {
						useable_coupon_num_tv.setText("0张可用");
					}
					final_pay_money_tv.setText(Html.fromHtml("<font color=\"#303030\">还需要支付: </font>" 
									+ "<font color=\"#ff0000\">" 
									+ String.format("%.2f",	 totalPrice - couponDiscount < 0 ? 0.0 : totalPrice- couponDiscount)
									+ "</font>" 
									+ "<font color=\"#303030\">" + "元"+ "</font>"));
					copun_pay_money_tv.setVisibility(View.GONE);
					recommend_code_money_tv.setVisibility(View.GONE);
				}
				loadPrice();
			}
		}
	};
	
	private final TextHttpResponseHandler detailHandler = new TextHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				// A null body reports failure and then throws. The catch below reports failure a
				// second time, with the same NETWORK_ERROR result.
				if (responseString == null) {
					onFailure(statusCode, headers, responseString, null);
					throw new RuntimeException("load ad error");
				}
				result = JsonUtils.parseResult(responseString);
				if (result.isSuccess()) {
					classDetail = JsonUtils.parseClassDetail(responseString);
					// A detail without a start date is treated as a failed load. That value is
					// later sent to analytics and passed as classId to the charge screen.
					if (classDetail == null
							|| StringUtils.isEmpty(classDetail.getStartDate())) {
						onFailure(statusCode, headers, responseString, null);
					} else {
						// The error overlay is hidden before bindDetail, so an exception inside
						// bindDetail shows it again through the catch.
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
						bindDetail();
					}
				} else {
					onFailure(statusCode, headers, responseString, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseString, e);
			}
		}

	};
	
	private final TextHttpResponseHandler priceHandler = new TextHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// On any failure the local estimate is shown and payPassword is cleared. loading is
			// also reset through dismissWaitDialog, which unlocks the buttons.
			payPassword = "";
			dismissWaitDialog();
			lesson_pay_money_tv
					.setText("¥" + String.format("%.2f", totalPrice));
			final_pay_money_tv.setText(Html.fromHtml("<font color=\"#303030\">还需要支付: </font>" 	
					+ "<font color=\"#ff0000\">" 
					+ String.format("%.2f",	 totalPrice - couponDiscount < 0 ? 0.0 : totalPrice- couponDiscount)
					+ "</font>" 
					+ "<font color=\"#303030\">" + "元" + "</font>"));
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				// Dismissed first, so the buttons are unlocked whatever the response contains.
				dismissWaitDialog();
				if (responseString != null) {
					result = JsonUtils.parseResult(responseString);
					if (result.isSuccess()) {
						JSONObject obj = new JSONObject(responseString);
						if (obj.has("data")) {
							JSONObject data = obj.getJSONObject("data");
							// The server's total, remaining amount and discount drive the display.
							// totalPrice keeps the local estimate, while couponDiscount takes the
							// server discount.
							double totalPriceNew = data.optDouble("price_total");
							double stillCharge = data.optDouble("amount");
							double preferential = data.optDouble("preference");
							
							couponDiscount = preferential;// 更新服务端优惠的价格
							lesson_pay_money_tv.setText("¥" + String.format("%.2f", totalPriceNew));
							// A negative remaining amount is shown as 0.00.
							final_pay_money_tv.setText(Html.fromHtml("<font color=\"#303030\">还需要支付: </font>" 
												+ "<font color=\"#ff0000\">" 
												+ String.format("%.2f", stillCharge < 0 ? 0.0 : stillCharge) + "</font>"											
												+ "<font color=\"#303030\">" + "元" +  "</font>"));
							updateCouponView();
							
						}
					} else {
						// A business error shows the server message, then the failure display with
						// the local estimate.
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

	};

	/**
	 * 访问请求 获取提交订单后 支付页面数据
	 */
	private final TextHttpResponseHandler orderHandler = new TextHttpResponseHandler() {

	@Override
	public void onFailure(int statusCode, Header[] headers,
						  String responseString, Throwable throwable) {
						// A network failure only unlocks the screen and shows a toast, so next can
						// be tapped again.
						dismissWaitDialog();
						AppContext.showToast("订单提交失败，稍后请重新提交！");
					}

		@Override
		public void onSuccess(int statusCode, Header[] headers,String responseString) {
			try {
				Log.a("responseString --- > " + responseString);
				dismissWaitDialog();
				if (responseString != null) {
					result = JsonUtils.parseResult(responseString);
					if (result.isSuccess()) {
						JSONObject obj = new JSONObject(responseString);
						if (obj.has("data")) {
							JSONObject data = obj.getJSONObject("data");
							// A result of 1 means the order is paid without a top-up: the success
							// screen opens and this screen closes. Any other value, including a
							// missing key read as 0, opens the charge screen and leaves this
							// screen open.
							int pay_result = data.optInt("result",0);
							String orderNo = data.optString("orderNo").trim();
							String cls_address = data.optString("class_address").trim();
							if (pay_result == 1) {// 不需要充值就可以成功，走这里。
								Intent payIntent1 = new Intent();
								payIntent1.setClass(OnebyonefirstPayActivity.this,PaySucceedActivity.class);
								payIntent1.putExtra("pay_enter_order", true);
								payIntent1.putExtra("orderNo", orderNo);
								payIntent1.putExtra("lessonName",lesson_name_tv.getText());
								startActivity(payIntent1);
								finish();
							} else {// 需要充值，走这里，到充值页面。
								Intent payIntent2 = new Intent();
								payIntent2.setClass(instance, ChargePayActivity.class);
								Bundle payBundle = new Bundle();
								payBundle.putString("classAddress", cls_address);
								payBundle.putString("classId", classDetail.getStartDate());
								payBundle.putString("className",classDetail.getClassTitle());
								// The amount still to pay is the local estimate minus the current
								// discount, not floored: totalPrice 300 and couponDiscount 50 pass
								// 250.0.
								payBundle.putDouble("stillCharge",totalPrice - couponDiscount);
								payBundle.putInt("selectMode", selectMode);// 课程购买模式
								payBundle.putFloat("curHour", curHours);// 课程买了多少小时
								payBundle.putString("orderNo", orderNo);// 订单编号
								payIntent2.putExtras(payBundle);
								startActivity(payIntent2);
							}
						}
					} else {
						// A business error from the server only shows its message; loading was
						// already reset by dismissWaitDialog above.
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

	};
	

}
