/*
 * Shows a student's lessons for today and tomorrow in a list header, with a paged list of lessons
 * below it and counts of lessons waiting for evaluation and already completed. A load runs in a
 * chain: loadData picks cache or network, then lessonHandler or CacheTask hands the day lessons to
 * onLessonsLoaded, which calls requestCompletedLessons, and evaComHandler or CacheEvaComTask ends
 * in onCompletedLoaded and onLoadFinished. loadState, page and the two result fields are shared by
 * all these steps. A broadcast receiver registered in onCreate and removed in onDestroy restarts
 * or hides the load when the user logs out, changes or finishes a lesson. Network answers also go
 * to disk caches keyed by user and page, and those caches are read when the device is offline or a
 * request fails.
 */
package com.belrotix.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.ClassTimeAdapter;
import com.belrotix.app.adapter.LessonCompletedAdapter;
import com.belrotix.app.api.CurrentRequestHandler;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseFragment;
import com.belrotix.app.bean.LessonBean;
import com.belrotix.app.bean.LessonBeanList;
import com.belrotix.app.bean.LessonCompletedBean;
import com.belrotix.app.bean.LessonCompletedBeanList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.CalendarActivity;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.util.UIHelper;

import org.apache.http.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * 课程页面
 */
public class LessonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * 今天和明天的课程
	 */
	private LinearLayout lessonDateLayout;
	private RelativeLayout todayNoLessonLayout;
	private ListView todayListView;
	private RelativeLayout tomorrowNoLessonLayout;
	private ListView tomorrowListView;
	/**
	 * 待评价和已完成的课程
	 */
	private TextView completedLessonNumTv;
	private TextView waitEvaLessonNumTv;
	private View dividerView;
	private RelativeLayout completedLessonLayout;
	private RelativeLayout noLessonLayout;
	private TextView lessonTodayTv;
	private TextView lessonTomorrowTv;
	private TextView todayNoLessonTipsTv;
	private TextView tomorrowNoLessonTipsTv;

	/**
	 * 适配器
	 */
	protected ClassTimeAdapter todayAdapter;
	protected ClassTimeAdapter tomorrowAdapter;
	protected LessonCompletedAdapter completedAdapter;

	/**
	 * Reused on every bind: bindLessons clears both lists and refills them, then passes them to
	 * the two header adapters.
	 */
	private ArrayList<LessonBean> todayLessons = new ArrayList<LessonBean>();
	private ArrayList<LessonBean> tomorrowLessons = new ArrayList<LessonBean>();

	/**
	 * 状态
	 */
	protected int errorState = -1;
	/**
	 * Set from the last lesson response, and set again from the body when parsing yields an empty
	 * list. onLessonsLoaded shows its message as a toast when it is not a success.
	 */
	protected Result result;
	/**
	 * Plays the same part for the completed-lessons response; onCompletedLoaded shows a toast with
	 * its message on failure.
	 */
	protected Result evaComResult;

	private static final String TIME_CACHE_PREFIX = "lesson_time";
	private static final String LIST_CACHE_PREFIX = "lesson_list";
	/**
	 * Each background task is kept in a field so that starting a new one, or onDestroy, can cancel
	 * the one still running.
	 */
	private AsyncTask<String, Void, ListEntity<LessonBean>> cacheTask;
	private ParserTask parserTask;
	private AsyncTask<String, Void, ListEntity<LessonCompletedBean>> evaComCacheTask;
	private ParserEvaComTask parserEvaComTask;

	/**
	 * 第几页
	 */
	int page = 0;

	/**
	 * Holds the adapter's data size after the last notifyAdapterChanged.
	 */
	private int lastFooterCount = 0;

	/**
	 * 缓存管理
	 */
	CacheManager lessonCache = new CacheManager();
	/**
	 * Kept apart from lessonCache so that each cache gets its own cacheTime from its own response
	 * header.
	 */
	CacheManager evaComCache = new CacheManager();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pull_refresh_listview;
	}

	protected LessonCompletedAdapter createAdapter() {
		return new LessonCompletedAdapter();
	}

	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;

	@InjectView(R.id.listview)
	protected ListView mListView;

	@InjectView(R.id.swiperefreshlayout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	private View rootView;

	// 顶部导航栏
	@InjectView(R.id.banner_middle_tv)
	protected TextView banner_middle_tv;// 顶部导航栏标题

	@InjectView(R.id.banner_left_tv)
	protected TextView banner_left_tv;// 左边按钮 文字

	@InjectView(R.id.banner_rightbtn_tv)
	protected TextView banner_rightbtn_tv;

	@InjectView(R.id.banner_rightbtn_img_layout)
	protected RelativeLayout banner_rightbtn_img_layout;

	@InjectView(R.id.banner_leftbtn_layout)
	protected RelativeLayout banner_leftbtn_layout;

	@InjectView(R.id.banner_rightbtn_tv_layout)
	protected RelativeLayout banner_rightbtn_tv_layout;

	@InjectView(R.id.banner_middler_img)
	protected ImageView banner_middler_img;// 顶部导航栏居中图片
	@InjectView(R.id.banner_rightbtn_img)
	protected ImageView banner_rightbtn_img;// 顶部导航栏右边图标

	@InjectView(R.id.unlogin_layout)
	protected RelativeLayout unlogin_layout;// 没有登录布局
	@InjectView(R.id.tv_unlogin_layout)
	TextView tv_unlogin_layout;// 没有登录 提示文字

	@InjectView(R.id.back_btn_layout)
	RelativeLayout back_btn_layout;

	/**
	 * Set false once the first load has started, so a later initView with an existing adapter does
	 * not start another first load.
	 */
	private boolean firstLoad = true;//第一次加载标识

	// 顶部栏右边点击事件
	@Override
	public void onClick(View v) {
		// The calendar button and the not-logged-in layout are the only ids handled; clicks on any
		// other view do nothing.
		switch (v.getId()) {
			// 顶部栏右边
		case R.id.banner_rightbtn_tv_layout: {
			// Without a login the calendar is not opened; the user gets a toast and is sent to the
			// login screen instead.
			if (!AppContext.getInstance().isLogin()) {
				AppContext.showToast(R.string.unlogin);
				UIHelper.showLoginActivity(getActivity());
			} else {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CalendarActivity.class);
				startActivity(intent);
				AppAnalyticsConfig.onEvent(getActivity(), "class_calendar");
			}
		}
			break;
			// 没有登录
		case R.id.unlogin_layout: {
			AppContext.showToast(R.string.unlogin);
			UIHelper.showLoginActivity(getActivity());
		}
			break;
		}
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getArguments();

		// The receiver is registered with the activity here and unregistered in onDestroy, so it
		// listens for the fragment's whole life and not just while the view exists.
		IntentFilter filter = new IntentFilter("com.belrotix.app.action.LOGOUT");
		filter.addAction("com.belrotix.app.action.USER_CHANGE");
		filter.addAction("com.belrotix.app.action.FINISH");
		getActivity().registerReceiver(this.loginReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built and injected only once per fragment instance. When the fragment's view
		// is created again, the same rootView is returned with its header, adapters and state as
		// they were.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			ButterKnife.inject(this, rootView);

			initBanner();
			initHeaderView();
			initView(rootView);
			initFonts();
		}

		// A view may have only one parent, so the kept rootView is detached from its old container
		// before it is returned for a new one.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// LOGOUT only shows the not-logged-in layout and leaves loaded data in place.
			// USER_CHANGE drops all pending work and reloads from page 0. FINISH reloads page 0
			// with the refresh spinner, like a pull-to-refresh.
			String action = intent.getAction();
			if (action.equals("com.belrotix.app.action.LOGOUT")) {
                unlogin_layout.setVisibility(View.VISIBLE);
			} else if (action.equals("com.belrotix.app.action.USER_CHANGE")) {
				// A request still out for the old user is dropped.
				requestGeneration.incrementAndGet();
				// Cancelling all four tasks keeps a cache read or parse for the old user from
				// binding its data after the new load starts.
				cancelCacheTask();
				cancelParserTask();
				cancelEvaComCacheTask();
				cancelEvaComParserTask();
				unlogin_layout.setVisibility(View.GONE);
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				page = 0;
				loadState = 0;
				loadData(true);
			} else if (action.equals("com.belrotix.app.action.FINISH")) {
				// Scrolls back to the top so the header with today's and tomorrow's lessons is
				// visible while page 0 reloads.
				mListView.setSelection(0);
				showRefreshing();
				page = 0;
				loadState = 1;
				loadData(true);
			}
		}
	};

	/**
	 * Two of these views live in the list header, so createHeaderView must have run first;
	 * onCreateView calls initHeaderView before initFonts for this reason.
	 */
	private void initFonts() {
		TextView[] tvArr = { banner_left_tv, banner_middle_tv, banner_rightbtn_tv, completedLessonNumTv, waitEvaLessonNumTv,
				lessonTodayTv, lessonTomorrowTv, todayNoLessonTipsTv, tomorrowNoLessonTipsTv, tv_unlogin_layout };
		for (int i = 0; i < tvArr.length; i++) {
			FontsManager.getInstance(getActivity()).applyFont(tvArr[i]);
		}
	}

	private void initBanner() {
		banner_left_tv.setVisibility(View.GONE);
		back_btn_layout.setVisibility(View.GONE);
		banner_leftbtn_layout.setVisibility(View.GONE);
		banner_middle_tv.setVisibility(View.VISIBLE);
		banner_middle_tv.setText(getActivity().getString(R.string.main_tab_name_tweet));
		banner_middler_img.setVisibility(View.GONE);
		// 关闭图片按钮
		banner_rightbtn_img_layout.setVisibility(View.GONE);
		// 显示文字按钮
		banner_rightbtn_tv_layout.setVisibility(View.VISIBLE);
		banner_rightbtn_tv.setVisibility(View.VISIBLE);
		banner_rightbtn_tv.setText(getActivity().getString(R.string.banner_right_calendar_text));
		// initView runs after initBanner and sets this fragment as the listener of this layout,
		// which replaces this empty listener.
		banner_rightbtn_tv_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	public void initView(View view) {

		unlogin_layout.setOnClickListener(this);

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
				R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        // Tapping the error layout retries from page 0. loadState 1 keeps scroll paging and
        // pull-to-refresh from starting a second load meanwhile.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                loadState = 1;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(true);
            }
        });

		// 跳转到日历列表
		banner_rightbtn_tv_layout.setOnClickListener(this);

		mListView.setOnItemClickListener(this);

		mListView.setOnScrollListener(this);

		// This branch runs when the adapter survives from an earlier view. It loads only while
		// firstLoad is still true, so rebuilding the view does not fetch again.
		if (completedAdapter != null) {
			completedAdapter.setShowFooter(false);
			mListView.setAdapter(completedAdapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

			if (!AppContext.getInstance().isLogin()) {
				// 显示未登录页面
                unlogin_layout.setVisibility(View.VISIBLE);
			} else {
                unlogin_layout.setVisibility(View.GONE);
				if (firstLoad) {
					//调用加载数据
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					loadState = 0;
					firstLoad = false;
					loadData(true);
				}
			}

		} else {
			// 初始化第一页
			page = 0;
			completedAdapter = createAdapter();
			completedAdapter.setShowFooter(false);
			mListView.setAdapter(completedAdapter);

			// loadOnViewCreated returns true in this class, so a logged-in user always gets an
			// immediate first load here.
			if (loadOnViewCreated()) {
				if (AppContext.getInstance().isLogin()) {
					//如果登录
                    unlogin_layout.setVisibility(View.GONE);
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					loadState = 0;
					firstLoad = false;
					loadData(true);
				} else {
					//没有登录
                    unlogin_layout.setVisibility(View.VISIBLE);
				}
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}
		// Puts back the error-layout state saved in onDestroyView, which overrides whatever the
		// branches above set.
		if (errorState != -1) {
			mErrorLayout.setErrorType(errorState);
		}
	}

	/**
	 * 课程列表的头部视图
	 */
	protected View createHeaderView() {
		// Inflated without a parent because addHeaderView in initHeaderView attaches it to the
		// list.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_cell_lesson_head, null);

		lessonDateLayout = (LinearLayout) view.findViewById(R.id.lesson_date_layout);
		todayNoLessonLayout = (RelativeLayout) view.findViewById(R.id.today_no_lesson_layout);
		todayListView = (ListView) view.findViewById(R.id.today_listview);
		tomorrowNoLessonLayout = (RelativeLayout) view.findViewById(R.id.tomorrow_no_lesson_layout);
		tomorrowListView = (ListView) view.findViewById(R.id.tomorrow_listview);

		completedLessonNumTv = (TextView) view.findViewById(R.id.completed_lesson_num_tv);
		waitEvaLessonNumTv = (TextView) view.findViewById(R.id.wait_eva_lesson_num_tv);
		dividerView = view.findViewById(R.id.view0);
		completedLessonLayout = (RelativeLayout) view.findViewById(R.id.completed_lesson_layout);
		noLessonLayout = (RelativeLayout) view.findViewById(R.id.no_lesson_layout);

		lessonTodayTv = (TextView) view.findViewById(R.id.lesson_today);
		lessonTomorrowTv = (TextView) view.findViewById(R.id.lesson_tomorrow);
		todayNoLessonTipsTv = (TextView) view.findViewById(R.id.today_no_lesson_tips_tv);
		tomorrowNoLessonTipsTv = (TextView) view.findViewById(R.id.tomorrow_no_lesson_tips_tv);

		// Both adapters are rebuilt when either one is missing, and both day lists start hidden
		// behind their no-lesson layouts until bindLessons shows them. Existing adapters keep
		// their data and are only set on the new list views.
		if (todayAdapter == null || tomorrowAdapter == null) {
			todayAdapter = new ClassTimeAdapter();
			tomorrowAdapter = new ClassTimeAdapter();
			todayListView.setVisibility(View.GONE);
			tomorrowListView.setVisibility(View.GONE);
			todayNoLessonLayout.setVisibility(View.VISIBLE);
			tomorrowNoLessonLayout.setVisibility(View.VISIBLE);
		}
		todayAdapter.setShowFooter(false);
		tomorrowAdapter.setShowFooter(false);
		todayListView.setAdapter(todayAdapter);
		tomorrowListView.setAdapter(tomorrowAdapter);
		return view;
	}

	/**
	 * Index 0 holds the number waiting for evaluation and index 1 the number completed. The array
	 * is passed to JsonUtils.parseLessonCompleted and filled in onCompletedLoaded, and setSummary
	 * reads it.
	 */
	private String[] summaryTexts = new String[2];

	/**
	 * set text and style of summary
	 *
	 * @param summaryArr
	 */
	private void setSummary(String[] summaryArr) {
		// An array that is null or not of length 2 changes nothing. When both entries are empty,
		// only the no-lesson layout shows. For {"3","10"}, the views read "（待评价3）" and "已完成10".
		if (summaryArr != null && summaryArr.length == 2) {
			if (StringUtils.isEmpty(summaryArr[0]) && StringUtils.isEmpty(summaryArr[1])) {
				completedLessonLayout.setVisibility(View.GONE);
				completedLessonNumTv.setVisibility(View.GONE);
				waitEvaLessonNumTv.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				noLessonLayout.setVisibility(View.VISIBLE);

			} else {
				noLessonLayout.setVisibility(View.GONE);
				completedLessonLayout.setVisibility(View.VISIBLE);
				completedLessonNumTv.setVisibility(View.VISIBLE);
				waitEvaLessonNumTv.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.GONE);

				// A waiting count of "0" is hidden just like an empty one, but a completed count
				// of "0" is still shown.
				if (StringUtils.isEmpty(summaryArr[0]) || summaryArr[0].equals("0")) {
					waitEvaLessonNumTv.setVisibility(View.GONE);
				} else {
					waitEvaLessonNumTv.setVisibility(View.VISIBLE);
					waitEvaLessonNumTv.setText("（待评价" + summaryArr[0] + "）");
				}

				if (StringUtils.isEmpty(summaryArr[1])) {
					completedLessonNumTv.setVisibility(View.GONE);
					dividerView.setVisibility(View.GONE);
				} else {
					completedLessonNumTv.setVisibility(View.VISIBLE);
					completedLessonNumTv.setText("已完成" + summaryArr[1]);
				}

			}
		}

	}

	private void initHeaderView() {
		// The header is added as a selectable list row, so every adapter position in mListView is
		// shifted by one.
		mListView.addHeaderView(createHeaderView(), null, true);
	}

	@Override
	public void onDestroyView() {
		// The error state is saved before the views are dropped so that initView can restore it.
		errorState = mErrorLayout.getErrorState();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Tasks are cancelled before the receiver is unregistered, so no callback runs for this
		// fragment after it is destroyed.
		cancelCacheTask();
		cancelParserTask();
		cancelEvaComCacheTask();
		cancelEvaComParserTask();
		getActivity().unregisterReceiver(this.loginReceiver);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Ignored while loadState is 1, so a second pull cannot start a full reload on top of one
		// in progress.
		if (loadState != 1) {
			mListView.setSelection(0);
			showRefreshing();
			page = 0;
			loadState = 1;
			loadData(true);
		}
	}

	protected boolean loadOnViewCreated() {
		return true;
	}

	/**
	 * 取缓存Key(第一次缓存)
	 *
	 * @return
	 */
	protected String getTimeCacheKey() {
		// Reads the logged-in user's id, so the keys differ per user and page; user 7's page 0
		// gives "lesson_time_7_0".
		return TIME_CACHE_PREFIX + "_" + AppContext.getInstance().getLoginUser().getUserId() + "_" + page;
	}

	/**
	 * 取缓存Key（第二次缓存）
	 *
	 * @return
	 */
	protected String getListCacheKey() {
		return LIST_CACHE_PREFIX + "_" + AppContext.getInstance().getLoginUser().getUserId() + "_" + page;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

	/**
	 * 获取LessonList
	 *
	 * @param paramString
	 * @return
	 * @throws Exception
	 */
	protected LessonBeanList parseLessonList(String paramString) throws Exception {
		return JsonUtils.parseLessonsByDay(paramString);
	}

	/**
	 * 获取LessonCompletedList
	 *
	 * @param content
	 * @return
	 * @throws Exception
	 */
	protected LessonCompletedBeanList parseCompletedList(String content) throws Exception {
		// Passes the shared summaryTexts array to JsonUtils together with the response text.
		return JsonUtils.parseLessonCompleted(summaryTexts, content);
	}

	/**
	 * 获取LessonList
	 *
	 * @param serializable
	 * @return
	 */
	protected LessonBeanList readLessonList(Serializable serializable) {
		// Cache entries are stored as the lists themselves (see SaveCacheTask), so a plain cast
		// restores them.
		return (LessonBeanList) serializable;
	}

	/**
	 * 获取LessonCompletedList
	 *
	 * @param serializable
	 * @return
	 */
	protected LessonCompletedBeanList readCompletedList(Serializable serializable) {
		return (LessonCompletedBeanList) serializable;
	}

	/** Raised on a user change, so that an answer to a request sent before it is dropped. */
	private final AtomicInteger requestGeneration = new AtomicInteger();

	/**
	 * 读取课程数据
	 */
	protected void requestLessons() {
		// The request carries requestGeneration, which the USER_CHANGE handler raises before
		// reloading.
		String uid = AppContext.getInstance().getLoginUser().getUserId();
		// Without a user id no request is sent and the load is ended at once.
		if (!StringUtils.isEmpty(uid)) {
			YHXApi.getStudentDaySchedule(uid, new CurrentRequestHandler(requestGeneration, lessonHandler));
		} else {
			onLoadFinished();
		}
	}

	/**
	 * 读取已评价和待评价数据
	 */
	protected void requestCompletedLessons() {
		String uid = AppContext.getInstance().getLoginUser().getUserId();
		if (StringUtils.isEmpty(uid)) {
			onLoadFinished();
		} else {
			// loadState: onLoadFinished sets 0 (idle), onRefresh sets 1
			// (full refresh) and onScrollStateChanged sets 2 (loading more). Setting it here
			// blocks scroll paging until onLoadFinished resets it.
			loadState = 1;
			completedAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
			// Page 0 asks with count -1 and index -1. Each later page asks for 20 items from the
			// index of the adapter's last position, so an adapter count of 13 gives index 12.
			int count = 20, idx = 0;
			if (page == 0) {
				count = -1;
				idx = -1;
			} else {
				idx = completedAdapter.getCount() - 1;
			}
			YHXApi.getEvaluableCourses(uid, count, idx, new CurrentRequestHandler(requestGeneration, evaComHandler));
		}
	}

	/**
	 * 列表只剩底部栏时是否显示无数据布局
	 *
	 * @return
	 */
	protected boolean showNoDataOnEmpty() {
		return false;
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	/**
	 * Records the data size after each refresh of the completed list.
	 */
	private void notifyAdapterChanged() {
		completedAdapter.notifyDataSetChanged();
		lastFooterCount = completedAdapter.getDataSize();
	}

	protected boolean isDefaultEnabled() {
		return true;
	}

	/**
	 * 异步读取课程数据回调
	 */
	TextHttpResponseHandler lessonHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			if (!StringUtils.isEmpty(responseString)) {
				// A response body that is empty or not a success goes through onFailure, so both
				// cases end in a read of the cache.
				result = JsonUtils.parseResult(responseString);
				if (result.isSuccess()) {
					if (headers != null && headers.length > 1) {
						// The cache lifetime is read from the second response header. The text
						// after its first '=' is taken as seconds and stored as milliseconds, so
						// "x=60" gives 60000. Without an '=', the whole header text is tested. Any
						// non-numeric value falls back to 30000. With fewer than two headers,
						// cacheTime keeps its previous value.
						String headValue = headers[1].toString().trim();
						int valueStart = headValue.indexOf("=") + 1;
						headValue = headValue.substring(valueStart);
						if (StringUtils.isNumeric(headValue)) {
							lessonCache.cacheTime = (Integer.parseInt(headValue) * 1000);
						} else
							lessonCache.cacheTime = (30 * 1000);
					}
					// The refresh time is stored only for page 0, under the same key that
					// isRefreshTimeExpired reads in onResume.
					if ((page == 0) && needAutoRefresh()) {
						AppContext.putLastRefreshTime(getTimeCacheKeyForPage(), StringUtils.getCurrentTimeString());
					}
					startParserTask(responseString);
				} else {
					AppContext.showToast(result.getMessage());
					this.onFailure(statusCode, headers, responseString, null);
				}
			} else {
				this.onFailure(statusCode, headers, responseString, null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// A network failure falls back to the cached lessons for the current page; CacheTask
			// then binds them or reports the error.
			executeCacheTask(getTimeCacheKeyForPage());
		}
	};

	/**
	 * 异步读取已完成课程数据回调
	 */
	TextHttpResponseHandler evaComHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {

			Log.i("待评价和已完成的课节数据", " ==== " + responseString);
			if (!StringUtils.isEmpty(responseString)) {
				evaComResult = JsonUtils.parseResult(responseString);
				if (evaComResult.isSuccess()) {

					// Same header rule as in lessonHandler, but written to evaComCache.
					if (headers != null && headers.length > 1) {
						String headValue = headers[1].toString().trim();
						int valueStart = headValue.indexOf("=") + 1;
						headValue = headValue.substring(valueStart);
						if (StringUtils.isNumeric(headValue)) {
							evaComCache.cacheTime = (Integer.parseInt(headValue) * 1000);
						} else
							evaComCache.cacheTime = (30 * 1000);
					}
					// The completed-lessons answer also updates the page-0 refresh time stored
					// under the lesson time key.
					if ((page == 0) && needAutoRefresh()) {
						AppContext.putLastRefreshTime(getTimeCacheKeyForPage(), StringUtils.getCurrentTimeString());
					}
					startEvaComParserTask(responseString);

				} else {
					AppContext.showToast(evaComResult.getMessage());
					this.onFailure(statusCode, headers, responseString, null);
				}
			} else {
				this.onFailure(statusCode, headers, responseString, null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Falls back to the cached completed list under the list key, not the time key used
			// for day lessons.
			executeEvaComCacheTask(getListCacheKeyForPage());
		}
	};

	final String getTimeCacheKeyForPage() {
		// The page number is appended after getTimeCacheKey, which already ends with it, so user
		// 7's page 0 gives "lesson_time_7_0_0". Cache reads, writes and refresh times all use this
		// method, so they always agree.
		return new StringBuilder(getTimeCacheKey()).append("_").append(page).toString();
	}

	final String getListCacheKeyForPage() {
		// Same pattern: user 7's page 2 gives "lesson_list_7_2_2".
		return new StringBuilder(getListCacheKey()).append("_").append(page).toString();
	}

	protected boolean needAutoRefresh() {
		return true;
	}

	/**
	 * Every call in this class passes true, so the network is used for page 0 whenever a
	 * connection is available.
	 */
	protected void loadData(boolean isReLoadData) {
		// 根据缓存状态读取缓存或请求网络
		String key = getTimeCacheKeyForPage();
		if (shouldReadCache(isReLoadData))
			executeCacheTask(key);
		else
			requestLessons();
	}

	/**
	 * 显示刷新的标记
	 */
	final void showRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			// The swipe layout is disabled while the spinner shows, so no pull gesture can start a
			// second refresh; hideRefreshing turns it back on.
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	/**
	 * 隐藏刷新的标记
	 */
	private void hideRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	protected boolean shouldReadCache(boolean isReLoadData) {

		String key = getTimeCacheKeyForPage();
		// The cache is read in three cases: when offline, for page 0 when a cached copy exists and
		// isReLoadData is false, or for a later page whose cache exists and has not expired. In
		// every other case the network is asked.
		if (!TDevice.isNetworkAvailable()) {
			return true;
		} else if (lessonCache.isCacheExists(getActivity(), key) && !isReLoadData && page == 0) {
			return true;
		} else if (lessonCache.isCacheExists(getActivity(), key) && !lessonCache.isCacheExpired(getActivity(), key)
				&& page != 0) {
			return true;
		}
		return false;
	}

	// 是否需要刷新缓存数据
	private boolean isRefreshTimeExpired() {
		// The last refresh time and the current time are compared under this page's time key. The
		// gap must be larger than getAutoRefreshTime and needAutoRefresh must be true.
		long distanceTime = StringUtils.getTimeDifference(AppContext.getLastRefreshTime(getTimeCacheKeyForPage()),
				StringUtils.getCurrentTimeString());
		if (needAutoRefresh() && distanceTime > getAutoRefreshTime())
			return true;
		return false;
	}

	// 设置当前缓存失效的秒数
	protected long getAutoRefreshTime() {
		return 43200L;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back to the fragment after the auto-refresh interval starts a full refresh
		// through the same path as a pull gesture.
		if (isRefreshTimeExpired()) {
			onRefresh();
		}
		MobclickAgent.onPageStart("课程_com.belrotix.app.fragment.LessonFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("课程_com.belrotix.app.fragment.LessonFragment");
	}

	final void executeCacheTask(String cachekey) {
		// Only one cache read per list runs at a time; a new read cancels the previous one.
		cancelCacheTask();
		cacheTask = new CacheTask(getActivity()).execute(cachekey);
	}

	final void executeEvaComCacheTask(String cachekey) {
		cancelEvaComCacheTask();
		evaComCacheTask = new CacheEvaComTask(getActivity()).execute(cachekey);
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	private void cancelEvaComCacheTask() {
		if (evaComCacheTask != null) {
			evaComCacheTask.cancel(true);
			evaComCacheTask = null;
		}
	}

	private class CacheTask extends AsyncTask<String, Void, ListEntity<LessonBean>> {

		/**
		 * The context is held weakly so that a cache read still running does not keep the activity
		 * alive.
		 */
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<LessonBean> doInBackground(String... params) {
			Serializable seri = lessonCache.readObject(contextRef.get(), params[0]);
			if (seri == null) {
				return null;
			} else {
				return readLessonList(seri);
			}
		}

		@Override
		protected void onPostExecute(ListEntity<LessonBean> entity) {
			super.onPostExecute(entity);
			// Cached lessons continue the chain through onLessonsLoaded, which then requests the
			// completed list. A cache miss ends the load here, with the error shown.
			if (entity != null) {
				onLessonsLoaded(entity.getList());
			} else {
				onLessonLoadFailed(null);
				onLoadFinished();
			}
		}
	}

	private class CacheEvaComTask extends AsyncTask<String, Void, ListEntity<LessonCompletedBean>> {

		private final WeakReference<Context> contextRef;

		private CacheEvaComTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<LessonCompletedBean> doInBackground(String... params) {
			Serializable seri = evaComCache.readObject(contextRef.get(), params[0]);
			if (seri == null) {
				return null;
			} else {
				return readCompletedList(seri);
			}
		}

		@Override
		protected void onPostExecute(ListEntity<LessonCompletedBean> entity) {
			super.onPostExecute(entity);
			if (entity != null) {
				onCompletedLoaded(entity.getList());
			} else {
				onCompletedLoadFailed(null);
			}
			// Whether the cache read hit or missed, the load ends here and loadState returns to 0.
			onLoadFinished();
		}
	}

	class ParserEvaComTask extends AsyncTask<Void, Void, String> {

		private final String responseBody;
		private List<LessonCompletedBean> completedLessons;

		private boolean failed;

		public ParserEvaComTask(String responseData) {
			this.responseBody = responseData;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				ListEntity<LessonCompletedBean> entity = parseCompletedList(responseBody);
				// Completed lessons are cached only for page 0, so later pages come only from the
				// network.
				if (page == 0) {
					new SaveEvaComCacheTask(getActivity(), entity, getListCacheKeyForPage()).execute();
				}
				completedLessons = entity.getList();
				// An empty list makes the result be parsed again from the body, so that
				// onCompletedLoaded can show its message.
				if (completedLessons == null || completedLessons.size() <= 0) {
					evaComResult = JsonUtils.parseResult(responseBody);
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A parse failure goes to the cached copy for this page instead of leaving the list
			// unchanged.
			if (failed) {
				executeEvaComCacheTask(getListCacheKeyForPage());
			} else {
				onCompletedLoaded(completedLessons);
				onLoadFinished();
			}
		}
	}

	class ParserTask extends AsyncTask<Void, Void, String> {

		private final String responseBody;
		private List<LessonBean> lessons;

		private boolean failed;

		public ParserTask(String responseData) {
			this.responseBody = responseData;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				ListEntity<LessonBean> entity = parseLessonList(responseBody);
				// The day lessons are saved for every page, unlike the completed list, which is
				// saved only for page 0.
				new SaveCacheTask(getActivity(), entity, getTimeCacheKeyForPage()).execute();
				lessons = entity.getList();
				if (lessons == null || lessons.size() <= 0) {
					result = JsonUtils.parseResult(responseBody);
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On success onLessonsLoaded continues the chain. On failure CacheTask takes over,
			// which itself moves on to the completed list or ends the load.
			if (failed) {
				executeCacheTask(getTimeCacheKeyForPage());
			} else {
				onLessonsLoaded(lessons);
			}
		}
	}

	/**
	 * 绑定课程数据
	 *
	 * @param lessonBeans
	 */
	private void bindLessons(List<LessonBean> lessonBeans) {
		if (lessonBeans != null) {

			if (todayLessons.size() > 0) {
				todayLessons.clear();
			}
			if (tomorrowLessons.size() > 0) {
				tomorrowLessons.clear();
			}
			// Only items titled "today" or "tomorrow" are kept, and the first "excess" item on
			// each side fills that day. For today, excess, excess, the first excess goes to
			// tomorrow and shows its no-lesson layout, and the second excess is skipped. Items
			// with any other title are skipped.
			boolean hasToday = true;
			boolean hasTomorrow = true;
			boolean isTodayShow = false;
			boolean isTomorrowShow = false;
			for (int i = 0; i < lessonBeans.size(); i++) {
				// Once any item has gone to today, a later "excess" no longer matches here and is
				// checked against tomorrow.
				if (lessonBeans.get(i).getLessonTitle().equals("today") || (hasToday == true && lessonBeans.get(i).getLessonTitle().equals("excess"))) {
					if (lessonBeans.get(i).getLessonTitle().equals("excess")) {
						isTodayShow = false;
						todayListView.setVisibility(View.GONE);
						todayNoLessonLayout.setVisibility(View.VISIBLE);
					} else {
						isTodayShow = true;
						todayListView.setVisibility(View.VISIBLE);
						todayNoLessonLayout.setVisibility(View.GONE);
					}
					todayLessons.add(lessonBeans.get(i));
					hasToday = false;
				} else if (lessonBeans.get(i).getLessonTitle().equals("tomorrow") || (hasTomorrow == true && lessonBeans.get(i).getLessonTitle().equals("excess"))) {

					if (lessonBeans.get(i).getLessonTitle().equals("excess")) {
						isTomorrowShow = false;
						tomorrowListView.setVisibility(View.GONE);
						tomorrowNoLessonLayout.setVisibility(View.VISIBLE);
					} else {
						isTomorrowShow = true;
						tomorrowListView.setVisibility(View.VISIBLE);
						tomorrowNoLessonLayout.setVisibility(View.GONE);
					}
					tomorrowLessons.add(lessonBeans.get(i));
					hasTomorrow = false;
				}
			}

			todayAdapter.setData(todayLessons);
			tomorrowAdapter.setData(tomorrowLessons);
			// 动态设置高度

			final int bannerHeight = StringUtils.dipToPx(getActivity(), 120);
			int listViewHeight = 0;

			// The header height comes from the longer day list at 34dp per row. With today 3 and
			// tomorrow 1, both with real lessons, the height is 3×34 + 45 = 147dp in pixels.
			if (todayAdapter.getCount() >= tomorrowAdapter.getCount()) {
				listViewHeight = StringUtils.dipToPx(getActivity(), 34) * todayAdapter.getCount();
			} else {
				listViewHeight = StringUtils.dipToPx(getActivity(), 34) * tomorrowAdapter.getCount();
			}

			// If either day shows its no-lesson layout, the height is at least 120 + 45 dp. One
			// excess row per day gives 34dp, which is below 120dp, so the height is 165dp.
			if (isTodayShow && isTomorrowShow) {
				listViewHeight = listViewHeight + StringUtils.dipToPx(getActivity(), 45);
			} else {
				if (listViewHeight >= bannerHeight)
					listViewHeight = listViewHeight + StringUtils.dipToPx(getActivity(), 45);
				else {
					listViewHeight = StringUtils.dipToPx(getActivity(), 45) + bannerHeight;
				}
			}

			// The layout params are changed in place; the new height applies at the header's next
			// layout pass.
			lessonDateLayout.getLayoutParams().height = listViewHeight;

		}
	}

	/**
	 * 第一次缓存Task
	 *
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {

		private final WeakReference<Context> contextRef;
		private final Serializable entity;
		private final String cacheKey;

		private SaveCacheTask(Context context, Serializable entity, String key) {
			contextRef = new WeakReference<Context>(context);
			this.entity = entity;
			cacheKey = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Writes under the key worked out when the task was created, so a later change of page
			// does not move the entry.
			lessonCache.saveObject(contextRef.get(), entity, cacheKey);
			return null;
		}
	}

	/**
	 * 第二次缓存Task
	 *
	 */
	private class SaveEvaComCacheTask extends AsyncTask<Void, Void, Void> {

		private final WeakReference<Context> contextRef;
		private final Serializable entity;
		private final String cacheKey;

		private SaveEvaComCacheTask(Context context, Serializable entity, String key) {
			contextRef = new WeakReference<Context>(context);
			this.entity = entity;
			cacheKey = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			evaComCache.saveObject(contextRef.get(), entity, cacheKey);
			return null;
		}
	}

	/**
	 * 在主线程中实现
	 *
	 * @param lessons
	 */
	protected void onLessonsLoaded(List<LessonBean> lessons) {

		if (lessons == null) {
			new ArrayList<LessonBean>();
		} else {
			bindLessons(lessons);
		}

		// result may still hold a failure parsed from an earlier response, and its message is
		// shown here.
		if (result != null && !result.isSuccess()) {
			AppContext.showToast(result.getMessage());
		}

		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// The completed-lessons request always follows the day lessons, even when the day list was
		// null.
		requestCompletedLessons();

	}

	/**
	 * 在主线程中实现
	 *
	 * @param completedLessons
	 */
	protected void onCompletedLoaded(List<LessonCompletedBean> completedLessons) {

		if (completedLessons == null) {
			completedLessons = new ArrayList<LessonCompletedBean>();
		}

		// Only page 0 updates the summary counts, from the first item's getTeacherName and
		// getCoverImage values.
		if (page == 0) {
			if (completedLessons.size() > 0) {
				summaryTexts[0] = completedLessons.get(0).getTeacherName();
				summaryTexts[1] = completedLessons.get(0).getCoverImage();
			}
			setSummary(summaryTexts);
		}

		if (evaComResult != null && !evaComResult.isSuccess()) {
			AppContext.showToast(evaComResult.getMessage());
		}

		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

		// A page-0 load replaces the list; later pages append to it.
		if (page == 0)
			completedAdapter.clear();

		// Adapter state is 0 when nothing is shown at all, 1 when more pages may follow and 2 for
		// the last page. Page 0 counts as full only at getPageSize items: 12 items give 1, 5 give
		// 2. Any non-empty later page gives 1.
		int state = 1;
		if (completedAdapter.getCount() + completedLessons.size() == 0) {
			mListView.setDividerHeight(0);
			state = 0;
		} else if (completedLessons.size() != 0 && (completedLessons.size() >= getPageSize() || (page != 0))) {
			state = 1;
		} else {
			state = 2;
			completedAdapter.setShowFooter(false);
			completedAdapter.notifyDataSetChanged();
		}
		completedAdapter.setState(state);
		completedAdapter.addData(completedLessons);
		// When the adapter reports exactly one item after adding, the list counts as empty. It
		// shows the no-data layout or an empty-item row, and showNoDataOnEmpty, which returns
		// false here, chooses the empty-item row.
		if (completedAdapter.getCount() == 1) {
			if (showNoDataOnEmpty()) {
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				completedAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				completedAdapter.notifyDataSetChanged();
			}
		}
		notifyAdapterChanged();
		if (lastFooterCount < completedAdapter.getCount() - 1) {
			int lastPosition = completedAdapter.getCount() - 1;
		}

	}

	protected int getPageSize() {
		return 12;
	}

	protected void onLoadError() {

	}

	protected void onLessonLoadFailed(String obj) {
		// On page 0 with no cached copy the full-screen network error shows. Otherwise the list
		// stays visible and only the adapter shows its network-error state.
		if (page == 0 && !lessonCache.isCacheExists(getActivity(), getTimeCacheKeyForPage())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			completedAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			completedAdapter.notifyDataSetChanged();
		}

	}

	protected void onCompletedLoadFailed(String obj) {
		// The same choice as onLessonLoadFailed, made against the completed-list cache key.
		if (page == 0 && !evaComCache.isCacheExists(getActivity(), getListCacheKeyForPage())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			completedAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			completedAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The single place where loadState goes back to 0, which is what lets onScrollStateChanged and
	 * onRefresh start a new load.
	 */
	protected void onLoadFinished() {
		hideRefreshing();
		loadState = 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Paging is skipped while any load runs (loadState 1 or 2) or while the list has nothing
		// in it.
		if (completedAdapter == null || completedAdapter.getCount() == 0
				|| loadState == 2 || loadState == 1) {
			return;
		}
		// 判断是否滚动到底部
		boolean scrollEnd = false;
		try {
			// The list has reached its end when the adapter's footer is the last visible row. Any
			// exception from the lookup counts as not at the end.
			if (absListView.getPositionForView(completedAdapter.getFooterView()) == absListView.getLastVisiblePosition()) {
				scrollEnd = true;
			}
		} catch (Exception e) {
			scrollEnd = false;
		}

		int state = completedAdapter.getState();
		// Adapter states 1 and 5 allow another page. page is raised before the request so that
		// requestCompletedLessons computes the next index.
		if (loadState == 0 && scrollEnd
				&& (state == 1 || state == 5)) {
			page++;
			loadState = 2;
			requestCompletedLessons();
			completedAdapter.setFooterViewLoading(getActivity());
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	final void startParserTask(String responseBody) {
		// Starting a parse cancels the previous one, so only the newest response is bound.
		cancelParserTask();
		parserTask = new ParserTask(responseBody);
		parserTask.execute();
	}

	final void startEvaComParserTask(String responseBody) {
		cancelEvaComParserTask();
		parserEvaComTask = new ParserEvaComTask(responseBody);
		parserEvaComTask.execute();
	}

	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	private void cancelEvaComParserTask() {
		if (parserEvaComTask != null) {
			parserEvaComTask.cancel(true);
			parserEvaComTask = null;
		}
	}

}
