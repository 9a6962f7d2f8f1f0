/*
 * Shows one lesson's details, fetched by the lesson id passed in the starting Intent. onCreate
 * sets the layout, binds the views, then initExtras wires clicks and starts loadLessonDetail. The
 * response handler parses the JSON into lessonDetail and fills the views through showLessonDetail,
 * switching mErrorLayout between loading, error and hidden. A broadcast receiver marks the lesson
 * as evaluated without reloading. Tapping the evaluate button opens EvaluateActivity only while
 * the evaluate status is "0".
 */
package com.belrotix.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.LessonDetailBean;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import org.apache.http.Header;

public class LessonActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no LessonActivity is alive.
	 */
	public static LessonActivity instance;
	@InjectView(R.id.kecheng_neirong_xianshi_tv)
	TextView tvNeirong;
	@InjectView(R.id.kecheng_dizhi_xianshi_tv)
	TextView tvDizhi;
	@InjectView(R.id.kecheng_fangshi_xianshi_tv)
	TextView tvFangshi;
	@InjectView(R.id.kecheng_laoshi_xianshi_tv)
	TextView tvLaoshi;
	@InjectView(R.id.kecheng_shijian_xianshi_tv)
	TextView tvShijian;
	@InjectView(R.id.kecheng_zhuangtai_xianshi_tv)
	TextView tvZhuangtai;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.title_tv)//标题
	TextView title_tv;
	@InjectView(R.id.shijian_tv)//时间
	TextView shijian_tv;
	@InjectView(R.id.zhuangtai_tv)//状态
	TextView zhuangtai_tv;
	@InjectView(R.id.fangshi_tv)//方式
	TextView fangshi_tv;
	@InjectView(R.id.laoshi_tv)//老师
	TextView laoshi_tv;
	@InjectView(R.id.neirong_tv)//内容
	TextView neirong_tv;
	@InjectView(R.id.dizhi_tv)//地址
	TextView dizhi_tv;
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout rlHuitui;
	@InjectView(R.id.pingjia_rukou_iv)
	TextView tvPingjia;
	/**
	 * Overwritten in initExtras by the "lessonId" extra, which is null if the Intent lacks it.
	 */
	private String lessonId = "";
	private String teacherAvatar;
	/**
	 * Starts as an empty bean and is replaced by each successful parse. parseLessonDetail may
	 * return null, which the receiver and onClick check for.
	 */
	LessonDetailBean lessonDetail = new LessonDetailBean();

	/**
	 * Marks the lesson evaluated locally and applies the same gray style as the evaluated branch
	 * of showLessonDetail, so the button updates without a new request.
	 */
	private final BroadcastReceiver evaluateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent i) {
			if (i.getAction().equals("com.belrotix.app.action.EVALUTE_UPDATE")) {
				if (lessonDetail != null) {
					lessonDetail.setEvaluateStatus("1");
					tvPingjia.setBackgroundResource(R.drawable.shape_evaed_btn);
					tvPingjia.setTextColor(getResources().getColor(R.color.gray));
					tvPingjia.setText("已评价");
				}
			}
		}
	};
	/**
	 * A null body calls onFailure and then throws, so the catch calls onFailure a second time.
	 * Both calls only set NETWORK_ERROR. Exceptions from showLessonDetail, such as a non-numeric
	 * time, also end in the catch.
	 */
	TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				if (responseString == null) {
					onFailure(statusCode, headers, responseString, null);
					throw new RuntimeException("load ad error");
				}

				if (JsonUtils.parseResult(responseString).isSuccess()) {
					lessonDetail = JsonUtils.parseLessonDetail(responseString);
					if (lessonDetail != null) {
						// The error layout is hidden before the fields are filled, so the details
						// show even if filling them throws later.
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
						showLessonDetail();
					} else {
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

		// Ignores every argument: any failure just shows the network error state, which the error
		// layout's click turns into a retry.
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable error) {

			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		instance = this;
		// setContentView must come before ButterKnife.inject, and inject before initExtras,
		// because initExtras uses the bound views and starts the load.
		setContentView(R.layout.activity_kechengxinxi);
		setTitleName("课程信息");
		PushAgent.getInstance(this).onAppStart();
		ButterKnife.inject(this);
		initExtras();
		initFonts();
		AppManager.getInstance().pushActivity(this);

		IntentFilter flt = new IntentFilter("com.belrotix.app.action.EVALUTE_UPDATE");
		// Registered for the activity's whole life and unregistered in onDestroy.
		registerReceiver(evaluateReceiver, flt);
	}
	private void initFonts() {
		// Fourteen views get the app font. rlHuitui and mErrorLayout are not TextViews and are
		// left out.
		TextView[] tvs = {title_tv,tvNeirong,tvDizhi,tvFangshi,tvLaoshi,tvShijian,tvZhuangtai,tvPingjia
				        ,neirong_tv,laoshi_tv,shijian_tv,dizhi_tv,fangshi_tv,zhuangtai_tv};
		for(int i =0;i<tvs.length;i++) {
			FontsManager.getInstance(this).applyFont(tvs[i]);
		}
	}

	private void initExtras() {
		Intent args = getIntent();
		lessonId = args.getStringExtra("lessonId");
		teacherAvatar = args.getStringExtra("teacherAvatar");
		rlHuitui.setOnClickListener(this);
		tvPingjia.setOnClickListener(this);
		// Tapping the error layout retries the same request with the same lessonId.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadLessonDetail();
			}
		});
		loadLessonDetail();
	}

	protected void loadLessonDetail() {
		// Loading is shown first. When offline, the state switches straight to the error without
		// sending a request.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		if (TDevice.isNetworkAvailable()) {
			YHXApi.getLessonInfo(lessonId, responseHandler);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	final void showLessonDetail() {
		tvNeirong.setText(lessonDetail.getLessonName());
		tvDizhi.setText(lessonDetail.getClassAddress());
		tvFangshi.setText(lessonDetail.getTeachType());
		tvLaoshi.setText(lessonDetail.getTeacherName());
		String strStartTime;
		String strEndTime;
		String content;
		long startTime;
		long endTime;
		// Times are parsed as millisecond timestamps. An empty start or end time falls back to the
		// current time, and a non-numeric one throws NumberFormatException.
		if(lessonDetail.getStartTime().equals("")){
			startTime = Long.parseLong(String.valueOf(System.currentTimeMillis()));//当前时间
		}else{
			startTime = Long.parseLong(lessonDetail.getStartTime());
		}
		if(lessonDetail.getEndTime().equals("")){
			endTime = Long.parseLong(String.valueOf(System.currentTimeMillis()));//当前时间
		}else{
			endTime = Long.parseLong(lessonDetail.getEndTime());
		}
		// tvShijian reads as "yyyy.MM.dd  HH:mm-HH:mm": the start's date, the start's clock time
		// held in strEndTime, then the end's clock time in strendTime.
		strStartTime = StringUtils.formatDate(startTime, "yyyy.MM.dd");
		strEndTime = StringUtils.formatDate(startTime, "HH:mm");
		String strendTime = StringUtils.formatDate(endTime, "HH:mm");
		tvShijian.setText(strStartTime+"  "+strEndTime+"-"+strendTime);
		content = lessonDetail.getLessonStatus();
		// Only lesson status "2" shows tvPingjia, and "0" and "1" hide it. Any other value clears
		// the status and leaves tvPingjia's visibility as it was.
		if (content.equals("0")) {
			String lessonState = getString(R.string.lesson_ing_con_text);
			tvPingjia.setVisibility(View.GONE);

			tvZhuangtai.setText(lessonState);
		} else if (content.equals("1")) {
			String lessonState = getString(R.string.lesson_wait_con_text);
			tvPingjia.setVisibility(View.GONE);

			tvZhuangtai.setText(lessonState);
		} else if (content.equals("2")) {
			String lessonState = getString(R.string.lesson_complete_con_text);
			tvPingjia.setVisibility(View.VISIBLE);
			// "0" is the only evaluate status treated as not yet evaluated, matching the check in
			// onClick. Anything else gets the evaluated style.
			if (lessonDetail.getEvaluateStatus().equals("0")) {
				tvPingjia.setBackgroundResource(R.drawable.shape_pingjia_btn);
				tvPingjia.setTextColor(Color.parseColor("#fbc400"));
				tvPingjia.setText("评价入口");
			} else {
				tvPingjia.setBackgroundResource(R.drawable.shape_evaed_btn);
				tvPingjia.setTextColor(getResources().getColor(R.color.gray));
				tvPingjia.setText("已评价");
			}

			tvZhuangtai.setText(lessonState);
		} else {
			tvZhuangtai.setText("");
		}
	}

	/**
	 * Unregisters the receiver before clearing instance and removing the activity from AppManager,
	 * matching the registration made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(evaluateReceiver);
		instance = null;
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu_xinxi_rl://关闭按钮
			finish();
			break;
		case R.id.pingjia_rukou_iv://评价入口
			if (lessonDetail != null) {
				// Only a not-yet-evaluated lesson opens EvaluateActivity. The extras hand over the
				// lesson id and teacher avatar from the Intent, plus share URL, class type and
				// teacher name from lessonDetail.
				if (lessonDetail.getEvaluateStatus().equals("0")) {
					Intent intent = new Intent();
					intent.setClass(LessonActivity.this, EvaluateActivity.class);

					intent.putExtra("shareUrl", lessonDetail.getShareUrl());
					intent.putExtra("classType", lessonDetail.getClassType());
					intent.putExtra("TeacherName",lessonDetail.getTeacherName());
					intent.putExtra("teacherAvatar",teacherAvatar);
					intent.putExtra("lessonId",lessonId);
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
