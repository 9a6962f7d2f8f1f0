/*
 * Shows a paged list of class lessons with pull-to-refresh, load-on-scroll, a back-to-top button
 * and a disk cache fallback. A page request goes out through YHXApi with LessonsHandler as its
 * callback. On success, ParserTask parses the JSON off the main thread and hands the lessons to
 * showLessons; an HTTP failure or a parse error instead reads the same page key from disk through
 * CacheTask. mCurrentPage and mState are shared by every path: the scroll, refresh and retry
 * handlers set them before loading, and finishRefresh returns mState to idle.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.ClassLessonAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.ClassLesson;
import com.belrotix.app.bean.ClassList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.SearchAutoData;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.belrotix.app.base.ListBaseAdapter;
import org.apache.http.Header;

public class ClassLessonActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.swiperefreshlayout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	@InjectView(R.id.listview)
	protected ListView mListView;

	@InjectView(R.id.title_tv)
	TextView title_tv;

	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;

	@InjectView(R.id.cancel_btn_tv)
	RelativeLayout cancel_btn_tv;

	@InjectView(R.id.listview_top_btn)
	Button listview_top_btn;

	/**
	 * Zero-based page index, used as the request offset multiplier and in every cache key, so it
	 * must be set before loadData runs.
	 */
	protected int mCurrentPage = 0;
	/**
	 * -1 means no saved empty-layout state; onDestroy stores the layout's state here, and initList
	 * reapplies any other value.
	 */
	protected int mStoreEmptyState = -1;
	/**
	 * Written on the ParserTask background thread when a page has no lessons; showLessons toasts
	 * its message when it is not a success, then clears it.
	 */
	protected Result res;

	protected ClassLessonAdapter mAdapter;

	private AsyncTask<String, Void, ListEntity<ClassLesson>> mCacheTask;
	private ParserTask mParserTask;

	protected int startPage = 1;

	private int mScrollCount = 0;

	private static final String SEARCH_TYPE_PREFIX = "search_type_";
	private static final String RECOM_LIST_PREFIX = "search_recomlist_";
	private CacheManager _manager = new CacheManager();
	/**
	 * Values for mState. LessonsHandler and RetryClickListener test and set the literal 1 for
	 * stateRefreshing, so these numbers must stay as they are.
	 */
	private final int stateIdle = 0;
	private final int stateRefreshing = 1;
	private final int stateLoadingMore = 2;
	private final int stateNoMore = 3;
	private final int stateError = 4;
	int mState = stateIdle;
	/**
	 * Only a successful response sets this; until then onRefresh just stops the spinner.
	 */
	boolean isDataLoaded = false;
	private ClassLessonActivity activity;
	private Context context;
	private ArrayList<SearchAutoData> searchData = new ArrayList<SearchAutoData>();
	private final Object mLock = new Object();

	protected ClassLessonAdapter createAdapter() {
		return new ClassLessonAdapter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_lesson_layout);
		setTitleName("精品班课");

		context = this;
		activity = this;
		PushAgent.getInstance(this).onAppStart();

		// Views must be injected before bindListeners, which uses cancel_btn_tv, listview_top_btn
		// and the list views at once.
		ButterKnife.inject(this);
		bindListeners();
		initFonts();
		AppManager.getInstance().pushActivity(this);
	}

	private void initFonts() {
		TextView[] mFontText = new TextView[] { title_tv };

		for (int i = 0; i < mFontText.length; i++) {
			FontsManager.getInstance(this).applyFont(mFontText[i]);
		}
	}

	private void bindListeners() {

		cancel_btn_tv.setOnClickListener(this);
		listview_top_btn.setOnClickListener(this);
		initList();
	}

	private void initList() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);

		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		mErrorLayout.setOnLayoutClickListener(new RetryClickListener(this));
		// The request is sent before the adapter is created; its response comes back later through
		// LessonsHandler and ParserTask to showLessons, which needs mAdapter.
		requestPage();

		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

		if (mAdapter != null) {
			mAdapter.setShowFooter(false);
			mListView.setAdapter(mAdapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			mAdapter = createAdapter();
			mAdapter.setShowFooter(false);
			mListView.setAdapter(mAdapter);

			// isInitialEmptyHidden returns true by default, so the loading layout stays up until
			// data or an error replaces it.
			if (!isInitialEmptyHidden()) {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}

		// Restores an error-layout state saved by onDestroy.
		if (mStoreEmptyState != -1) {
			mErrorLayout.setErrorType(mStoreEmptyState);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads when the last page-0 refresh time stored for the current key is older than
		// getCacheTimeout(); onRefresh still does nothing until data has loaded once.
		if (isCacheExpired()) {
			onRefresh();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Reads one cached page on a background thread and shows it on the main thread, holding the
	 * context through a WeakReference.
	 */
	private class CacheTask extends AsyncTask<String, Void, ListEntity<ClassLesson>> {
		private final WeakReference<Context> mContextRef;

		private CacheTask(Context context) {
			mContextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<ClassLesson> doInBackground(String... params) {
			return loadFromDisk(params);
		}

		@Override
		protected void onPostExecute(ListEntity<ClassLesson> list) {
			onCacheLoaded(list);
		}

		protected ListEntity<ClassLesson> loadFromDisk(String... params) {
			// params[0] is the cache key; a missing entry gives null, which onCacheLoaded turns
			// into onLoadFailed.
			Serializable seri = _manager.readObject(mContextRef.get(), params[0]);
			return seri == null ? null : toClassList(seri);
		}

		protected void onCacheLoaded(ListEntity<ClassLesson> list) {
			super.onPostExecute(list);

			if (list != null) {
				// show cached content
				showLessons(list.getList());
			} else {
				onLoadFailed(null);
			}

			// WARNING: always to finish refresh, even cached data is NULL!
			finishRefresh();
		}

	}

	/**
	 * Ignored while a refresh or page load runs. Otherwise it restarts from page 0 with isRefresh
	 * true, which skips the first-page cache when online.
	 */
	@Override
	public void onRefresh() {
		// 请求网络数据
		if (mState == stateRefreshing || mState == stateLoadingMore) {
			// do nothing...
		} else if (!isDataLoaded) {
			// 数据还没有加载完成
			finishRefresh();
		} else {
			// Jumping to the top and zeroing the page before loadData points both the cache key
			// and the request offset at the first page.
			mListView.setSelection(0);
			showRefresh();
			mCurrentPage = 0;
			mState = stateRefreshing;
			loadData(true);
		}
	}

	// 设置刷新后的一些恢复,需要重写
	protected void onRefreshReset() {

	}

	protected boolean isInitialEmptyHidden() {
		return true;
	}

	/**
	 * Example: page 2 gives the prefix, an extra underscore and 2, and buildCacheKey then appends
	 * _2 again, yielding search_recomlist__2_2.
	 */
	protected String getRecommendListKey() {
		return RECOM_LIST_PREFIX + "_" + mCurrentPage;
	}

	protected String getSearchTypeKey() {
		return SEARCH_TYPE_PREFIX;
	}

	protected ClassList parseClassList(String json)
			throws Exception {
		return JsonUtils.parseClassList(json);
	}

	protected boolean isRefreshable() {
		return true;
	}

	protected boolean useEmptyText() {
		return false;
	}

	protected <T extends View> T findView(View baseView, int id) {
		return (T) baseView.findViewById(id);
	}

	protected ClassList toClassList(Serializable seri) {
		return (ClassList) seri;
	}

	protected void requestPage() {
		// Asks for 12 lessons starting at offset mCurrentPage * 12, so page 3 asks for items 36 to
		// 47. Offline, nothing is sent and only the network-error layout is shown.
		if (TDevice.isNetworkAvailable()) {
			YHXApi.getTeacherClassList(12, mCurrentPage * 12,
					AppContext.getShowCityCode(), responseHandler);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	private void reloadFirstPage() {
		mState = stateRefreshing;
		mAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
		requestPage();
	}

	TextHttpResponseHandler responseHandler = new LessonsHandler(this);

	final String buildCacheKey() {
		return getRecommendListKey() + "_" + mCurrentPage;
	}

	protected boolean isCacheEnabled() {
		return true;
	}

	// 缓存知道您请求的是第几页数据
	protected void loadData(boolean isRefresh) {
		// A true result from needsNetworkLoad means the page is read from the cache; otherwise it
		// is requested.
		String key = buildCacheKey();
		if (needsNetworkLoad(isRefresh)) {
			loadFromCache(key);
		} else {
			requestPage();
		}
	}

	// true when the page is to be read from the cache
	protected boolean needsNetworkLoad(boolean isRefresh) {
		String key = buildCacheKey();

		// The cache is used when offline; on page 0 whenever a copy exists and this is not a
		// refresh, even if that copy has expired; and on later pages only when a copy exists and
		// has not expired. An online refresh of page 0 therefore always goes to the network.
		return !TDevice.isNetworkAvailable()
				|| (_manager.isCacheExists(this, key) && !isRefresh && mCurrentPage == 0)
				|| (_manager.isCacheExists(this, key)
						&& !_manager.isCacheExpired(this, key) && mCurrentPage != 0);
	}

	protected long getCacheTimeout() {
		return 43200L;
	}

	private boolean isCacheExpired() {
		String key = buildCacheKey();

		// The gap between the stored last refresh time for this key and now is compared against
		// getCacheTimeout() (43200).
		long lastCacheTime = StringUtils.getTimeDifference(AppContext.getLastRefreshTime(key),
				StringUtils.getCurrentTimeString());
		return isCacheEnabled() && lastCacheTime > getCacheTimeout();
	}

	final void loadFromCache(String key) {
		// Cancelling the earlier task stops its onPostExecute, so only the latest key's result
		// reaches onCacheLoaded.
		cancelCacheTask();
		mCacheTask = new CacheTask(this).execute(key);
	}

	private void cancelCacheTask() {
		if (mCacheTask != null) {
			mCacheTask.cancel(true);
			mCacheTask = null;
		}
	}

	protected void showLessons(List<ClassLesson> lessons) {
		// A null page is treated as an empty one.
		if (lessons == null) {
			lessons = new ArrayList<ClassLesson>();
		}
		
		if (res != null && !res.isSuccess()) {
			AppContext.showToast(res.getMessage());
		}
		res = null;

		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

		// Page 0 replaces the list contents; later pages append to them.
		if (mCurrentPage == 0) {
			mAdapter.clear();
		}

		// The adapter state defaults to 1. It becomes 0 when the adapter and the page are both
		// empty, and 2 when the page is empty or page 0 returned fewer than getPageSize() items
		// (for example 7 of 12).
		int state = 1;

		if (mAdapter.getCount() + lessons.size() == 0) {
			state = 0;
			mListView.setDividerHeight(0);
		} else if (lessons.size() == 0
				|| (lessons.size() < getPageSize() && mCurrentPage == 0)) {
			state = 2;
			mAdapter.notifyDataSetChanged();
		}

		mAdapter.setState(state);

		mAdapter.addData(lessons);

		// A count of one after adding is handled as the no-lessons case, shown either as the empty
		// layout or as an empty item in the list, depending on useEmptyText().
		if (mAdapter.getCount() == 1) {
			if (useEmptyText()) {
				mErrorLayout.setNoDataContent(getString(R.string.error_view_no_class_lesson_data));
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				mAdapter.setNoDataText(R.string.error_view_no_class_lesson_data);
				mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				mAdapter.notifyDataSetChanged();
			}
		}

		refreshAdapter();

		if (mScrollCount < mAdapter.getCount() - 1) {
			int lastPosition = mAdapter.getCount() - 1;
		}
	}

	protected int getPageSize() {
		return 12;
	}

	private void refreshAdapter() {
		mAdapter.notifyDataSetChanged();
		// mScrollCount follows the data size after every refresh.
		mScrollCount = mAdapter.getDataSize();
	}

	/**
	 * Uses the current page's key. Page 0 with no cache shows the full-screen network error. A
	 * failed later page, such as page 3, keeps the list and puts the adapter into its
	 * network-error state, which onScrollStateChanged retries once the footer is visible.
	 */
	protected void onLoadFailed(String key) {
		String cacheKey = buildCacheKey();
		if (mCurrentPage == 0 && !_manager.isCacheExists(this, cacheKey)) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			mAdapter.notifyDataSetChanged();
		}
	}

	protected void showNoData() {
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		mAdapter.setNoDataText(R.string.no_data_text);
	}

	/**
	 * Runs after every cache load and every successful parse, so the spinner stops and new scroll
	 * or refresh loads are accepted again.
	 */
	protected void finishRefresh() {
		hideRefresh();
		mState = stateIdle;
	}

	private void showRefresh() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			// The layout is disabled while refreshing, so no second pull gesture is possible until
			// hideRefresh re-enables it.
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	private void hideRefresh() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	class ParserTask extends AsyncTask<Void, Void, String> {
		private final String json;
		private List<ClassLesson> lessons;
		private boolean parseFailed;

		public ParserTask(String json) {
			this.json = json;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Parsing runs off the main thread; any exception, including one from a null
				// ClassList, sets parseFailed.
				lessons = parseClassList(json).getList();
				if (lessons == null || lessons.size() <= 0) {
					// For an empty list, the server Result is kept so showLessons can toast its
					// message.
					res = JsonUtils.parseResult(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
				parseFailed = true;
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String t) {
			super.onPostExecute(t);

			if (parseFailed) {
				// A parse failure falls back to the cached copy of the same page, and CacheTask
				// then finishes the refresh.
				loadFromCache(buildCacheKey());
			} else {
				showLessons(lessons);
				finishRefresh();
			}
		}
	}

	final void parseResponse(String json) {
		// Only the newest response gets parsed; any earlier parse still pending is cancelled.
		cancelParserTask();
		mParserTask = new ParserTask(json);
		mParserTask.execute();
	}

	private void cancelParserTask() {
		if (mParserTask != null) {
			mParserTask.cancel(true);
			mParserTask = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}

		if (mState == stateLoadingMore || mState == stateRefreshing) {
			return;
		}

		boolean scrollEnd = false;
		try {
			// The list counts as scrolled to the end when the adapter's footer is the last visible
			// row; any exception from this lookup counts as not at the end.
			if (view.getPositionForView(mAdapter.getFooterView()) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}

		if (mState == stateIdle
				&& scrollEnd
				&& (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE || mAdapter
						.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {
			// State 5 retries the page that failed, so the counter only advances from state 1.
			if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
				mCurrentPage++;
			}
			// mState is set before loadData so that scroll events are ignored while the page
			// loads.
			mState = stateLoadingMore;
			loadData(false);
			mAdapter.setFooterViewLoading(this);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// 上滑出现向上按钮

		if (firstVisibleItem >= 4) {
			// The back-to-top button shows once the first visible row is the fifth or later.
			listview_top_btn.setVisibility(View.VISIBLE);
		} else {
			listview_top_btn.setVisibility(View.GONE);
		}

		if (mState == stateNoMore || mState == stateLoadingMore || mState == stateRefreshing
				|| mAdapter == null || mAdapter.getDataSize() <= 0)
			return;
		// 数据已经全部加载，或数据为空时，或正在加载，不处理滚动事件

		if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
			// Reaching the last row also moves to the next page, passing isRefresh true; for pages
			// above 0, needsNetworkLoad ignores that flag.
			if (mState == stateIdle && mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
				mState = stateLoadingMore;
				mCurrentPage++;
				loadData(true);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// The error-layout state is saved first. Both tasks are then cancelled so their
		// onPostExecute callbacks do not run after the activity is destroyed.
		mStoreEmptyState = mErrorLayout.getErrorState();
		cancelCacheTask();
		cancelParserTask();
		AppContext.getInstance().tempImageLoader.clearCache();
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn_tv:
			finish();
			break;
		case R.id.listview_top_btn:
			// From FROYO onward the list scrolls smoothly to the top; on older versions it jumps
			// there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				mListView.smoothScrollToPosition(0);
			} else {
				mListView.setSelectionFromTop(0, 0);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parents, View arg1, int position,
			long id) {

		// A null lesson for the tapped position opens nothing.
		ClassLesson item = mAdapter.getLesson(position);
		if (item != null) {
			Intent intent = new Intent();
            intent.setClass(ClassLessonActivity.this, TeacherDetailNewActivity.class);
            // The detail screen receives isOnebyOneLesson false, plus the lesson's userId and
            // classId.
            intent.putExtra("isOnebyOneLesson", false);
            intent.putExtra("userId", item.getUserId());
            intent.putExtra("classId", item.getClassId());
            startActivity(intent);
		}
	}

	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<Context> mContext;
		private final Serializable seri;
		private final String key;

		private SaveCacheTask(Context context, Serializable seri, String key) {
			mContext = new WeakReference<Context>(context);
			this.seri = seri;
			this.key = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Writes the object under key through the shared CacheManager on a background thread.
			_manager.saveObject(mContext.get(), seri, key);
			return null;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}
	

	static class LessonsHandler extends TextHttpResponseHandler {
		final ClassLessonActivity activity;
	
	
		LessonsHandler(ClassLessonActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			System.out.println("responseString -- > " + responseString);
			JsonUtils.parseResult(responseString);
			// Only page 0 records a refresh time, which isCacheExpired reads back in onResume.
			if (activity.mCurrentPage == 0 && activity.isCacheEnabled()) {
				AppContext.putLastRefreshTime(activity.buildCacheKey(), StringUtils.getCurrentTimeString());
			}
			// 1: refreshing
			if (activity.mState == 1) {
				activity.onRefreshReset();
			}

			// Marking data as loaded before parsing enables pull-to-refresh from this point on.
			activity.isDataLoaded = true;
			activity.parseResponse(responseString);

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Any HTTP failure falls back to the cached copy of the current page.
			activity.loadFromCache(activity.buildCacheKey());
		}
	};

	static class RetryClickListener implements
		View.OnClickListener {
	final ClassLessonActivity activity;

	RetryClickListener(ClassLessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			// Tapping the error layout retries page 0 as a refresh, so on a live network it
			// bypasses the page-0 cache.
			activity.mCurrentPage = 0;
			// 1: refreshing
			activity.mState = 1;
			activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			activity.loadData(true);
	}
	};
}
