/*
 * Shows a teacher's full course list in a ListView titled 全部课程. onCreate reads the extras and
 * borrows the course list held by TeacherDetailNewActivity's static instance. It hands that list
 * through initViews to showLessons, which fills TeacherLessonListAdapter and picks its state from
 * pageIndex and the counts. loadData can instead fetch a page from YHXApi, and responseHandler
 * parses the reply into the same showLessons. The activity publishes itself in a static instance
 * and registers with AppManager, and onDestroy undoes both.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.TeacherLessonListAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.ClassInfShortBean;
import com.belrotix.app.bean.Result;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * 教师 全部课程 
 */
public class TeacherLessonActivity  extends BaseActivity implements  View.OnClickListener, AdapterView.OnItemClickListener {

	protected TeacherLessonListAdapter adapter;

	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;

	@InjectView(R.id.title_tv)
	TextView title_tv;


	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;

	@InjectView(R.id.listview)
	protected ListView mListView;


	
	protected Result result;
	
	
	private String userId;
	
	private String latitude;
	private String longitude ;
	public static TeacherLessonActivity instance;
	protected int pendingState = -1;
	

	protected int getLayoutId() {
		return R.layout.teacher_lesson_listview;
	}

	protected TeacherLessonListAdapter createAdapter() {
		return new TeacherLessonListAdapter();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		this.setTitleName("全部课程");
		instance = this;
		

		// Injection has to follow setContentView because the views are looked up in that layout,
		// and initViews below dereferences them.
		ButterKnife.inject(this);
		
		userId = getIntent().getStringExtra("userId");
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");
		
		// When StringUtils.isEmpty reports a coordinate as empty, it falls back to the string "0".
		latitude = StringUtils.isEmpty(latitude) ? "0" : latitude;
		longitude = StringUtils.isEmpty(longitude) ? "0" : longitude;

		// Takes the very list object the detail screen holds, or null when that screen's static
		// instance is null; initViews turns null into an empty list.
		lessons = TeacherDetailNewActivity.instance != null ? TeacherDetailNewActivity.instance.classList : null;
		
		initViews();

		FontsManager.getInstance(this).applyFont(title_tv);

		AppManager.getInstance().pushActivity(this);

	}

	protected int getPageSize(){
		return 12;
	}

	ArrayList<ClassInfShortBean> lessons = new ArrayList<ClassInfShortBean>();
	private void initViews() {
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		
		if(lessons == null){
			lessons = new ArrayList<ClassInfShortBean>();
		}
		back_layout.setOnClickListener(this);

		mListView.setOnItemClickListener(this);
		// Reuses an adapter already in the field, otherwise builds one through createAdapter;
		// either way the footer is hidden before the adapter is attached.
		if (adapter != null) {
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
		} else {
			adapter = createAdapter();
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
		}

		showLessons(lessons);

	}

	protected void loadData() {
		loadState = STATE_LOADING;
		adapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
		// Requests 12 items starting at pageIndex*12, so pageIndex 2 asks from item 24; the reply
		// goes to responseHandler below.
		YHXApi.getClassShortList(responseHandler ,userId , AppContext.getInstance().getLoginUser().getUserId() , 12  , pageIndex*12);
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
		// Clears the static reference only while it still points to this activity, so a newer
		// instance that already replaced it is kept.
		if (instance == this) {
			instance = null;
		}
	}


	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;

		default:
			break;
		}

	}


	@Override
	public  void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	

	/**
	 * Null is treated as an empty page; page 0 replaces the adapter's contents and later pages
	 * append to them.
	 */
	protected void showLessons(List<ClassInfShortBean> lessons ){
		if (lessons == null) {
			lessons = new ArrayList<ClassInfShortBean>();
		}
		if (result != null && !result.isSuccess()) {
			AppContext.showToast(result.getMessage());
		}

		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// 第一页时清空旧数据
		if (pageIndex == 0) {
			adapter.clear();
		}
		// 数据处理
		int adapterState;
		// Counts taken before adding decide the state. Nothing at all gives 0 and removes the
		// dividers, an empty page or page 0 gives 2, and any later non-empty page gives 1. Page 0
		// with 5 lessons gives 2; page 1 adding 3 to 12 already shown gives 1.
		if (adapter.getCount() + lessons.size() == 0) {
			adapterState = 0;
			mListView.setDividerHeight(0);
		}else if (lessons.size() == 0 || pageIndex == 0) {
			adapterState = 2;
			adapter.notifyDataSetChanged();
		} else {
			adapterState = 1;
		}
		adapter.setState(adapterState);
		adapter.addData(lessons);
		// hasMore returns true in this class, so a single item brings up the NODATA layout; a
		// subclass returning false gets the empty-item state instead.
		if (adapter.getCount() == 1) {
			if (hasMore()) {
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}
		refreshList();

		if (lastItemCount < adapter.getCount() - 1) {
			int lastViewId = adapter.getCount() - 1;
		}
	}

	/**
	 * Page 0 shows the no-data state and later pages the no-more state, with the error layout
	 * hidden in both.
	 */
	protected void showError(String strErrorId){
		if (pageIndex == 0) {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NO_DATA);
			adapter.notifyDataSetChanged();
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NO_MORE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 当前的加载状态
	 */
	protected static int loadState = 0;
	/**
	 * 表示当前状态：空闲的，未进行加载操作
	 */
	public static final int STATE_IDLE = 0;
	/**
	 * 表示当前状态：正在加载
	 */
	public static final int STATE_LOADING = STATE_IDLE + 1;
	/**
	 * 表示当前状态：已加载完毕，没有更多的数据了
	 */
	public static final int STATE_NO_MORE = STATE_LOADING + 1;
	/**
	 * 表示当前状态：加载失败！
	 */
	public static final int STATE_ERROR = STATE_NO_MORE + 1;

	/**
	 * 表示当前状态：隐藏状态
	 */
	public static final int STATE_HIDDEN = STATE_ERROR + 1;
	/**
	 * 当前页码
	 */
	protected int pageIndex = 0;

	/**
	 * 上次刷新时的数据条数
	 */
	private int lastItemCount = 0;

	private void refreshList(){
		adapter.notifyDataSetChanged();
		lastItemCount = adapter.getDataSize();
	}
	/**
	 * Protected so a subclass can change how showLessons treats the single-item case.
	 */
	protected boolean hasMore(){
		return true;
	}
	/**
	 * A null body or a reply JsonUtils cannot parse goes to onFailure; otherwise the parsed list
	 * replaces lessons and is shown.
	 */
	TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			if (responseString == null) {
				onFailure(statusCode, headers, responseString, null);
				return;
			}
			
			lessons = JsonUtils.parseClassShortList(responseString);
			if(lessons != null){
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				showLessons(lessons);
			}
			else{
				onFailure(statusCode, headers, responseString, null);
			}

			
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Failure only hides the error layout, and the list keeps whatever it already showed.
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

		}
	};
}
