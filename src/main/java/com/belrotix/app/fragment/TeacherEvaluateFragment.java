/*
 * Shows a teacher's evaluations: a header with an overall score and three ratings, then a paged
 * list of evaluations. Loading runs in two stages. First the header summary is fetched or read
 * from cache, and once it is bound, the first list page is requested. Each list response is parsed
 * on a background task, saved under a per-page cache key and added to the adapter. The fragment
 * falls back to the cached page when a request or a parse fails. Paging is driven by the scroll
 * callbacks through the static loadState, mPageIndex and the adapter's own state, and these must
 * agree for the next page to load.
 */
package com.belrotix.app.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.R;
import com.belrotix.app.adapter.EvaluaListAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.bean.EvaluationHeadBean;
import com.belrotix.app.bean.EvaluationListBean;
import com.belrotix.app.bean.EvaluationListBeanList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.kymjs.kjframe.KJBitmap;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * Also acts as the list's scroll and item-click listener; the item-click and onClick handlers are
 * empty.
 */
public class TeacherEvaluateFragment extends Fragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnClickListener {


	/**
	 * Values for loadState; only NONE, REFRESH and LOADMORE are assigned here, while NOMORE only
	 * blocks onScroll.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOADMORE = 2;
	public static final int STATE_NOMORE = 3;
	public static final int STATE_PRESSNONE = 4;

	private static final String CACHE_KEY_COMMENT_LIST = "detail_commentlist_";
	private static final String CACHE_KEY_COMMENT = "detail_comment_";
	private View mRootView;
	/**
	 * Static, so every instance of this fragment reads and writes the same loading state.
	 */
	public static int loadState = STATE_NONE;

	/**
	 * -1 means no pending state; initListView applies any other value to the error layout.
	 */
	protected int mPendingErrorState = -1;

	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;
	@InjectView(R.id.listview)
	protected ListView mListView;
	protected EvaluaListAdapter mAdapter;

	protected EvaluationHeadBean mHeadBean;
	protected Result mResult;
	private TextView mScoreTv;

	private RatingBar mOntimeRatingBar;
	private RatingBar mVirtueRatingBar;
	private RatingBar mLessonsRatingBar;

	/**
	 * Zero-based page of the evaluation list; it also feeds the request offset and the page cache
	 * key.
	 */
	protected int mPageIndex = 0;
	/**
	 * Adapter data size recorded after each load by updateAdapterState.
	 */
	private int mLastItemCount = 0;

	CacheManager mCacheManager = new CacheManager();
	private final KJBitmap mBitmapLoader = new KJBitmap();

	private AsyncTask<String, Void, ListEntity<EvaluationListBean>> mCacheTask;
	private TextView mAllEvaluationNumTv;
	private ParserTask mParserTask;
	private View mHeaderDivider;
	private String mTeacherId;

	public TeacherEvaluateFragment() {
	}

	public static TeacherEvaluateFragment newInstance() {
		return new TeacherEvaluateFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_detail_eva_listview,
				container, false);
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.inject(this, mRootView);
		addHeader();
		// Read before initListView and loadData because both cache keys and every request embed
		// the teacher id.
		mTeacherId = TeacherDetailNewActivity.instance.teacherId;
		initListView();
		// isCacheEnabled returns true and is passed as refresh, so with a network the header is
		// always fetched and the cache is read only offline or on failure.
		loadData(isCacheEnabled());
	}

	/**
	 * 初始化列表
	 */
	public void initListView() {

		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the error layout restarts from page 0 as a refresh; loadPage(true) then
				// reads the page cache only when there is no network.
				mPageIndex = 0;
				loadState = STATE_REFRESH;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadPage(true);
			}
		});

		// Returning false leaves touch handling to the list itself.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

		// set adapter
		if (mAdapter != null) {
			// An adapter kept from an earlier view is reattached with its data and the error
			// layout is hidden.
			mListView.setAdapter(mAdapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			mAdapter = createAdapter();
			mListView.setAdapter(mAdapter);
			// shouldShowLoading returns true, so a new adapter leaves the error layout showing its
			// current state.
			if (!shouldShowLoading())
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		}

		// Applied last so a deferred error state overrides the choices made above.
		if (mPendingErrorState != -1)
			mErrorLayout.setErrorType(mPendingErrorState);
	}

	@Override
	public void onDestroy() {
		// Cancelled so a pending cache read or parse cannot deliver results to a destroyed
		// fragment.
		cancelCacheTask();
		cancelParserTask();
		super.onDestroy();
	}

	protected EvaluaListAdapter createAdapter() {
		return new EvaluaListAdapter();
	}

	/**
	 * For page 0 this gives "detail_commentlist_" followed by the teacher id and "_0".
	 */
	protected String getCommentListCacheKey() {
		return CACHE_KEY_COMMENT_LIST + mTeacherId + "_" + mPageIndex;
	}

	protected EvaluationListBeanList parseEvaluationList(String json) throws Exception {
		// Fills the list using the current header bean, so the header is expected to have loaded
		// first.
		return JsonUtils.fillEvaluationList(mHeadBean, json);
	}

	protected EvaluationListBeanList convertToList(Serializable raw) {
		return (EvaluationListBeanList) raw;
	}

	protected EvaluationHeadBean convertToHead(Serializable raw) {
		return (EvaluationHeadBean) raw;
	}

	protected void requestEvaluationList() {
		// The offset is page times page size: with 12 per page, page 2 requests items starting at
		// 24.
		YHXApi.getTeacherEvaluateList(mListHandler, mTeacherId, getPageSize(), mPageIndex * getPageSize());
	}

	/** 添加顶部view */
	private void addHeader() {
		// Added before initListView sets the adapter, as older ListView versions require headers
		// to precede setAdapter.
		mListView.addHeaderView(createHeaderView(), null, true);

	}

	final void startRefresh() {
		// Marks the adapter as refreshing before the request so that both scroll callbacks skip
		// paging until onListLoaded resets loadState.
		loadState = STATE_REFRESH;
		mAdapter.setState(STATE_REFRESH);
		requestEvaluationList();
	}

	protected boolean isEmptyTipEnabled() {
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void bindHead(EvaluationHeadBean bean) {
		// An unparseable or null overall score falls back to 0 and is shown as "0.0".
		float score = 0;
		try {
			score = Float.parseFloat(bean.getEvaAssessIndex().trim());
		} catch (Exception e) {
		}
		mScoreTv.setText(String.format("%.1f", score));
		mOntimeRatingBar.setRating(Float.parseFloat(bean.getEvaOntimeIndex()));
		mVirtueRatingBar.setRating(Float.parseFloat(bean.getEvaFaceIndex()));
		mLessonsRatingBar.setRating(Float.parseFloat(bean.getEvaPrepareIndex()));
	}

	private void updateAdapterState() {
		mAdapter.notifyDataSetChanged();
		// Saved after notifyDataSetChanged so it reflects the data just added.
		mLastItemCount = mAdapter.getDataSize();
	}

	protected void loadData(boolean refresh) {
		String key = getCacheKey();
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

		if (TDevice.isNetworkAvailable()) {
			// With a network, a fetch happens when no header cache exists or a refresh is
			// requested; otherwise the cached header is used.
			if (!mCacheManager.isCacheExists(getActivity(), key)
					|| refresh) {
				YHXApi.getTeacherEvaluate(mDetailHandler, mTeacherId);
			} else {
				readCache(key);
			}
		} else {
			// 无网络下... 直接加载缓存
			readCache(key);
		}
	}

	protected boolean isCacheEnabled() {
		return true;
	}

	/** 获取顶部小view */
	protected View createHeaderView() {
		// Caches references to the header's views in fields so bindHead and onListLoaded can
		// update them later.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.user_evaluation_layout, null);

		mScoreTv = (TextView) view
				.findViewById(R.id.evaluation_score_tv);
		mOntimeRatingBar = (RatingBar) view.findViewById(R.id.ontime_ratingbar);
		mVirtueRatingBar = (RatingBar) view
				.findViewById(R.id.teacher_virtue_ratingbar);
		mLessonsRatingBar = (RatingBar) view
				.findViewById(R.id.prepare_lessons_ratingbar);
		mAllEvaluationNumTv = (TextView) view
				.findViewById(R.id.all_evaluation_num_tv);
		mHeaderDivider = view.findViewById(R.id.view8);
		// Forced visible on every inflation.
		mHeaderDivider.setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onClick(View v) {

	}

	protected final TextHttpResponseHandler mDetailHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				// A null body is turned into an exception so the catch below routes it to
				// onFailure like any other error.
				if (responseString == null)
					throw new RuntimeException("load detail error");
				EvaluationHeadBean detail = JsonUtils.parseEvaluationHead(responseString);
				if (detail != null) {
					// The first list page is requested before the header is bound, and both happen
					// before the header is cached.
					startRefresh();
					onHeadLoaded(detail);
					// The header is saved under the non-paged key that loadData and onFailure read
					// back.
					new SaveCacheTask(getActivity(), detail, getCacheKey())
							.execute();
				} else {
					// A body that parses to null is handled like a network failure.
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
			// Every failure tries the cached header; ReadCacheTask shows the network error only if
			// none exists.
			readCache(getCacheKey());
		}
	};

	protected String getCacheKey() {
		// The header key has no page suffix, so it is kept apart from the list page keys.
		return CACHE_KEY_COMMENT + mTeacherId;
	}

	protected void onHeadLoaded(EvaluationHeadBean headBean) {
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		mHeadBean = headBean;
		bindHead(mHeadBean);
		// Sets the adapter's empty text only once a header exists.
		mAdapter.setNoDataText(R.string.comment_empty);
	}

	/** 异步读取缓存的顶部信息 */
	protected void readCache(String key) {
		// The task keeps just a weak reference to the activity, so it does not hold the activity
		// alive.
		new ReadCacheTask(getActivity()).execute(key);
	}

	/**
	 * ReadCacheTask <br>
	 * 根据 CacheKey 读取Cache 的Head 信息
	 */
	private class ReadCacheTask extends
			AsyncTask<String, Void, EvaluationHeadBean> {

		private final WeakReference<Context> mContextRef;

		private ReadCacheTask(Context context) {
			mContextRef = new WeakReference<Context>(context);
		}

		protected EvaluationHeadBean loadHeadCache(String... params) {
			EvaluationHeadBean result = null;

			// If the activity was collected before the task ran, the result is null, which shows
			// the network error.
			if (mContextRef.get() != null) {
				String key = params[0];
				Serializable seri = mCacheManager.readObject(mContextRef.get(),
						key);
				if (seri == null) {
					return null;
				} else {
					result = (EvaluationHeadBean) seri;
					return result;
				}
			}
			return result;
		}

		@Override
		protected EvaluationHeadBean doInBackground(String... params) {
			return loadHeadCache(params);
		}

		protected void onHeadCacheResult(EvaluationHeadBean result) {
			super.onPostExecute(result);
			// A cached header is treated like a fresh one: the list is requested and the header
			// bound.
			if (result != null) {
				startRefresh();
				onHeadLoaded(result);
			} else {
				// network error
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			}
		}

		@Override
		protected void onPostExecute(EvaluationHeadBean result) {
			onHeadCacheResult(result);
		}

	}

	/**
	 * findViewById <br>
	 * Inflate 的View 中找到对应ViewId 的View，仅仅做一层类型转型
	 */
	protected <T extends View> T findViewOf(View parent, int resId) {
		// 没有处理Inflate 的错误
		return (T) parent.findViewById(resId);
	}

	protected boolean shouldShowLoading() {
		return true;
	}

	TextHttpResponseHandler mListHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int i, Header[] headers, String responseString) {
			// The second response header is read as a cache directive, and the number after its
			// first '=' sets the cache lifetime.
			if (headers != null && headers.length > 1) {
				// For example, "Cache-Control: max-age=60" gives substring "60" and a cacheTime of
				// 60000 ms.
				String cacheControl = headers[1].toString().trim();
				int startIndex = cacheControl.indexOf("=") + 1, endIndex = cacheControl
						.length();
				if (StringUtils
						.isNumeric(cacheControl.substring(startIndex, endIndex))) {
					mCacheManager.cacheTime = Integer.parseInt(cacheControl
							.substring(startIndex, endIndex)) * 1000;
				} else {
					// A header with no '=' yields the whole string, which is not numeric, so
					// caching time becomes 0.
					mCacheManager.cacheTime = 0;
				}
			}
			if (loadState == STATE_REFRESH) {
				onRefreshStart();
			}
			// Parsing and page caching happen off the main thread in ParserTask, which then calls
			// onListLoaded.
			parseAsync(responseString);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// On failure the current page is read from cache; CacheTask reports onLoadError if
			// nothing is cached.
			readCacheAsync(getPageCacheKey());
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 可以翻页的PageCacheKey 加上PageIndex
	 */
	final String getPageCacheKey() {
		// Page 2 gives "detail_commentlist_" plus the teacher id and "_2_2"; the index appears in
		// both parts.
		return getCommentListCacheKey() + "_" + mPageIndex;
	}

	protected void loadPage(boolean refresh) {
		String key = getPageCacheKey();
		// Either reads the page cache or requests the page from the server, never both.
		if (shouldReloadCache(refresh)) {
			readCacheAsync(key);
		} else {
			requestEvaluationList();
		}
	}

	protected boolean shouldReloadCache(boolean refresh) {
		String key = getPageCacheKey();
		// 无网络
		if (!TDevice.isNetworkAvailable()) {
			// Offline, the cache is always used, and a missing entry then becomes onLoadError.
			return true;
		}

		// 第一页且不强制刷新时读缓存
		if (mCacheManager.isCacheExists(getActivity(), key) && !refresh
				&& mPageIndex == 0) {
			// Page 0 uses any existing cache, even an expired one, unless a refresh is forced.
			return true;
		}

		// 后续页缓存未过期时读缓存
		if (mCacheManager.isCacheExists(getActivity(), key)
				&& !mCacheManager.isCacheExpired(getActivity(), key)
				&& mPageIndex != 0) {
			// Later pages use the cache only while it is unexpired, whatever the refresh flag.
			return true;
		}
		return false;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	final void readCacheAsync(String key) {
		// Only one cache read runs at a time; a new read cancels the one before it.
		cancelCacheTask();
		mCacheTask = new CacheTask(getActivity()).execute(key);
	}

	private void cancelCacheTask() {
		if (mCacheTask != null) {
			mCacheTask.cancel(true);
			mCacheTask = null;
		}
	}

	protected void onListLoaded(List<EvaluationListBean> data) {
		// A null list is handled as an empty page.
		if (data == null) {
			data = new ArrayList<EvaluationListBean>();
		}

		// mResult is set by ParserTask when a page parses empty; its failure message is shown once
		// and then dropped.
		if (mResult != null && !mResult.isSuccess()) {
			AppContext.showToast(mResult.getMessage());
			mResult = null;
		}
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		int state = STATE_NONE;
		// Page 0 replaces the adapter contents; later pages append.
		if (mPageIndex == 0) {
			mAdapter.clear();
		}

		/** 顶部评论人数 */
		if (mHeadBean != null && mHeadBean.getTotal() != null
				&& !mHeadBean.getTotal().equals("")) {
			// The total is shown followed by a label meaning "people have rated".
			mAllEvaluationNumTv.setText(mHeadBean.getTotal() + "人已评");
		}

		// 计算状态：1 可继续加载，2 没有更多
		if (mAdapter.getCount() + data.size() == 0) {
			// No rows already loaded and none new: the dividers are removed.
			state = STATE_NONE;
			mListView.setDividerHeight(0);
		} else if (data.size() == 0 || (data.size() < getPageSize() && mPageIndex == 0)) {
			state = 2;
			mAdapter.notifyDataSetChanged();
		} else {
			state = 1;
		}
		mAdapter.setState(state);

		mAdapter.addData(data);
		// A count of exactly one after adding either shows the no-data layout or clears the
		// adapter state, depending on isEmptyTipEnabled.
		if (mAdapter.getCount() == 1) {
			if (isEmptyTipEnabled()) {
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				mAdapter.setState(STATE_NONE);
				mListView.setDividerHeight(0);
				mAdapter.notifyDataSetChanged();
			}
		}

		// loadState returns to NONE only here and in onLoadError, which re-enables paging.
		updateAdapterState();
		loadState = STATE_NONE;

		if (mLastItemCount < mAdapter.getCount() - 1) {
			int gotoIndex = mAdapter.getCount() - 1;
		}
	}

	protected int getPageSize() {
		// Shared by the request size, the offset and the "fewer than a page" test in onListLoaded.
		return 12;
	}

	protected void onRefreshStart() {

	}

	protected void onLoadError(String err) {
		loadState = STATE_NONE;
		// Only a first page with no cache hides the list behind the full error layout.
		if (mPageIndex == 0
				&& !mCacheManager.isCacheExists(getActivity(),
						getPageCacheKey())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			// Otherwise the footer shows the error, and scrolling to it retries the same page
			// through onScrollStateChanged.
			mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			mAdapter.notifyDataSetChanged();
		}
	}

	final void parseAsync(String raw) {
		// A newer response replaces any parse still running.
		cancelParserTask();
		mParserTask = new ParserTask(raw);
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
		// Returns early while the list is empty or a load is already in progress.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		if (loadState == STATE_LOADMORE || loadState == STATE_REFRESH) {
			return;
		}
		boolean scrollEnd = false;
		try {
			// The end is reached when the footer is the last visible position; if the lookup
			// throws, it counts as not at the end.
			if (view.getPositionForView(mAdapter.getFooterView()) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}
		if (loadState == STATE_NONE && scrollEnd) {
			if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
					|| mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
				// For state 1 the page index goes up before loadPage, so the cache key and the
				// request both use the new page; state 5 retries the same page.
				if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
					mPageIndex++;
				}
				loadState = STATE_LOADMORE;
				loadPage(false);
				// The footer switches to its loading view after the load has started.
				mAdapter.setFooterViewLoading(getActivity());
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Returns at once while loading, refreshing or out of pages, so only one load runs at a
		// time.
		if (loadState == STATE_NOMORE
				|| loadState == STATE_LOADMORE
				|| loadState == STATE_REFRESH) {
			return;
		}
		// Fires when the last row is visible and data exists; unlike onScrollStateChanged it
		// continues only from the load-more state and does not retry after an error.
		if (mAdapter != null && mAdapter.getDataSize() > 0
				&& mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
			if (loadState == STATE_NONE
					&& mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
				loadState = STATE_LOADMORE;
				mPageIndex++;
				// Passes refresh as true, so a later page still uses its cache while unexpired or
				// when offline.
				loadPage(true);
			}
		}
	}

	/**
	 * Save Cache Task
	 */
	class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Weak, so a save still queued does not keep the activity alive.
		 */
		private final WeakReference<Context> mContextRef;
		private final Serializable mData;
		private final String mCacheKey;

		SaveCacheTask(Context context, Serializable data, String key) {
			this.mContextRef = new WeakReference<Context>(context);
			this.mData = data;
			this.mCacheKey = key;
		}

		protected Void saveInBackground(Void... params) {
			// Saving happens in the background and nothing is reported back.
			mCacheManager.saveObject(mContextRef.get(), this.mData,
					this.mCacheKey);
			return null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return saveInBackground(params);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private class CacheTask extends
			AsyncTask<String, Void, ListEntity<EvaluationListBean>> {
		/**
		 * readObject is called with whatever this reference holds when the task runs.
		 */
		private final WeakReference<Context> mContextRef;

		private CacheTask(Context context) {
			mContextRef = new WeakReference<Context>(context);
		}

		@SuppressWarnings("unchecked")
		protected ListEntity<EvaluationListBean> loadCache(String... params) {
			Serializable seri = mCacheManager.readObject(mContextRef.get(),
					params[0]);
			ListEntity<EvaluationListBean> list = null;
			if (seri == null) {
				return null;
			} else {
				// The cached page is read back as the same list type that ParserTask saved.
				list = convertToList(seri);
				return list;
			}
		}

		@Override
		protected ListEntity<EvaluationListBean> doInBackground(String... params) {
			return loadCache(params);
		}

		protected void onCacheResult(ListEntity<EvaluationListBean> result) {
			super.onPostExecute(result);
			if (result != null) {
				onListLoaded(result.getList());
			} else {
				// Called with a null message; onLoadError picks the error view from the page index
				// and cache alone.
				onLoadError(null);
			}
		}

		@Override
		protected void onPostExecute(ListEntity<EvaluationListBean> result) {
			onCacheResult(result);
		}
	}

	/**
	 * ParseTask <br>
	 * 解析数据任务
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {
		/**
		 * Raw response text, parsed once in the background.
		 */
		private final String mRawJson;
		/**
		 * Set from the background thread and read in onPostExecute to choose between the cache
		 * fallback and onListLoaded.
		 */
		private boolean mHasError;
		private List<EvaluationListBean> mEvaluationList;

		public ParserTask(String raw) {
			this.mRawJson = raw;
		}

		/** 解析数据 */
		protected String parseInBackground(Void... params) {
			try {
				EvaluationListBeanList evaluationList = parseEvaluationList(mRawJson);
				// The page is saved under the key for the current mPageIndex before its list is
				// handed to the adapter.
				new SaveCacheTask(getActivity(), evaluationList,
						getPageCacheKey()).execute();
				mEvaluationList = evaluationList.getList();
				if (mEvaluationList == null || mEvaluationList.size() <= 0) {
					// The raw body is parsed again as a result so its message can be shown for an
					// empty page.
					mResult = JsonUtils.parseResult(mRawJson);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHasError = true;
			}

			return null;
		}

		/** 设置数据显示到页面 */
		protected void onParseResult(String result) {
			super.onPostExecute(result);
			if (mHasError) {
				// A parse failure falls back to this page's cache, and then to onLoadError if
				// there is none.
				readCacheAsync(getPageCacheKey());
			} else {
				onListLoaded(mEvaluationList);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return parseInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onParseResult(result);
		}

	}

}
