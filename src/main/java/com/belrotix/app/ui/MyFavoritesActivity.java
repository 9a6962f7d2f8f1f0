/*
 * Shows the logged-in user's favorites as a paged list with pull-to-refresh, load-more on scroll,
 * long-press delete and tap-to-open detail. A request goes through YHXApi into listHandler. Its
 * text is parsed on a ParserTask, saved to the cache by a SaveCacheTask and handed to
 * onListLoaded. A network or parse failure instead reads the cached copy of the same page through
 * a CacheTask. The mutable fields page, loadState and result are shared by all of these callbacks,
 * and loadState blocks new requests until onLoadFinished resets it. ButterKnife.inject must run
 * before initViews, which uses the injected views.
 */
package com.belrotix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.belrotix.app.adapter.MyFavoritesAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.FavoritesListBean;
import com.belrotix.app.bean.FavoritesListBeanList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * 我的收藏列表
 * 
 */
public class MyFavoritesActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Values of loadState. REFRESH and LOADMORE mark a request in flight, and NONE lets onRefresh
	 * and the scroll listeners start a new one.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_REFRESH = 1;
	private static final int STATE_LOADMORE = 2;
	private static final int STATE_NOMORE = 3;
	private static final int STATE_PRESSNONE = 4;
	private static final String CACHE_KEY_PREFIX = "yhx_my_favorites_";

	@InjectView(R.id.back_btn_layout)
	RelativeLayout back_btn_layout;
	@InjectView(R.id.title_tv)
	TextView title_tv;

	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;
	@InjectView(R.id.listview)
	protected ListView mListView;
	@InjectView(R.id.swiperefreshlayout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * A value of -1 means no override; any other value is applied to the error layout at the end
	 * of initViews.
	 */
	protected int errorState = -1;
	/**
	 * Zero-based page index that sets the request offset and forms part of every cache key.
	 */
	int page = 0;
	/**
	 * Set by the long-press dialog so that deleteHandler, a shared field that cannot see the
	 * chosen bean, knows which item to remove.
	 */
	FavoritesListBean selectedBean;

	/**
	 * Last Result parsed from a list or add response. onListLoaded shows its message when it is
	 * not successful. ParserTask also writes it from its background thread.
	 */
	protected com.belrotix.app.bean.Result result;

	/**
	 * Static, so the value is shared by every instance of this activity and outlives any one of
	 * them.
	 */
	static int loadState = STATE_NONE;

	private Context context;

	protected MyFavoritesAdapter adapter;

	private int lastCount = 0;

	/**
	 * Both task references are kept so that a new load can cancel the previous one, and so that
	 * onDestroy can cancel them.
	 */
	private AsyncTask<String, Void, ListEntity<FavoritesListBean>> cacheTask;
	private ParserTask parserTask;
	CacheManager cacheManager = new CacheManager();

	protected int getLayoutId() {
		return R.layout.activity_my_favorites_layout;
	}

	protected MyFavoritesAdapter createAdapter() {
		return new MyFavoritesAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before ButterKnife.inject, whose required lookups search this
		// content view.
		setContentView(getLayoutId());
		setTitleName("我的收藏");
		context = this;
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		ButterKnife.inject(this);
		initViews();

		AppManager.getInstance().pushActivity(this);
	}

	private void initViews() {
		FontsManager.getInstance(this).applyFont(title_tv);
		back_btn_layout.setOnClickListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
		// Tapping the error layout restarts loading from page 0, as a refresh.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 0;
				loadState = STATE_REFRESH;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadData(true);
			}
		});
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnScrollListener(this);

		// The adapter is null on a fresh create, so only that branch starts the first load.
		if (adapter != null) {
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			adapter = createAdapter();
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
			if (shouldLoadOnStart()) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadState = STATE_NONE;
				loadData(false);
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}

		}

		if (errorState != -1) {
			mErrorLayout.setErrorType(errorState);
		}
	}

	@Override
	public void onRefresh() {
		// This ignores pull-to-refresh while a refresh or page load runs. The page is reset to 0
		// so that onListLoaded() replaces the list instead of appending to it.
		if (loadState != STATE_REFRESH && loadState != STATE_LOADMORE) {
			mListView.setSelection(0);
			showRefreshing();
			page = 0;
			loadState = STATE_REFRESH;
			loadData(true);
		}
	}
	protected String getCacheKey() {
		// For user 7 and page 1, getPageCacheKey() builds "yhx_my_favorites_7_1_1", because the
		// page number is appended both here and there.
		return CACHE_KEY_PREFIX + AppContext.getInstance().getLoginUser().getUserId() + "_" + page;
	}
	protected FavoritesListBeanList parseFavorites(String json) throws Exception {
		return JsonUtils.parseFavorites(json);
	}
	protected FavoritesListBeanList toFavoritesList(Serializable data) {
		return (FavoritesListBeanList) data;
	}

	/**
	 * Requests 12 items from an offset of page times 12; page 2, for example, asks from offset 24.
	 */
	protected void requestData() {
		YHXApi.getMyFavorites(AppContext.getInstance().getLoginUser().getUserId(), 12, page * 12, this.listHandler);
	}

	protected boolean shouldShowEmptyView() {
		return true;
	}

	private void updateAdapter() {
		adapter.notifyDataSetChanged();
		// lastCount records the item count after each update.
		lastCount = adapter.getDataSize();
	}

	protected boolean isSwipeEnabled() {
		return true;
	}
	protected boolean shouldLoadOnStart() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Out-of-range positions are ignored, so a tap on any extra row past the data does
		// nothing.
		if (adapter == null || position < 0 || position >= adapter.getData().size()) {
			return;
		}

		FavoritesListBean bean = (FavoritesListBean) adapter.getData().get(position);
		if (null != bean) {
			Intent intent = new Intent();
			intent.setClass(this, TeacherDetailNewActivity.class);
			intent.putExtra("analyPath", "myFavorite");
			intent.putExtra("latitude", "0");
			intent.putExtra("longitude", "0");
			// A relevant type of "2" opens the detail page using the relevant id as userId. Any
			// other value passes the relevant id as classId and the meta data as userId.
			if (bean.getRelevantType().equals("2")) {
				intent.putExtra("userId", bean.getRelevantId());
			} else {
				intent.putExtra("isOnebyOneLesson", false);
				intent.putExtra("classId", bean.getRelevantId());
				intent.putExtra("userId", bean.getMetaData());
			}
			startActivity(intent);
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if (position < 0 || position >= adapter.getData().size())
			return false;
		final FavoritesListBean bean = (FavoritesListBean) adapter.getData().get(position);
		if (bean == null)
			return false;

		final String[] items = new String[] { getResources().getString(R.string.delete) };
		final CommonDialog dialog = DialogHelper.getCommonDialog(this);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItems(items, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Recorded before the request is sent, because deleteHandler reads it when the
				// response arrives.
				selectedBean = bean;
				dialog.dismiss();
				String itemId = bean.getRelevantId();
				deleteFavorite(bean, itemId, "2");
			}

		});
		dialog.show();
		return true;
	}
	
	/**
	 * A delete counts as done only when the Result succeeds and the response's data object has a
	 * result that trims to "1". Anything else shows the failure toast. After removal, a count of 1
	 * or less is treated as empty, the same threshold onListLoaded uses, and page is reset to 0.
	 */
	TextHttpResponseHandler deleteHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				Result result = JsonUtils.parseResult(responseString);
				if (result.isSuccess()) {
					JSONObject datajson = new JSONObject(responseString);
					if(!StringUtils.isEmpty(datajson.optString("data"))){
						String resultStr = datajson.getJSONObject("data").optString("result");
						if (!StringUtils.isEmpty(resultStr)
								&& resultStr.trim().equals("1")) {
							AppContext.showToast(R.string.delete_success);
							adapter.removeItem(selectedBean);
							if(adapter.getCount()<=1){
								page = 0;
								mErrorLayout.setNoDataContent(getString(R.string.error_view_no_favorites_data));
								mErrorLayout.setErrorType(EmptyLayout.NODATA);
							}
						}else{
							AppContext.showToast(R.string.delete_faile);
						}
					}else{
						AppContext.showToast(R.string.delete_faile);
					}
					
				}else{
					AppContext.showToast(result.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Parse errors are routed to onFailure so the user still sees the failure toast.
				onFailure(statusCode, headers, responseString,null);
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
			AppContext.showToast(R.string.delete_faile);
		}
	};

	final void deleteFavorite(final FavoritesListBean bean, String itemId,
			String type) {
		AppContext.showToast(R.string.deleting);
		YHXApi.deleteFavorite(AppContext.getInstance().getLoginUser().getUserId(), itemId, type, deleteHandler);
	}

	final String getPageCacheKey() {
		return getCacheKey() + "_" + page;
	}
	protected boolean isCacheable() {
		return true;
	}

	/**
	 * isFresh is not used here: every call goes to the network, and the cache is read only after a
	 * failure.
	 */
	protected void loadData(boolean isFresh) {
		requestData();
	}
	/**
	 * Returns true when there is no network, when page 0 has a cache entry and this is not a fresh
	 * load, or when a later page has an unexpired cache entry.
	 */
	protected boolean shouldUseCache(boolean isFresh) {
		String cacheKey = getPageCacheKey();
		return !TDevice.isNetworkAvailable()
				|| (cacheManager.isCacheExists(context, cacheKey) && !isFresh && page == 0)
				|| (cacheManager.isCacheExists(context, cacheKey)
						&& !cacheManager.isCacheExpired(context, cacheKey) && page != 0);
	}
	/**
	 * Compares the refresh time stored under the current page's key with now. listHandler writes
	 * that time only for page 0. The difference must exceed 43200 (60 * 60 * 12), the value
	 * returned by getCacheExpireTime.
	 */
	private boolean shouldAutoRefresh() {
		long delta = StringUtils.getTimeDifference(AppContext.getLastRefreshTime(getPageCacheKey()),
				StringUtils.getCurrentTimeString());
		return isCacheable() && delta > getCacheExpireTime();
	}
	protected long getCacheExpireTime() {
		return 60 * 60 * 12;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			finish();
			break;
		}
	}

	final void loadFromCache(String key) {
		// Cancelling first means only the latest cache read can reach onListLoaded.
		cancelCacheTask();
		cacheTask = new CacheTask(context).execute(key);
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	/**
	 * Picks the adapter state 0 when there is nothing to show, 2 when no further page is expected,
	 * and otherwise 1. For example, page 0 with 5 items gives 2, because 5 is under the page size
	 * of 12. Page 0 with 12 items gives 1. Page 3 with 4 items also gives 1, since the short-page
	 * test applies only to page 0. An empty later page gives 2.
	 */
	protected void onListLoaded(List<FavoritesListBean> datas) {
		if (datas == null) {
			datas = new ArrayList<FavoritesListBean>();
		}
		if (this.result != null && !this.result.isSuccess())
			AppContext.showToast(this.result.getMessage());
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		if (page == 0) {
			// Page 0 replaces the list, and later pages append to it.
			adapter.clear();
		}

		int state;
		if (adapter.getCount() + datas.size() == 0) {
			state = 0;
			mListView.setDividerHeight(0);
		} else if (datas.size() == 0
				|| (datas.size() < getPageSize() && page == 0)) {
			state = 2;
			adapter.notifyDataSetChanged();
		} else {
			state = 1;
		}
		adapter.setState(state);
		adapter.addData(datas);

		// A count of 1 after adding is treated as an empty list.
		if (adapter.getCount() == 1) {
			if (shouldShowEmptyView()) {
				mErrorLayout.setNoDataContent(getString(R.string.error_view_no_favorites_data));
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}
		updateAdapter();

		if (lastCount < adapter.getCount() - 1) {
			int lastPosition = adapter.getCount() - 1;
		}
	}

	protected int getPageSize() {
		return 12;
	}

	protected void onListRefreshed() {
	}
	/**
	 * On page 0 with no cached copy, the full-screen network error is shown. Otherwise the page is
	 * stepped back and the adapter is put in its network-error state. For example, a failed page 3
	 * returns page to 2, and the next scroll to the footer in onScrollStateChanged asks for page 3
	 * again.
	 */
	protected void onLoadError(String msg) {
		if (page == 0 && !cacheManager.isCacheExists(context, getPageCacheKey())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			if (page > 0) {
				page--;
			}
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Resetting loadState to NONE is what lets onRefresh and the scroll listeners start the next
	 * request.
	 */
	protected void onLoadFinished() {
		hideRefreshing();
		loadState = STATE_NONE;
	}
	final void showRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			// Swiping is disabled while refreshing so a second pull cannot start; hideRefreshing
			// enables it again.
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	private void hideRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	final void parseResponse(String response) {
		// A cancelled AsyncTask does not run onPostExecute, so only the newest response is shown.
		cancelParserTask();
		parserTask = new ParserTask(response);
		parserTask.execute();
	}

	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	/**
	 * On success, shows the trimmed result text from the response's data object and reloads from
	 * page 0. A data object that is missing or not an object shows the failure toast instead.
	 */
	TextHttpResponseHandler addHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			result = JsonUtils.parseResult(responseString);
			if (!result.isSuccess()) {
				AppContext.showToast(result.getMessage());
			} else {
				try {
					JSONObject strobj = new JSONObject(responseString);
	            	JSONObject dataobj = strobj.getJSONObject("data");
	            	String message = dataobj.optString("result").trim();
					AppContext.showToast(message);
					
					mListView.setSelection(0);
					showRefreshing();
					page = 0;
					loadState = STATE_REFRESH;
					loadData(true);
				} catch (JSONException e) {
					e.printStackTrace();
					AppContext.showToast("添加失败，请重新添加！");
				}

			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
			AppContext.showToast("添加失败，请重新添加！");
		}
	};
	TextHttpResponseHandler listHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// Result is parsed before the list so that onListLoaded can show the server's message.
			result = JsonUtils.parseResult(responseString);
			System.out.println(responseString+"==============responseString");
			cacheManager.cacheTime = 0L;
			// Only a page-0 load records the refresh time that shouldAutoRefresh later reads.
			if ((page == 0) && (isCacheable())) {
				AppContext.putLastRefreshTime(getPageCacheKey(),StringUtils.getCurrentTimeString());
			}
			if (loadState == MyFavoritesActivity.STATE_REFRESH)
				onListRefreshed();
			parseResponse(responseString);
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
			// On a network failure, the cached copy of the same page is read, and CacheTask then
			// calls onListLoaded or onLoadError and finishes the load.
			loadFromCache(getPageCacheKey());
		}
	};

	/**
	 * Reads a cached page off the main thread; a missing entry leads to onLoadError.
	 */
	private class CacheTask extends AsyncTask<String, Void, ListEntity<FavoritesListBean>> {
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}
		@Override
		protected ListEntity<FavoritesListBean> doInBackground(String... params) {
			Serializable data = cacheManager.readObject(contextRef.get(),params[0]);
			// The cached object is the FavoritesListBeanList stored by ParserTask, so the cast in
			// toFavoritesList matches.
			return data == null ? null : toFavoritesList(data);
		}

		@Override
		protected void onPostExecute(ListEntity<FavoritesListBean> list) {
			super.onPostExecute(list);
			if (list != null) {
				onListLoaded(list.getList());
			} else {
				onLoadError(null);
			}
			onLoadFinished();
		}
	}
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<Context> contextRef;
		private final Serializable data;
		private final String key;

		private SaveCacheTask(Context context, Serializable data, String key) {
			contextRef = new WeakReference<Context>(context);
			this.data = data;
			this.key = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			cacheManager.saveObject(contextRef.get(), data, key);
			return null;
		}
	}
	/**
	 * Parses a list response on a background thread. A parse failure sets failed instead of
	 * throwing, and onPostExecute handles it on the main thread.
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {
		private final String json;
		private List<FavoritesListBean> favorites;
		private FavoritesListBeanList parsed;

		private boolean failed;
		public ParserTask(String json) {
			this.json = json;
		}
		@Override
		protected String doInBackground(Void... params) {
			try {
				parsed = parseFavorites(json);
				favorites = parsed.getList();
				if (favorites == null || favorites.size() <= 0) {
					// When the list is empty, the Result is parsed as well, so onListLoaded can
					// show the server's message.
					result = JsonUtils.parseResult(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String errorMessage) {
			super.onPostExecute(errorMessage);
			if (failed) {
				// After a parse failure, the cache fallback calls onLoadFinished itself through
				// CacheTask, so this path returns early.
				loadFromCache(getPageCacheKey());
				return;
			}
			if (isCacheable() && parsed != null) {
				// The whole parsed object is saved under the same page key that loadFromCache
				// reads.
				new SaveCacheTask(context, parsed, getPageCacheKey()).execute();
			}
			onListLoaded(favorites);
			onLoadFinished();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more starts only when the footer view is at the last visible position, no request
		// is in flight, and the adapter is in its load-more or network-error state. An exception
		// from the position lookup counts as the footer not being visible.
		if (this.adapter != null)
			if (this.adapter.getCount() != 0) {
				if ((this.loadState == STATE_LOADMORE) || (this.loadState == STATE_REFRESH))
					return;
				int lvDataState;
				try {
					lvDataState = view.getPositionForView(this.adapter.getFooterView()) == view
							.getLastVisiblePosition() ? 1 : 0;
				} catch (Exception e) {
					lvDataState = 0;
				}
				if ((this.loadState == STATE_NONE) && (lvDataState != 0)) {
					if ((this.adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE)
							|| (this.adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {
						this.page = (1 + this.page);
						this.loadState = STATE_LOADMORE;
						loadData(false);
						// The footer switches to its loading look after the request is sent, not
						// before.
						this.adapter.setFooterViewLoading(this);
					}
				}
			}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.loadState == STATE_NOMORE)
			return;
		if (this.loadState == STATE_LOADMORE)
			return;
		if (this.loadState == STATE_REFRESH) {
			return;
		}
		if (this.adapter == null) {
			return;
		}
		if (this.adapter.getDataSize() <= 0)
			return;
		// This is a second load-more trigger that fires during scrolling, when the last list row
		// is visible. It needs the adapter to be in its load-more state; a network-error state
		// does not trigger it.
		if ((this.mListView.getLastVisiblePosition() == this.mListView.getCount() - 1) && (this.loadState == STATE_NONE) && 
				(this.adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE)) {
			this.loadState = STATE_LOADMORE;
			this.page += 1;
			loadData(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the screen refreshes from page 0 once the stored refresh time is older than
		// the expiry.
		if (this.shouldAutoRefresh())
			onRefresh();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Pending cache and parse tasks are cancelled so their onPostExecute does not update this
		// activity after it is destroyed.
		cancelCacheTask();
		cancelParserTask();
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}
}
