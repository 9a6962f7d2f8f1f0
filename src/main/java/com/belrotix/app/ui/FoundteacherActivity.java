/*
 * Shows a paged list of teachers that can be filtered by a category picked from a slide-down menu
 * and sorted by rating or distance. On start it loads the category menu, from the network or from
 * cache, and only then requests the first page of teachers. A teacher response is parsed on a
 * background task, saved under a key built from city, class type, sort and page, and then shown. A
 * failed request or parse falls back to that saved page. The shared fields pageIndex, loadState,
 * sortMode and classType decide which page is fetched, whether a new load may start, and which
 * cache key is read or written.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppLocation;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.FindAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.Comment;
import com.belrotix.app.bean.CommentList;
import com.belrotix.app.bean.LinkMenuBean;
import com.belrotix.app.bean.LinkMenuBeanList;
import com.belrotix.app.bean.LinkMenuChildBean;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.view.MyGridView;

import org.apache.http.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * The activity is its own listener for pull-to-refresh, clicks, list scrolling and teacher row
 * taps, so all of those handlers share the paging fields below.
 */
public class FoundteacherActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * These views are bound by ButterKnife.inject in onCreate and stay null until that call has
	 * run.
	 */
	@InjectView(R.id.back_btn_layout)
	RelativeLayout back_btn_layout;
	@InjectView(R.id.found_teacher_title_tv)
	TextView found_teacher_title_tv;

	@InjectView(R.id.listview_top_btn)
	Button listview_top_btn;

	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;
	@InjectView(R.id.listview)
	protected ListView mListView;
	@InjectView(R.id.swiperefreshlayout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected FindAdapter teacherAdapter;

	@InjectView(R.id.sort_type_layout)
	LinearLayout sort_type_layout;
	@InjectView(R.id.sort_type_tv)
	TextView sort_type_tv;
	@InjectView(R.id.sort_evaluate_layout)
	LinearLayout sort_evaluate_layout;
	@InjectView(R.id.sort_evaluate_img)
	ImageView sort_evaluate_img;
	@InjectView(R.id.sort_evaluate_tv)
	TextView sort_evaluate_tv;
	@InjectView(R.id.sort_distance_layout)
	LinearLayout sort_distance_layout;
	@InjectView(R.id.sort_distance_img)
	ImageView sort_distance_img;
	@InjectView(R.id.sort_distance_tv)
	TextView sort_distance_tv;

	/**
	 * Panel that holds the category menu: a left list of categories and a right grid of their
	 * children. updateMenuVisibility shows or hides it according to menuState.
	 */
	@InjectView(R.id.select_list_layout)
	LinearLayout select_list_layout;
	@InjectView(R.id.select_list_left)
	ListView select_list_left;
	@InjectView(R.id.select_list_only_left)
	ListView select_list_only_left;
	@InjectView(R.id.select_list_right)
	MyGridView select_list_right;
	@InjectView(R.id.select_list_shape)
	View select_list_shape;
	@InjectView(R.id.type_background_layout)
	RelativeLayout type_background_layout;
	@InjectView(R.id.close_list_btn_lay)
	RelativeLayout close_list_btn_lay;

	/**
	 * Copied from the error layout in onDestroy. initListViews reapplies it at its end when it is
	 * not -1.
	 */
	protected int errorState = -1;
	/**
	 * Zero-based page number. The request offset is pageIndex * pageSize, so page 2 asks from row
	 * 20. The value is also part of both cache key methods.
	 */
	protected int pageIndex = 0;
	protected int firstPage = 1;
	/**
	 * Set in refreshAdapters to the adapter's data size after each load.
	 */
	private int lastPosition = 0;
	private final int maxItems = 9;

	/**
	 * Starts at 3. The rating button sets it to 1 and the distance button sets it to 0. It is sent
	 * with each teacher request and is part of the cache key, so every sort is cached separately.
	 */
	private int sortMode = 3;
	/**
	 * Comes from the "class_type" intent extra, defaulting to 0, or from the id of a chosen child
	 * category. It is sent to the server and is part of the cache key.
	 */
	private int classType = 0;
	/**
	 * Set by ParserTask only when a page parses with no comments. onListLoaded shows its message
	 * if it is not a success and then clears it, so a message is shown at most once.
	 */
	protected Result result;
	/**
	 * Holds at most one cache read. startCacheTask cancels the previous read, and a cancelled
	 * AsyncTask does not deliver onPostExecute, so only the newest read reaches the list.
	 */
	private AsyncTask<String, Void, ListEntity<Comment>> cacheTask;
	private CacheManager cacheManager = new CacheManager();

	/**
	 * The value is passed as the refresh argument of loadClassTypes. So true makes the categories
	 * come from the network whenever it is reachable, despite the name.
	 */
	protected boolean shouldReadCache() {
		return true;
	}

	/**
	 * When false, an empty result shows a single empty-state row in the list instead of the
	 * full-screen no-data layout.
	 */
	protected boolean showEmptyTip() {
		return false;
	}

	/**
	 * When false, initListViews loads nothing and hides the error layout.
	 */
	protected boolean isPagingEnabled() {
		return true;
	}

	/**
	 * leftAdapter backs both left lists. rightAdapter backs the child grid. Both are created in
	 * initViews.
	 */
	public LeftListAdapter leftAdapter;
	public GrivateAdapter rightAdapter;

	private final int modeDefault = 0, modeDistance = 1, modeEvaluate = 2, modeType = 3, modeExtra = 4;

	/**
	 * Receives teacher list responses from requestTeachers. Every outcome ends in either
	 * ParserTask or CacheTask, and both end the loading state.
	 */
	TextHttpResponseHandler cacheHandler = new TextHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, String resultData, Throwable throwable) {
			// A failed teacher request falls back to the saved page; CacheTask shows the error and
			// ends the loading state when there is none. Success is parsed off the main thread.
			startCacheTask(getCurrentCacheKey());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String resultData) {
			// The first page's time is what isCacheExpired and onResume compare against.
			if (pageIndex == 0)
				AppContext.putLastRefreshTime(getCurrentCacheKey(), StringUtils.getCurrentTimeString());
			startParserTask(resultData);
		}

	};

	/**
	 * Receives the category menu response from loadClassTypes. Both outcomes eventually call
	 * reloadTeachers, which starts the first teacher request.
	 */
	protected final TextHttpResponseHandler listHandler = new TextHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, String resultData, Throwable throwable) {
			// If the category request fails, the app falls back to cached categories. Teachers are
			// reloaded whether or not that cache holds data.
			readCacheAsync(getTypeCacheKey());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String resultData) {
			// A null parse result leaves the current categories and the type cache as they are.
			// The teacher reload below still runs.
			LinkMenuBeanList menuList = parseLinkMenuBeanList(resultData);
			if (menuList != null) {
				loadCategories(menuList);
				// The menu is saved under one fixed key, so the categories cache does not depend
				// on city or sort.
				new SaveCacheTask(FoundteacherActivity.this, menuList, getTypeCacheKey()).execute();
			}
			reloadTeachers();
		}

	};

	/**
	 * The cached object must be a CommentList; any other stored type fails here with
	 * ClassCastException.
	 */
	protected CommentList castCommentList(Serializable data) {
		return (CommentList) data;
	}

	protected LinkMenuBeanList castLinkMenuBeanList(Serializable data) {
		return (LinkMenuBeanList) data;
	}

	protected LinkMenuBeanList parseLinkMenuBeanList(String data) {
		return JsonUtils.parseLinkMenus(data);
	}

	/**
	 * Any exception thrown here is caught in ParserTask, which then falls back to the cached page.
	 */
	protected CommentList parseCommentList(String data) throws Exception {
		return JsonUtils.parseComments(data);
	}

	/**
	 * Sets the text the adapter uses for its empty state. ReadCacheTask calls it after restoring
	 * cached categories.
	 */
	protected void showNoData() {
		teacherAdapter.setNoDataText(R.string.no_data_text);
	}

	final void startCacheTask(String cacheKey) {
		cancelCacheTask();
		cacheTask = new CacheTask(this).execute(cacheKey);
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	/**
	 * Accepts a page from the network or from cache. A null list counts as empty. Page 0 clears
	 * the adapter first. State 0 means no rows at all. State 2 means this page is empty, or it is
	 * the first page and holds fewer than getPageSize rows. Any other case gives state 1. For
	 * example, a first page of 7 gives 2, a first page of 10 gives 1, a later page of 3 gives 1,
	 * and the next empty page gives 2.
	 */
	protected void onListLoaded(List<Comment> data) {
		if (data == null) {
			data = new ArrayList<Comment>();
		}

		if (result != null && !result.isSuccess()) {
			AppContext.showToast(result.getMessage());
		}
		result = null;

		// The error layout is hidden on every load, including cache loads that follow a network
		// failure.
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		if (pageIndex == 0) {
			teacherAdapter.clear();
		}

		int state;
		if (teacherAdapter.getCount() + data.size() == 0) {
			mListView.setDividerHeight(0);
			state = 0;
		} else if ((data.size() == 0 || (data.size() < getPageSize() && pageIndex == 0))) {
			teacherAdapter.notifyDataSetChanged();
			state = 2;
		} else {
			state = 1;
		}

		teacherAdapter.setState(state);
		teacherAdapter.addData(data);
		// A count of exactly one after adding is treated as empty. It shows either the no-data
		// layout or an empty-state row with no dividers, depending on showEmptyTip.
		if (teacherAdapter.getCount() == 1) {
			if (showEmptyTip()) {
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				teacherAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				teacherAdapter.notifyDataSetChanged();
			}
		}
		refreshAdapters();

		if (lastPosition < teacherAdapter.getCount() - 1) {
			int lastIndex = teacherAdapter.getCount() - 1;
		}
	}

	/**
	 * Used only in the state check in onListLoaded. requestTeachers uses the pageSize field, which
	 * is also 10.
	 */
	protected int getPageSize() {
		return 10;
	}

	private ParserTask parserTask;

	final void startParserTask(String data) {
		cancelParserTask();
		parserTask = new ParserTask(data);
		parserTask.execute();
	}

	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	/**
	 * Parses one teacher response off the main thread and saves it under the current page key. It
	 * hands the list to onListLoaded, or sets failed so that onPostExecute reads the cache
	 * instead.
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {

		private final String json;

		private List<Comment> comments;

		private boolean failed;

		public ParserTask(String data) {
			this.json = data;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// If this returns null, the getList call below throws a NullPointerException. That
				// exception is caught, so it is handled the same way as a parse failure.
				CommentList list = parseCommentList(json);
				// Kept for offline reads under the page's key, which names its city, category and
				// sort.
				new SaveCacheTask(FoundteacherActivity.this, list, getCurrentCacheKey()).execute();
				comments = list.getList();
				// The result envelope is parsed only for an empty page, so onListLoaded can show
				// the server's message in that case.
				if (comments == null || comments.size() <= 0) {
					result = JsonUtils.parseResult(json);
				}

			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String new_version) {
			super.onPostExecute(new_version);
			// On failure the cache read for the same key takes over, and CacheTask calls
			// finishLoading itself.
			if (failed) {
				startCacheTask(getCurrentCacheKey());
			} else {
				onListLoaded(comments);
				finishLoading();
			}
		}

	}

	/**
	 * Chooses between the saved page and a network request for the current pageIndex. The refresh
	 * flag only matters on page 0; see shouldReadFromCache.
	 */
	protected void loadPage(boolean refresh) {
		String cacheKey = getCurrentCacheKey();
		if (shouldReadFromCache(refresh)) {
			startCacheTask(cacheKey);
		} else {
			requestTeachers();
		}
	}

	/**
	 * getRecommendCacheKey already ends with the page index, so the index appears twice: city
	 * 010, class type 0, sort 3 and page 2 give "searchteacher_recomlist_010_0_3_2_2". Reads must
	 * build the key here so they find what was stored.
	 */
	final String getCurrentCacheKey() {
		return new StringBuilder(getRecommendCacheKey()).append("_").append(pageIndex).toString();
	}

	/**
	 * Offline, the cache is always read. On page 0 a saved page is used only when refresh is
	 * false. Later pages use a saved page while it has not expired, whatever refresh is. So
	 * onRefresh goes to the network on page 0 whenever a network is available.
	 */
	protected boolean shouldReadFromCache(boolean refresh) {
		String cacheKey = getCurrentCacheKey();
		return !TDevice.isNetworkAvailable() || (cacheManager.isCacheExists(this, cacheKey) && !refresh && pageIndex == 0)
				|| (cacheManager.isCacheExists(this, cacheKey) && !cacheManager.isCacheExpired(this, cacheKey) && pageIndex != 0);
	}

	/**
	 * Measures from the time cacheHandler recorded for the current page key. Only page 0 responses
	 * record a time. The gap returned by getTimeDifference is compared with getCacheExpireSeconds.
	 */
	private boolean isCacheExpired() {
		long expires = StringUtils.getTimeDifference(AppContext.getLastRefreshTime(getCurrentCacheKey()), StringUtils.getCurrentTimeString());
		return isCacheEnabled() && (expires > getCacheExpireSeconds());
	}

	protected boolean isCacheEnabled() {
		return true;
	}

	protected long getCacheExpireSeconds() {
		return 43200L;// 12小时过期,43200
	}

	/**
	 * Coming back after the cache lifetime triggers onRefresh, which does nothing if a load is
	 * already running.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isCacheExpired()) {
			this.onRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Reads a saved teacher page for one key and feeds it to onListLoaded. With nothing saved it
	 * shows the load error instead.
	 */
	private class CacheTask extends AsyncTask<String, Void, ListEntity<Comment>> {
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		protected ListEntity<Comment> loadFromCache(String... cacheKey) {
			Serializable data = cacheManager.readObject(contextRef.get(), cacheKey[0]);
			return data == null ? null : castCommentList(data);
		}

		@Override
		protected ListEntity<Comment> doInBackground(String... cacheKey) {
			return loadFromCache(cacheKey);
		}

		/**
		 * Both branches end with finishLoading, so loadState returns to 0 even when nothing was
		 * cached.
		 */
		protected void onCacheLoaded(ListEntity<Comment> comments) {
			super.onPostExecute(comments);
			if (comments != null) {
				onListLoaded(comments.getList());
			} else {
				showLoadError(null);
			}
			finishLoading();
		}

		@Override
		protected void onPostExecute(ListEntity<Comment> comments) {
			onCacheLoaded(comments);
		}
	}

	/**
	 * The menu comes from the network only when one is reachable and either no menu is cached or
	 * refresh is true. Otherwise ReadCacheTask runs. Offline with no cache, it finds nothing but
	 * still reloads the teachers.
	 */
	protected void loadClassTypes(boolean refresh) {
		String cacheKey = getTypeCacheKey();
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		if (TDevice.isNetworkAvailable() && (!cacheManager.isCacheExists(this, cacheKey) || refresh)) {
			YHXApi.getClassTypes(listHandler);
		} else {
			readCacheAsync(cacheKey);
		}
	}

	protected void readCacheAsync(String cacheKey) {
		new ReadCacheTask(this).execute(new String[] { cacheKey });
	}

	/**
	 * Restores the category menu from cache. Whether or not anything was found, it then starts the
	 * teacher reload.
	 */
	private class ReadCacheTask extends AsyncTask<String, Void, ListEntity<LinkMenuBean>> {
		private final WeakReference<Context> contextRef;

		private ReadCacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		protected ListEntity<LinkMenuBean> loadMenuFromCache(String... cacheKey) {
			Serializable data = cacheManager.readObject(contextRef.get(), cacheKey[0]);
			return data == null ? null : castLinkMenuBeanList(data);
		}

		@Override
		protected ListEntity<LinkMenuBean> doInBackground(
				String... cacheKey) {
			return loadMenuFromCache(cacheKey);
		}

		protected void onMenuCacheLoaded(ListEntity<LinkMenuBean> menuData) {
			super.onPostExecute(menuData);
			if (menuData != null) {
				// This cast holds because loadMenuFromCache returns the result of
				// castLinkMenuBeanList.
				loadCategories((LinkMenuBeanList) menuData);
				showNoData();
			}
			reloadTeachers();
		}

		@Override
		protected void onPostExecute(ListEntity<LinkMenuBean> menuData) {
			onMenuCacheLoaded(menuData);
		}
	}

	/**
	 * One fixed key for all cities and sorts.
	 */
	protected String getTypeCacheKey() {
		return TYPE_CACHE_KEY;
	}

	/**
	 * Joins the prefix, city code, classType, sortMode and pageIndex with underscores. Reads and
	 * writes use getCurrentCacheKey, which adds the page index again.
	 */
	protected String getRecommendCacheKey() {
		return RECOMMEND_CACHE_KEY + AppContext.getShowCityCode() + "_" + classType + "_" + sortMode
				+ "_" + pageIndex;
	}

	/**
	 * Coordinates come from the app instance first. If those are empty or "0", the stored values
	 * are used. If those are still empty or "0", a location fix is started, but the request is
	 * still sent with the values it has.
	 */
	protected void requestTeachers() {
		String longitude = AppContext.getInstance().longitude;
		String latitude = AppContext.getInstance().latitude;

		if (StringUtils.isEmpty(longitude) || longitude.equals("0")) {
			longitude = AppContext.getLongitude();
			latitude = AppContext.getLatitude();
		}

		if (StringUtils.isEmpty(longitude) || longitude.equals("0")) {
			AppLocation.getInstance().startLocation(this);
		}

		// The offset is pageIndex * pageSize, so page 3 asks from row 30. The same pageSize is
		// sent as the row count.
		YHXApi.loadTeachers(longitude, latitude, pageSize, pageIndex * pageSize, sortMode, classType, null, AppContext.getShowCityCode(), cacheHandler);
	}

	/**
	 * Goes straight to the network for the current pageIndex and skips the cache check in
	 * loadPage. It marks the adapter as ready for more rows before the response arrives.
	 */
	final void reloadTeachers() {
		loadState = 1;
		teacherAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
		requestTeachers();
	}

	protected void onLoadEmpty() {
	}

	/**
	 * If the cache is read after a network failure and has nothing, CacheTask passes null here.
	 */
	protected void showLoadError(String resultData) {
		// On the first page with no cache the whole error layout is shown. Otherwise the rows
		// stay, and footer state 5 lets a later scroll retry the same page.
		if (pageIndex == 0 && !cacheManager.isCacheExists(this, getCurrentCacheKey())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			teacherAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			teacherAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Resetting loadState to 0 is what lets onRefresh and the scroll handlers start the next load.
	 */
	protected void finishLoading() {
		hideRefreshing();
		loadState = 0;
	}

	/**
	 * Writes one object under one key on a background thread and delivers no result. onDestroy
	 * does not cancel these tasks.
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<Context> contextRef;
		private final Serializable data;
		private final String cacheKey;

		private SaveCacheTask(Context context, Serializable data, String cacheKey) {
			contextRef = new WeakReference<Context>(context);
			this.data = data;
			this.cacheKey = cacheKey;
		}

		@Override
		protected Void doInBackground(Void... params) {
			cacheManager.saveObject(contextRef.get(), data, cacheKey);
			return null;
		}
	}

	private static final String TYPE_CACHE_KEY = "searchteacher_type_";
	private static final String RECOMMEND_CACHE_KEY = "searchteacher_recomlist_";
	/**
	 * The category name from the intent. loadCategories uses it to choose the initially selected
	 * category.
	 */
	private String className;
	/**
	 * Must be assigned before initViews, because GrivateAdapter builds its inflater from it when
	 * it is constructed there.
	 */
	private Context context;

	/**
	 * The order matters. The layout must be set before ButterKnife.inject binds views, and the
	 * views must be bound before initViews uses them. initViews also starts the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_teacher);
		context = this;
		setTitleName("找老师");
		PushAgent.getInstance(this).onAppStart();
		ButterKnife.inject(this);

		initViews();
		applyFonts();
		// Paired with finishActivity in onDestroy.
		AppManager.getInstance().pushActivity(this);
	}

	private void applyFonts() {
		TextView[] views = { found_teacher_title_tv, sort_type_tv, sort_evaluate_tv, sort_distance_tv };
		for (int i = 0; i < views.length; i++) {
			FontsManager.getInstance(this).applyFont(views[i]);
		}
	}

	/**
	 * An empty or missing class name shows the default category label. Both left lists share one
	 * adapter and one click handler. updateMenuVisibility starts with the menu hidden, because
	 * menuState is -1.
	 */
	private void initViews() {
		className = getIntent().getStringExtra("class_name");
		classType = getIntent().getIntExtra("class_type", 0);
		if (className == null || className.equals("")) {
			sort_type_tv.setText(getString(R.string.category_musical_text));
		} else {
			sort_type_tv.setText(className);
		}

		back_btn_layout.setOnClickListener(this);
		listview_top_btn.setOnClickListener(this);
		sort_type_layout.setOnClickListener(this);
		sort_evaluate_layout.setOnClickListener(this);
		sort_distance_layout.setOnClickListener(this);
		select_list_shape.setOnClickListener(this);
		close_list_btn_lay.setOnClickListener(this);

		leftAdapter = new LeftListAdapter();
		rightAdapter = new GrivateAdapter();

		select_list_left.setOnItemClickListener(new LeftItemClick());
		select_list_only_left.setOnItemClickListener(new LeftItemClick());
		select_list_right.setOnItemClickListener(new RightItemClick());

		select_list_left.setAdapter(leftAdapter);
		select_list_only_left.setAdapter(leftAdapter);
		select_list_right.setAdapter(rightAdapter);

		initListViews();
		updateMenuVisibility();
	}

	/**
	 * On a fresh activity teacherAdapter is null, so the second branch creates it and starts
	 * loading with the category menu.
	 */
	private void initListViews() {

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
		// Tapping the error layout retries from the category step, which then reloads the
		// teachers.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadState = 0;
				loadClassTypes(shouldReadCache());
			}
		});

		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		if (teacherAdapter != null) {
			teacherAdapter.setShowFooter(false);
			mListView.setAdapter(teacherAdapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			teacherAdapter = createAdapter();
			teacherAdapter.setShowFooter(false);
			mListView.setAdapter(teacherAdapter);
			if (isPagingEnabled()) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadState = 0;
				boolean shouldReadCache = shouldReadCache();
				loadClassTypes(shouldReadCache);
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}

		if (errorState != -1) {
			mErrorLayout.setErrorType(errorState);
		}
	}

	protected FindAdapter createAdapter() {
		return new FindAdapter(this);
	}

	/**
	 * The cast is unchecked, so a wrong T fails at the caller with ClassCastException.
	 */
	protected <T extends View> T findViewByIdCompat(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	/**
	 * Cancelling the cache and parser tasks stops their onPostExecute from touching views after
	 * the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		errorState = mErrorLayout.getErrorState();

		cancelCacheTask();
		cancelParserTask();
		AppContext.getInstance().tempImageLoader.clearCache();

		super.onDestroy();

		AppManager.getInstance().finishActivity(this);
	}

	boolean autoLoad = true;
	// load states: 0 idle, 1 refreshing, 2 loading more
	int loadState = 0;
	/**
	 * Rows per request, and the multiplier for the request offset.
	 */
	private final int pageSize = 10;

	@Override
	public void onRefresh() {
		// A running refresh or page load is not restarted. Otherwise paging restarts at page 0.
		if (loadState != 1 && loadState != 2) {
			mListView.setSelection(0);
			showRefreshing();
			pageIndex = 0;
			loadState = 1;
			loadPage(true);
		}
	}

	/**
	 * Fires when scrolling stops. If the footer view is the last visible row, it loads the next
	 * page, or it retries the same page after a network error, because pageIndex is not advanced
	 * in that state. Any exception while locating the footer counts as not at the end.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (teacherAdapter == null || teacherAdapter.getCount() == 0) {
			return;
		}

		if (loadState == 2 || loadState == 1)
			return;

		boolean scrollEnd = false;
		try {
			if (view.getPositionForView(teacherAdapter.getFooterView()) == view.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}

		if (loadState == 0 && scrollEnd) {
			if (teacherAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE || teacherAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
				if (teacherAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
					pageIndex++;
				}
				loadState = 2;
				loadPage(false);
				teacherAdapter.setFooterViewLoading(this);
			}
		}
	}

	/**
	 * The "back to top" button appears once the first visible row is index 4 or later. Reaching
	 * the last row while the adapter is ready for more rows loads the next page.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (firstVisibleItem >= 4) {
			listview_top_btn.setVisibility(View.VISIBLE);
		} else {
			listview_top_btn.setVisibility(View.GONE);
		}

		if (loadState == 3 || loadState == 2 || loadState == 1)
			return;
		if (teacherAdapter == null || teacherAdapter.getDataSize() <= 0)
			return;
		// 数据已经全部加载，或数据为空时，或正在加载，不处理滚动事件
		// 判断是否滚动到底部
		boolean scrollEnd = false;
		if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1))
			scrollEnd = true;

		if (loadState == 0 && scrollEnd && teacherAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
			loadState = 2;
			pageIndex++;
			// pageIndex is at least 1 here, so the true flag has no effect in shouldReadFromCache.
			loadPage(true);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Rows for which the adapter returns null, such as a non-data position, are ignored.
		Comment comment = teacherAdapter.getItem(position);
		if (comment == null)
			return;

		// 跳转到老师详情
		Intent detailIntent = new Intent();
		detailIntent.setClass(this, TeacherDetailNewActivity.class);
		detailIntent.putExtra("userId", comment.getUserId());
		detailIntent.putExtra("latitude", comment.getLatitude());
		detailIntent.putExtra("longitude", comment.getLongitude());
		startActivity(detailIntent);
		AppAnalyticsConfig.onTeacherEvent(context, comment.getUserId(), comment.getRealName(), "home_classcategory_teacherlist_teacherinfo");
	}

	/**
	 * The rating and distance buttons point their own arrow down and the other arrow up, then
	 * restart at page 0 with the new sortMode. Unlike onRefresh, they do not check loadState
	 * first.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.listview_top_btn:
			if (Build.VERSION.SDK_INT >= 8) {
				mListView.smoothScrollToPosition(0);
			} else {
				mListView.setSelectionFromTop(0, 0);
			}
			break;
		case R.id.back_btn_layout:
			finish();
			break;

		case R.id.select_list_shape: {
			hideSelectList();
			break;
		}
		case R.id.close_list_btn_lay: {
			hideSelectList();
			break;
		}
		case R.id.sort_type_layout: {
			// The category bar toggles the menu: it opens on the last selected category, or closes
			// the menu if it is already open.
			selectCategory(selectedIndex);
			break;
		}
		case R.id.sort_evaluate_layout: {

			sort_evaluate_img.setBackgroundResource(R.drawable.sort_arrow_down);
			sort_distance_img.setBackgroundResource(R.drawable.sort_arrow_above);

			hideSelectList();
			sortMode = 1;
			mListView.setSelection(0);
			showRefreshing();
			pageIndex = 0;
			loadState = 1;
			loadPage(true);
			AppAnalyticsConfig.onEvent(context, "home_classcategory_rating");
			break;
		}
		case R.id.sort_distance_layout: {

			sort_distance_img.setBackgroundResource(R.drawable.sort_arrow_down);
			sort_evaluate_img.setBackgroundResource(R.drawable.sort_arrow_above);

			hideSelectList();
			sortMode = 0;
			mListView.setSelection(0);
			showRefreshing();
			pageIndex = 0;
			loadState = 1;
			loadPage(true);
			AppAnalyticsConfig.onEvent(context, "home_classcategory_distance");
			break;
		}

		}

	}

	/**
	 * Disabling the swipe layout while loading stops a second pull from starting another refresh.
	 */
	private void showRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	private void hideRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	/**
	 * Slides the panel up by its own height over 300 ms. menuState becomes -1, and the views are
	 * hidden, only when the animation ends. Until then the menu still counts as open.
	 */
	private void hideSelectList() {
		Animation translateAnimation = new TranslateAnimation(//
				Animation.RELATIVE_TO_SELF, 0.0f, //
				Animation.RELATIVE_TO_SELF, 0.0f, //
				Animation.RELATIVE_TO_SELF, 0.0f, //
				Animation.RELATIVE_TO_SELF, -1.0f//
				);
		translateAnimation.setDuration(300);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				type_background_layout.setBackgroundColor(Color.parseColor("#00000000"));
				menuState = -1;
				updateMenuVisibility();

			}
		});
		select_list_layout.startAnimation(translateAnimation);

		type_background_layout.setBackgroundColor(Color.parseColor("#00000000"));
	}

	/**
	 * If the menu is open, this closes it. Otherwise it opens only once categories have loaded: it
	 * copies them into menus, fills the grid with the selected category's children, and slides the
	 * panel down from above its own height.
	 */
	private void selectCategory(int index) {

		type_background_layout.setBackgroundColor(Color.parseColor("#bf444444"));

		selectedIndex = index;
		int childCount = sort_type_layout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			sort_type_layout.getChildAt(i).setSelected(true);
		}

		if (menuState == 0) {
			hideSelectList();
		} else if (categories != null && categories.size() > 0) {
			menuState = 0;
			updateMenuVisibility();

			menus.clear();
			menus.addAll(categories);
			leftAdapter.notifyDataSetChanged();
			select_list_only_left.setVisibility(View.GONE);
			select_list_left.setVisibility(View.VISIBLE);
			select_list_left.setSelection(0);

			childItems.clear();
			// selectedIndex comes from loadCategories or from a left-list tap, and both produce an
			// index within the category list.
			childItems.addAll(menus.get(selectedIndex).getChildren());
			rightAdapter.notifyDataSetChanged();

			Animation translateAnimation = new TranslateAnimation(//
					Animation.RELATIVE_TO_SELF, 0.0f, //
					Animation.RELATIVE_TO_SELF, 0.0f, //
					Animation.RELATIVE_TO_SELF, -1.0f, //
					Animation.RELATIVE_TO_SELF, 0.0f//
					);
			translateAnimation.setDuration(300);
			select_list_layout.startAnimation(translateAnimation);
		}

	}

	/**
	 * Because super is skipped while the menu is open, that key press is not passed on, so Back
	 * closes the menu instead of leaving the screen.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// a key press while the menu is open only closes the menu
		if (event.getAction() == KeyEvent.ACTION_DOWN && menuState != -1) {
			hideSelectList();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * -1 means the menu is closed and 0 means the category menu is open. selectCategory and
	 * hideSelectList set these values.
	 */
	int menuState = -1;
	int selectedIndex = 0;
	/**
	 * categories holds the last loaded menu. menus is its copy for the left list, refreshed each
	 * time the menu opens. childItems holds the children of the selected category, shown in the
	 * grid.
	 */
	private ArrayList<LinkMenuBean> categories = new ArrayList<LinkMenuBean>();;
	private ArrayList<LinkMenuChildBean> childItems = new ArrayList<LinkMenuChildBean>();

	private ArrayList<LinkMenuBean> menus = new ArrayList<LinkMenuBean>();

	/**
	 * Only closing (-1) hides the left list. The open states just show the panel and its overlay.
	 */
	public void updateMenuVisibility() {

		switch (menuState) {
		case -1:// none
			select_list_shape.setVisibility(View.GONE);
			select_list_layout.setVisibility(View.GONE);
			select_list_left.setVisibility(View.GONE);
			break;
		case 0:
			select_list_shape.setVisibility(View.VISIBLE);
			select_list_layout.setVisibility(View.VISIBLE);

			break;
		case 1:
			select_list_shape.setVisibility(View.VISIBLE);
			select_list_layout.setVisibility(View.VISIBLE);
			break;
		case 2:
			select_list_shape.setVisibility(View.VISIBLE);
			select_list_layout.setVisibility(View.VISIBLE);
			break;

		}

	}

	/**
	 * The selection index is kept from before when no name matches or className is null, and it
	 * starts at 0.
	 */
	private void loadCategories(LinkMenuBeanList categoryBean) {
		categories.clear();
		categories.addAll(categoryBean.getMenus());
		if (categories != null && categories.size() > 0 && categories.get(0) != null) {

			for (int i = 0; i < categories.size(); i++) {
				// Chooses the first category whose name matches the name passed in the intent.
				// With no match the index is left unchanged.
				if (categories.get(i).getName().equals(className)) {
					selectedIndex = i;
					break;
				}
			}
		}
	}

	/**
	 * Records the data size after each load, so lastPosition follows the list length.
	 */
	private void refreshAdapters() {
		teacherAdapter.notifyDataSetChanged();
		lastPosition = teacherAdapter.getDataSize();
	}

	/**
	 * Grid of the child categories of the selected menu entry. Each cell shows the child's name in
	 * the app font.
	 */
	public class GrivateAdapter extends BaseAdapter {

		final LayoutInflater inflater = LayoutInflater.from(context);

		@Override
		public int getCount() {
			return childItems != null && childItems.size() > 0 ? childItems.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return childItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.right_gridview_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
				FontsManager.getInstance(parent.getContext()).applyFont(holder.nameView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LinkMenuChildBean item = childItems.get(position);
			holder.nameView.setText(item.getName());
			return convertView;
		}

		class ViewHolder {
			TextView nameView;
		}
	}

	/**
	 * Left category list. The selected row uses dark 16-size text on white. The other rows use
	 * grey 14-size text on a grey background.
	 */
	@SuppressLint("ResourceAsColor")
	class LeftListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return menus.size();
		}

		@Override
		public Object getItem(int position) {
			return menus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class LeftHolder {
			TextView nameView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LeftHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(FoundteacherActivity.this).inflate(R.layout.search_child_left_list_item, null);
				holder = new LeftHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				FontsManager.getInstance(parent.getContext()).applyFont(holder.nameView);
				convertView.setTag(holder);
			} else {
				holder = (LeftHolder) convertView.getTag();
			}

			if (selectedIndex == position) {
				holder.nameView.setTextColor(getResources().getColor(R.color.color_303030));
				holder.nameView.setTextSize(16);
				convertView.setBackgroundResource(R.color.white);
			} else {
				holder.nameView.setTextColor(getResources().getColor(R.color.color_aeaeae));
				holder.nameView.setTextSize(14);
				convertView.setBackgroundResource(R.color.right_list_gray);
			}
			holder.nameView.setText(menus.get(position).getName());

			return convertView;
		}

	}

	/**
	 * Moves the highlight to the tapped category. The grid is refilled with that category's
	 * children only while the menu is open.
	 */
	public class LeftItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int i, long arg3) {

			selectedIndex = i;
			leftAdapter.notifyDataSetChanged();

			switch (menuState) {
			case 0:
				childItems.clear();
				childItems.addAll(menus.get(i).getChildren());
				rightAdapter.notifyDataSetChanged();
				break;

			}

		}

	}

	/**
	 * Choosing a child category sets the label and classType, then reloads from page 0. The menu
	 * is closed whatever the menu state.
	 */
	public class RightItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (menuState) {
			case 0:

				// The "全部" child shows its parent category's name instead of its own text.
				if (childItems.get(position).getName().trim().equals("全部")) {
					sort_type_tv.setText(menus.get(selectedIndex).getName());
				} else {
					sort_type_tv.setText(childItems.get(position).getName());
				}

				mListView.setSelection(0);
				showRefreshing();
				// A numeric child id becomes the class type, so "12" gives 12. Anything else
				// gives 0, the same default as a missing intent extra.
				if (StringUtils.isNumeric(childItems.get(position).getId())) {
					int int1 = Integer.parseInt(childItems.get(position).getId().trim());
					classType = int1;
				} else {
					classType = 0;
				}
				pageIndex = 0;
				loadState = 1;
				loadPage(true);
				break;

			}

			hideSelectList();

		}

	}

}
