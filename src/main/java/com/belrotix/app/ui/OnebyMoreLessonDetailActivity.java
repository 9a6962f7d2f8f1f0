/*
 * Shows one class's details, read from the launching Intent's extras, in eight injected views, and
 * finishes when tuichu_xinxi_rl is tapped. onCreate sets the layout, injects the views, registers
 * the activity with AppManager and then fills the views. onDestroy hands the activity back to
 * AppManager. The layout must be set before injection, and injection must come before
 * showLessonDetail, which writes to the injected fields.
 */
package com.belrotix.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.message.PushAgent;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.base.BaseActivity;

public class OnebyMoreLessonDetailActivity extends BaseActivity implements View.OnClickListener {
	//返回按钮
	@InjectView(R.id.tuichu_xinxi_rl) 		RelativeLayout 		tuichu_xinxi_rl;
	//课程名称
	@InjectView(R.id.lesson_name_tv) 		TextView 			lesson_name_tv;
	//课程状态
	@InjectView(R.id.lesson_state_tv) 		TextView 			lesson_state_tv;
	//课程人数上限
	@InjectView(R.id.personum_limit_tv) 		TextView 			personum_limit_tv;
	//上课地点
	@InjectView(R.id.lesson_address_tv) 		TextView 			lesson_address_tv;
	//课程信息
	@InjectView(R.id.lesson_info_tv) 			TextView 			lesson_info_tv;
	//课程价钱
	@InjectView(R.id.lesson_cost_tv) 			TextView 			lesson_cost_tv;
	//课程时间
	@InjectView(R.id.lesson_time_tv) 			TextView 			lesson_time_tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onebymore_lesson_detail_layout);
		setTitleName("一对多课程详情");
		PushAgent.getInstance(this).onAppStart();
		// Must follow setContentView because the ids are looked up in that layout; until this runs
		// the view fields are null.
		ButterKnife.inject(this);
		AppManager.getInstance().pushActivity(this);
		showLessonDetail();
	}
	
	private void showLessonDetail(){
		// The launcher is expected to supply these seven keys; a missing float or int key reads as
		// 0, and a missing string key reads as null.
		Bundle bundle = this.getIntent().getExtras();
		String className = bundle.getString("className");
		float classPrice = bundle.getFloat("classPrice");
		int totalClassNum = bundle.getInt("totalClassNum");
		String classStatus = bundle.getString("classStatus");
		String classAddress = bundle.getString("classAddress");
		String classNote = bundle.getString("classNote");
		String classTime = bundle.getString("classTime");
		tuichu_xinxi_rl.setOnClickListener(this);
		lesson_name_tv.setText(className);
		// The status is shown wrapped in parentheses, so "open" becomes "(open)".
		lesson_state_tv.setText("("+classStatus+")");
		lesson_time_tv.setText(classTime);
		// String.valueOf on a float always keeps a decimal part, so a price of 50 is shown as
		// "50.0" followed by the per-hour suffix.
		lesson_cost_tv.setText(String.valueOf(classPrice)+"元/小时");
		personum_limit_tv.setText(String.valueOf(totalClassNum)+"人");
		lesson_address_tv.setText(classAddress);
		lesson_info_tv.setText(classNote);
	}

	@Override
	public void onClick(View view) {
		// This activity registers itself only on tuichu_xinxi_rl, so this is the only click that
		// finishes the screen.
		if(view.getId() == R.id.tuichu_xinxi_rl){
			finish();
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
		// Pairs with the pushActivity call in onCreate.
		AppManager.getInstance().finishActivity(this);
	}

}
