/*
 * Shows one teacher's posts as a paged, pull-to-refresh list that falls back to a local cache, and
 * lets the viewer reply to or delete comments. initView reads the teacher id from the intent,
 * builds the adapter and calls loadData, which either starts CacheTask or sends a network request
 * answered by friendsHandler. A successful answer is parsed off the main thread by ParserTask,
 * saved by SaveCacheTask and shown by showFriends, while failures fall back to the cache for the
 * same page. The static loadState and the field pageIndex are shared by refresh, both scroll
 * callbacks and the cache key, and resetLoadState must end every load. Adapter callbacks arrive
 * through Myflush and drive the reply popup, comment posting and deletion.
 */
package com.belrotix.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.FriendAdapter;
import com.belrotix.app.api.CurrentRequestHandler;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.bean.FriendList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Reply;
import com.belrotix.app.bean.Result;
import com.belrotix.app.bean.TweetReadBean;
import com.belrotix.app.bean.UserIsHasNewBean;
import com.belrotix.app.bean.UserIsNewBeanList;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.view.ListDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * 老师的更多动态列表
 */
public class TeacherTweetsListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * startParser and startNewsParser each cancel the task held here before starting a new one, so
	 * at most one parse of each kind is pending.
	 */
	private ParserTask parserTask;
	private IsNewsParserTask newsParserTask;

	/**
	 * STATE_NONE lets onRefresh and both scroll callbacks start a load, while STATE_REFRESH and
	 * STATE_LOADMORE make them return without loading.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOADMORE = 2;
	public static final int STATE_NOMORE = 3;
	public static final int STATE_PRESSNONE = 4;
	/**
	 * Static, so every instance of this activity reads and writes the same value; resetLoadState
	 * puts it back to STATE_NONE when a load ends.
	 */
	public static int loadState = STATE_NONE;
	protected int startPage = 1;
	/**
	 * Zero-based page number. It gives the request offset (page 2 asks from item 24) and is part
	 * of the cache key, and 0 marks a refresh that replaces the list.
	 */
	int pageIndex = 0;

	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	@InjectView(R.id.back_tv)
	TextView back_tv;
	Activity activity;
	@InjectView(R.id.title_name_tv)
	TextView title_name_tv;
	@InjectView(R.id.banner_rightbtn_img_layout)
	RelativeLayout banner_rightbtn_img_layout;

	@InjectView(R.id.new_msg_rlayout)
	RelativeLayout new_msg_rlayout;
	@InjectView(R.id.show_msg_tv)
	TextView show_msg_tv;
	@InjectView(R.id.show_name_and_context)
	TextView show_name_and_context;
	@InjectView(R.id.close_layout)
	RelativeLayout close_layout;
	@InjectView(R.id.friend_list)
	ListView mListView;
	@InjectView(R.id.swiperefreshlayout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	@InjectView(R.id.error_layout)
	public EmptyLayout mErrorLayout;
	/**
	 * Anchor for the reply input popup in showReplyInput.
	 */
	@InjectView(R.id.friend_circle)
	RelativeLayout topLayout;

	protected FriendAdapter adapter;
	private PopupWindow replyPopup;
	PopupWindow replyInputPopup;
	private ListDialog listDialog;
	EditText replyEditText;
	Button sendButton;
	private List<Friend> friends;
	private InputMethodManager inputMethodManager;
	private int pendingX;
	private int pendingY;

	private static final String CACHE_KEY_PREFIX = "teachertweets_list_1";
	private AsyncTask<String, Void, ListEntity<Friend>> cacheTask;

	CommonDialog commonDialog;
	private int lastItemCount = 0;
	/**
	 * Its cacheTime is overwritten from the response header in friendsHandler on each successful
	 * list answer.
	 */
	CacheManager cacheManager = new CacheManager();
	private UserIsHasNewBean newsBean = new UserIsHasNewBean();
	public List<UserIsHasNewBean> newsList = null;
	ListEntity<UserIsHasNewBean> newsEntity;

	private String publicTweetsUserId;
	protected Result lastResult;

	TweetReadBean tweetReadBean = new TweetReadBean();
	private String tweetTitle;
	private String tweetSubtitle;
	/**
	 * Read only when initView finds an adapter already present; both branches there clear it after
	 * the first load.
	 */
	private boolean firstLoad = true;// 是否首次加载

	/**
	 * Receives the popups by reference, so initReplyPopups has to run first, as it does in
	 * initView; otherwise the adapter would hold nulls.
	 */
	protected FriendAdapter createAdapter() {

		return new FriendAdapter(activity, replyPopup, replyInputPopup, new Myflush(), false, false);
	}
	
	protected int getLayoutId() {
		return R.layout.tweets_group_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Set before initView, because the ListDialog, the popups and the adapter are all built
		// from this reference.
		activity = TeacherTweetsListActivity.this;
		setTitleName("老师的更多动态");
		// Views must be injected before initView, which uses them straight away.
		ButterKnife.inject(this);
		initView();
		initData();
		AppManager.getInstance().pushActivity(this);
		// Registered here and unregistered in onDestroy, so the receiver is live for the
		// activity's whole life.
		IntentFilter filter = new IntentFilter("com.belrotix.app.action.LOGOUT");
		filter.addAction("com.belrotix.app.action.USER_CHANGE");
		registerReceiver(userChangeReceiver, filter);
	}

	private void initData() {
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		// This teacher id goes into every list request and every cache key.
		publicTweetsUserId = getIntent().getStringExtra("publicTweetsUserId");
		String tempName = getIntent().getStringExtra("publishTweetsName");
		back_tv.setText(tempName + "的动态");
		back_layout.setVisibility(View.VISIBLE);
		back_layout.setOnClickListener(this);
		title_name_tv.setVisibility(View.GONE);
		banner_rightbtn_img_layout.setVisibility(View.GONE);
		new_msg_rlayout.setVisibility(View.GONE);
		listDialog = new ListDialog(activity);
		initReplyPopups();
		close_layout.setOnClickListener(this);
		new_msg_rlayout.setOnClickListener(this);
		mSwipeRefreshLayout.setBackgroundColor(getResources().getColor(
				R.color.white));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(
				R.color.swiperefresh_color1, R.color.swiperefresh_color2,
				R.color.swiperefresh_color3, R.color.swiperefresh_color4);
		// Tapping the error layout retries from page 0 over the network, since loadData(true)
		// bypasses the cache.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIndex = 0;
				loadState = STATE_REFRESH;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadData(true);
			}
		});
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// In onCreate the adapter is still null, so the else branch runs; the first branch only
		// matters if initView is called again.
		if (adapter != null) {
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			if (firstLoad) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadState = STATE_NONE;
				firstLoad = false;
				loadData(false);

			} else {
				onRefresh();
			}
		} else {
			adapter = createAdapter();
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			loadState = STATE_NONE;
			firstLoad = false;
			// Passing true goes straight to the network; only loadData(false) can read the cache.
			loadData(true);
		}
	}

	private final BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.belrotix.app.action.LOGOUT")) {
			} else if (action.equals("com.belrotix.app.action.USER_CHANGE")) {
				// A user change reloads page 0 from the network, since the request carries the
				// logged-in user's id. A request still out for the old user is dropped.
				requestGeneration.incrementAndGet();
				// Pending parse and cache results are cancelled so they cannot call showFriends
				// after the list has been reset for the new user.
				cancelParser();
				cancelCacheTask();
				mListView.setSelection(0);
				showRefreshing();
				pageIndex = 0;
				loadState = STATE_REFRESH;
				loadData(true);
			}
		}
	};

	@Override
	public void onDestroy() {
		// AsyncTask.cancel stops onPostExecute from running, so no task touches the views after
		// the activity is gone.
		cancelCacheTask();
		cancelParser();
		unregisterReceiver(userChangeReceiver);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Ignored while a refresh or a page load is already running.
		if (loadState != STATE_REFRESH && loadState != STATE_LOADMORE) {
			pageIndex = 0;
			loadState = STATE_REFRESH;
			mListView.setSelection(0);
			showRefreshing();
			loadData(true);
		}
	}

	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX + "_" + publicTweetsUserId + "_"
				+ AppContext.getInstance().getLoginUser().getUserId() + "_" + pageIndex;
	}

	protected FriendList parseFriendList(String body) throws Exception {
		return JsonUtils.parseFriends(body);
	}

	protected UserIsNewBeanList parseNewsList(String body) throws Exception {
		return JsonUtils.parseUserNews(body);
	}

	/**
	 * The cached object has to be a FriendList, as ParserTask saves one under the same key;
	 * anything else would throw inside CacheTask's background work.
	 */
	protected FriendList toFriendList(Serializable sListEntity) {
		return (FriendList) sListEntity;
	}

	/** Raised on a user change, so that an answer to a request sent before it is dropped. */
	private final AtomicInteger requestGeneration = new AtomicInteger();

	/**
	 * The page size of 12 has to match getPageSize, which showFriends uses to decide whether
	 * another page exists. For example, pageIndex 3 asks for 12 posts starting at offset 36.
	 */
	protected void loadFromNetwork() {
		if (TDevice.isNetworkAvailable()) {
			String userId = "";
			// A viewer who is not logged in is sent as an empty user id.
			if (AppContext.getInstance().isLogin()) {
				userId = AppContext.getInstance().getLoginUser().getUserId();
			}
			// CurrentRequestHandler carries the current requestGeneration, so answers to requests
			// sent before a user change are dropped before they reach friendsHandler.
			YHXApi.getUserTweetList(publicTweetsUserId, userId,
					12, pageIndex * 12, new CurrentRequestHandler(requestGeneration, friendsHandler));
		} else {
			// Without a network only the error layout changes; loadState is not reset on this
			// path.
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	protected boolean shouldShowEmptyMessage() {
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * lastItemCount records the count after each page is shown, and showFriends compares against
	 * it.
	 */
	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
		lastItemCount = adapter.getDataSize();
	}

	protected boolean isRefreshEnabled() {
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.back_layout:
			AppManager.getInstance().finishActivity(this);
			break;

		default:
			break;
		}
	}

	protected boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {

	}

	final String getCurrentCacheKey() {
		// The page index is appended twice, once in the prefix and once here; teacher 2001's posts
		// seen by user 7 give "teachertweets_list_1_2001_7_1_1" for page 1. The teacher and the
		// viewer keep one list's posts and likes from another's.
		return getCacheKeyPrefix() + "_" + pageIndex;
	}

	protected boolean isCacheTimeEnabled() {
		return true;
	}

	/**
	 * The cache is read only when refresh is false and shouldLoadFromCache agrees; every
	 * loadData(true) call goes to the network.
	 */
	protected void loadData(boolean refresh) {
		String cacheKey = getCurrentCacheKey();
		if (!refresh && shouldLoadFromCache(refresh)) {
			loadFromCache(cacheKey);
		} else {
			loadFromNetwork();
		}
	}

	TextHttpResponseHandler friendsHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int arg0, Header[] headers, String response) {
			Log.a("responseString", " ==== " + response);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			lastResult = JsonUtils.parseResult(response);

			// The cache time is taken from the second header after its first '='. A header
			// "Cache-Control: max-age=60" yields "60", so cacheTime becomes 60000 ms. A header
			// without '=' gives index 0, so the whole header is tested, fails the numeric check
			// and falls back to 30000 ms.
			if (lastResult.isSuccess() && headers != null && headers.length > 1) {
				String temp = headers[1].toString().trim();
				int valueStart = temp.indexOf("=") + 1;
				String cacheTimeStr = temp.substring(valueStart);
				if (StringUtils.isNumeric(cacheTimeStr)) {
					cacheManager.cacheTime = Integer
							.parseInt(cacheTimeStr) * 1000;
				} else {
					cacheManager.cacheTime = 30 * 1000;// 默认30s
				}
			}

			// Only page 0 records a refresh time, under the current page's key.
			if (pageIndex == 0 && isCacheTimeEnabled()) {
				AppContext.putLastRefreshTime(getCurrentCacheKey(), StringUtils.getCurrentTimeString());
			}
			// onRefreshReset is an empty hook here.
			if (loadState == STATE_REFRESH) {
				onRefreshReset();
			}
			// Parsing runs on a background thread; ParserTask shows the result and resets
			// loadState when it finishes.
			startParser(response);
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
			// A failed request falls back to the cached copy of the same page, and CacheTask then
			// resets loadState.
			loadFromCache(getCurrentCacheKey());
		}
	};

	/**
	 * True when offline, when page 0 has a cache entry and refresh is false, or when a later page
	 * has an entry that has not expired. For example, online at page 0 with an entry present gives
	 * true, so loadData(false) shows the cached list.
	 */
	protected boolean shouldLoadFromCache(boolean refresh) {

		String cacheKey = getCurrentCacheKey();
		return !TDevice.isNetworkAvailable()
				|| (cacheManager.isCacheExists(this, cacheKey) && !refresh && pageIndex == 0)
				|| (cacheManager.isCacheExists(this, cacheKey)
						&& !cacheManager.isCacheExpired(this, cacheKey) && pageIndex != 0);
	}

	protected void loadNewsStatus() {
		if (AppContext.getInstance().isLogin()) {
			YHXApi.hasNewTweet(AppContext.getInstance().getLoginUser().getUserId(), newsHandler);
		}
	}

	TextHttpResponseHandler newsHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int arg0, Header[] headers, final String response) {
			System.out
					.println("getNewsHandler================="
							+ response);
			if (!StringUtils.isEmpty(response)) {

				lastResult = JsonUtils.parseResult(response);
				if (lastResult.isSuccess()) {
					// status stays 0 when "data" is missing or the JSON fails to parse, so only an
					// explicit result of 1 updates the banner.
					int status = 0;
					try {
						JSONObject demoJson = new JSONObject(response);
						if (demoJson.has("data")) {
							status = demoJson.getJSONObject("data").optInt(
									"result", 0);
						}
					} catch (Exception e) {
					}
					if (status == 1) {
						tweetReadBean = JsonUtils.parseTweetRead(response);
						startNewsParser(response);
						if (tweetReadBean != null) {
							updateNewsBanner();
						}
					}
				} else {
					AppContext.showToast(lastResult.getMessage());
				}
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {

		}
	};

	TextHttpResponseHandler readHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int arg0, Header[] headers, String response) {
			Log.a("readHandler", " ====+++ " + response);
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
		}
	};

	// 显示更多动态的Banner
	protected void updateNewsBanner() {
		// The banner is shown only when the result string equals "1", with the sender's name and
		// last message joined by a colon; otherwise it is hidden.
		String stauts = tweetReadBean.getResult();
		tweetTitle = tweetReadBean.getNewsText();
		tweetSubtitle = tweetReadBean.getLatestSenderId();
		if (!StringUtils.isEmpty(stauts) && stauts.equals("1")) {
			new_msg_rlayout.setVisibility(View.VISIBLE);
			show_msg_tv.setText(tweetReadBean.getNewsText());
			show_name_and_context.setText(tweetReadBean.getLatestSenderName() + ":"
					+ tweetReadBean.getLatestMessage());
		} else {
			new_msg_rlayout.setVisibility(View.GONE);
		}
	}

	private boolean isCacheExpired() {
		long delta = StringUtils.getTimeDifference(
				AppContext.getLastRefreshTime(getCurrentCacheKey()), StringUtils.getCurrentTimeString());
		return isCacheTimeEnabled() && delta > getCacheExpireSeconds();
	}

	protected long getCacheExpireSeconds() {
		// 12 * 3600 = 43200, which is twelve hours when read as seconds.
		return 12 * 3600;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.a("老师更多动态_com.belrotix.app.ui.TeacherTweetsListActivity");
		// The keyboard is hidden 250 ms after resume, on the timer's own thread, and the task
		// cancels its timer so the thread does not stay alive.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				TDevice.hideSoftKeyboard(activity);
				timer.cancel();
			}
		}, 250);// 0.25秒
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.b("老师更多动态_com.belrotix.app.ui.TeacherTweetsListActivity");
	}

	/**
	 * Any earlier cache read is cancelled first, so only the most recently requested key is shown.
	 */
	final void loadFromCache(String cacheKey) {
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
	 * Reads a page from the cache in the background. A hit is shown through showFriends and a miss
	 * goes to onLoadFailed, and both paths end with resetLoadState.
	 */
	private class CacheTask extends AsyncTask<String, Void, ListEntity<Friend>> {
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			// A WeakReference keeps the running task from holding the activity in memory.
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<Friend> doInBackground(String... params) {
			Serializable data = cacheManager.readObject(
					contextRef.get(), params[0]);
			if (data == null) {
				return null;
			}
			return toFriendList(data);
		}

		@Override
		protected void onPostExecute(ListEntity<Friend> list) {
			super.onPostExecute(list);
			if (list != null) {
				showFriends(list.getList());
			} else {
				onLoadFailed(null);
			}
			resetLoadState();
		}
	}

	/**
	 * Appends one page to the adapter and picks the footer state. For example, page 0 with 5 posts
	 * is below the page size of 12, so state 2 is set. Page 0 with 12 posts gets state 1, which
	 * the scroll callbacks treat as load-more. Page 1 with 5 posts also gets state 1, because the
	 * short-page test applies only to page 0, and the next load, for page 2, then returns 0 posts
	 * and sets state 2.
	 */
	protected void showFriends(List<Friend> datas) {

		if (datas == null) {
			datas = new ArrayList<Friend>();
		}
		// A failed result parsed earlier, for example by ParserTask on an empty list, is reported
		// here as a toast.
		if (lastResult != null && !lastResult.isSuccess()) {
			AppContext.showToast(lastResult.getMessage());
		}
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// Page 0 replaces the whole list, so a refresh drops earlier pages.
		if (pageIndex == 0) {
			adapter.clear();
		}
		int adapterState = 0;

		if ((adapter.getCount() + datas.size()) == 0) {
			adapterState = 0;
			mListView.setDividerHeight(0);
		} else if (datas.size() == 0
				|| (datas.size() < getPageSize() && pageIndex == 0)) {// 是否有下一页
			adapterState = 2;
			adapter.notifyDataSetChanged();
		} else {
			adapterState = 1;
		}
		adapter.setState(adapterState);
		adapter.addData(datas);
		// When the adapter reports a single row after adding, shouldShowEmptyMessage, which is
		// true here, selects the no-data message.
		if (adapter.getCount() == 1) {
			if (shouldShowEmptyMessage()) {
				mErrorLayout
						.setNoDataContent(getString(R.string.error_view_no_message_data));
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}
		refreshAdapter();
		int position = 0;
		if (lastItemCount < adapter.getCount() - 1) {
			position = adapter.getCount() - 1;
		}
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
	}

	protected int getPageSize() {
		return 12;
	}

	protected void onRefreshReset() {
	}

	/**
	 * A failure on page 0 with nothing cached replaces the list with the error layout. Otherwise
	 * the list stays and the footer takes the network-error state, which onScrollStateChanged
	 * retries without advancing the page.
	 */
	protected void onLoadFailed(String errorMsg) {
		if (pageIndex == 0 && !cacheManager.isCacheExists(this, getCurrentCacheKey())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Must run at the end of every load; until it does, onRefresh and both scroll callbacks refuse
	 * to start another load.
	 */
	protected void resetLoadState() {
		hideRefreshing();
		loadState = STATE_NONE;
	}

	/**
	 * The swipe gesture is disabled while loading, so a second pull cannot start a load;
	 * hideRefreshing enables it again.
	 */
	final void showRefreshing() {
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

	final void startNewsParser(String body) {
		cancelNewsParser();
		newsParserTask = new IsNewsParserTask(body);
		newsParserTask.execute();
	}

	private void cancelNewsParser() {
		if (newsParserTask != null) {
			newsParserTask.cancel(true);
			newsParserTask = null;
		}
	}

	final void startParser(String body) {
		cancelParser();
		parserTask = new ParserTask(body);
		parserTask.execute();
	}

	private void cancelParser() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	/**
	 * Parses one list response off the main thread. A successful parse is also saved to the cache
	 * under the current key, and an exception sets parseFailed, which makes onPostExecute load the
	 * cached page instead.
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {
		private final String responseText;
		private boolean parseFailed;
		private List<Friend> friends;

		public ParserTask(String body) {
			this.responseText = body;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				FriendList list = parseFriendList(responseText);
				new SaveCacheTask(activity, list,
						getCurrentCacheKey()).execute();
				friends = list.getList();
				// An empty or missing list re-parses the response as a Result, so showFriends can
				// show the server's message.
				if (friends == null || friends.size() <= 0) {
					lastResult = JsonUtils.parseResult(responseText);
				}
			} catch (Exception e) {
				e.printStackTrace();
				parseFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String errorMsg) {
			super.onPostExecute(errorMsg);
			if (parseFailed) {
				loadFromCache(getCurrentCacheKey());
			} else {
				showFriends(friends);
			}
			resetLoadState();
		}
	}

	/**
	 * Parses the new-posts response into the newsEntity field; onPostExecute does nothing beyond
	 * the superclass call.
	 */
	class IsNewsParserTask extends AsyncTask<Void, Void, String> {
		private final String responseText;
		private List<UserIsHasNewBean> newsResults;

		public IsNewsParserTask(String responseText) {
			super();
			this.responseText = responseText;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				newsEntity = parseNewsList(responseText);
				newsResults = newsEntity.getList();
				if (newsResults == null) {
					lastResult = JsonUtils.parseResult(responseText);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
		}
	}

	/**
	 * Writes the parsed list to the cache in the background, so CacheTask and shouldLoadFromCache
	 * can find it later.
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<Context> contextRef;
		private final Serializable cacheEntity;
		private final String cacheKey;

		private SaveCacheTask(Context context, Serializable cacheEntity,
				String cacheKey) {
			contextRef = new WeakReference<Context>(context);
			this.cacheEntity = cacheEntity;
			this.cacheKey = cacheKey;
		}

		@Override
		protected Void doInBackground(Void... params) {
			cacheManager.saveObject(contextRef.get(), cacheEntity, cacheKey);
			return null;
		}

	}

	/**
	 * The end of the list is reached when the footer's position equals the last visible position;
	 * any exception in that lookup counts as not at the end.
	 */
	@Override
	public void onScrollStateChanged(AbsListView arg0, int s) {
		boolean scrollEnd = false;
		try {
			if (adapter == null || adapter.getCount() == 0) {
				return;
			}

			if (arg0.getPositionForView(adapter.getFooterView()) == arg0
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}

		// For example, with pageIndex at 1 and the footer in the network-error state, page 1 is
		// requested again and pageIndex stays 1.
		if (loadState == STATE_NONE && scrollEnd) {
			if (adapter.getCount() == 0) {
				return;
			}

			// State 1 starts the next page request; state 5 retries the failed page.
			if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
					|| adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
				if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
					pageIndex++;
				}
				loadState = STATE_LOADMORE;
				loadData(true);
				adapter.setFooterViewLoading(this, "加载中...");
			}
		}
	}

	/**
	 * A second load-more trigger that fires when the last visible row is the list's last row.
	 * loadState is set before loading, so further scroll events and onScrollStateChanged do
	 * nothing until resetLoadState runs.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (loadState == STATE_NOMORE || loadState == STATE_LOADMORE
				|| loadState == STATE_REFRESH) {
			return;
		}
		if (adapter == null || adapter.getDataSize() == 0) {
			return;
		} else if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
			if (loadState == STATE_NONE
					&& adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
				loadState = STATE_LOADMORE;
			} else {
				return;
			}
			pageIndex++;
			loadData(true);
		}
	}

	/**
	 * Mylistener carries the post index and the reply, so the delete request knows which comment
	 * to remove.
	 */
	final void showDeleteDialog(int clickIndex, Reply reply) {
		CommonDialog dialog = DialogHelper.getCommonDialog(this);
		dialog.setTitle(null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage("要删除此评论信息吗？");
		dialog.setButtonTextColors(Color.parseColor("#303030"), Color.parseColor("#f04c2c"));
		dialog.setNegativeButton("取消", null);
		dialog.setPositiveButton("删除", new Mylistener(clickIndex, reply));
		dialog.show();
	}

	class Mylistener implements DialogInterface.OnClickListener {
		int clickIndex = 0;
		Reply reply;

		public Mylistener(int clickIndex, Reply reply) {
			this.clickIndex = clickIndex;
			this.reply = reply;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			deleteReply(clickIndex, reply);
			dialog.dismiss();
		}

	}

	/**
	 * After the server confirms the deletion, the reply is removed from the post at clickIndex.
	 * List.remove(Object) matches by equals, and clickIndex has to still point at the same post
	 * when the answer arrives.
	 */
	private void deleteReply(final int clickIndex, final Reply reply) {
		YHXApi.deleteComment(reply.userId, reply.getId(),
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] headers,
							String response) {
						Log.a("删除动态评论",
								" ==== " + response);
						if (!StringUtils.isEmpty(response)) {
							Result result = JsonUtils.parseResult(response);
							if (result.isSuccess()) {
								Friend friend = adapter.getItem(clickIndex);
								List<Reply> replies = friend.replies;
								if (replies != null && replies.size() > 0) {
									replies.remove(reply);
									adapter.notifyDataSetChanged();
								}
							} else {
								AppContext.showToast(result.getMessage());
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
					}
				});
	}

	/**
	 * Message 1 comes from the input popup's dismiss listener; 250 ms later the keyboard is hidden
	 * and the input text is cleared.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				postDelayed(new Runnable() {
					@Override
					public void run() {
						TDevice.hideSoftKeyboard(replyEditText);
						TDevice.hideSoftKeyboard(activity);
						replyEditText.getText().clear();
					}
				}, 250);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Opens the comment input for the post at clickIndex. A non-null reply makes it an answer to
	 * that comment and puts the sender's name in the hint, while null makes a top-level comment.
	 */
	private void showReplyInput(final int clickIndex, final Reply reply) {
		replyEditText.setFocusable(true);
		replyEditText.requestFocus();

		if (reply != null) {
			replyEditText.setHint("回复" + reply.sendName + ":");
			replyEditText.setHintTextColor(getResources().getColor(
					R.color.color_cecece));
		} else {
			replyEditText.setHint("");
		}

		replyInputPopup.setFocusable(true);
		replyInputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		replyInputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		replyInputPopup.showAtLocation(topLayout, Gravity.BOTTOM, 0, 0);

		TDevice.showSoftKeyboardDelayed(replyEditText, 250);

		replyInputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
		// The options popup is closed so that only the input remains on screen.
		replyPopup.dismiss();
		// The listener is replaced on each call, so a send always uses the clickIndex and reply of
		// the latest showReplyInput.
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = replyEditText.getText().toString();
				if (!StringUtils.isEmpty(content)) {
					// Cleared on send so a second tap cannot post again; it is set again when
					// this input is next shown or the request fails.
					final View.OnClickListener sendListener = this;
					sendButton.setOnClickListener(null);
					final Friend friend = adapter.getItem(clickIndex);
					// An empty parent id posts a top-level comment; otherwise the new comment
					// answers the given reply.
					YHXApi.saveComment(AppContext.getInstance().getLoginUser().getUserId(),
							friend.getId() + "", content,
							reply == null ? "" : reply.getId(),
							new TextHttpResponseHandler() {

								@Override
								public void onSuccess(int arg0, Header[] headers,
										String response) {
									// The keyboard is hidden and the popup dismissed on any
									// successful HTTP answer, even when the result reports a
									// failure.
									TDevice.hideSoftKeyboard(replyEditText);
									TDevice.hideSoftKeyboard(activity);
									replyEditText.getText().clear();
									replyInputPopup.dismiss();

									Log.a("评论动态",
											" ==== " + response);
									if (!StringUtils.isEmpty(response)) {
										Result result = JsonUtils
												.parseResult(response);
										if (result.isSuccess()) {
											try {
												JSONObject object = new JSONObject(
														response);
												if (object.has("data")) {
													String temp = object
															.optString("data");
													if (!StringUtils.isEmpty(temp)) {
														JSONObject replyObj = object
																.getJSONObject("data");

														Reply newReply = new Reply();
														newReply.setContent(replyObj
																.optString("content")
																.trim());
														newReply.setId(replyObj
																.optString("id")
																.trim());
														newReply.setAuthor(replyObj
																.optString(
																		"author")
																.trim());
														newReply.setUserId(replyObj
																.optString(
																		"user_id")
																.trim());
														String replyName = replyObj
																.optString(
																		"comments")
																.trim();
														// An empty "comments" field falls back to the name
														// of the comment being answered, and an empty
														// "realname" field falls back to the logged-in
														// user's name.
														newReply.setComments(StringUtils
																.isEmpty(replyName) && reply != null ? reply.sendName
																: replyName);
														String sendName = replyObj
																.optString(
																		"realname")
																.trim();
														newReply.setRealName(StringUtils
																.isEmpty(sendName) ? AppContext
																.getInstance().getLoginUser().getUserName()
																: sendName);

														// The new reply is added to the post captured when
														// send was tapped, so the list updates without a
														// reload.
														friend.replies.add(newReply);
													}
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
											adapter.notifyDataSetChanged();
										} else {
											AppContext.showToast(result.getMessage());
										}
									}
								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										String arg2, Throwable arg3) {
									sendButton.setOnClickListener(sendListener);
									AppContext.showToast("评论失败，请重试");
								}
							});
				}
			}
		});
	}

	/**
	 * Builds both popups once. Each is focusable and closes on an outside touch, and replyEditText
	 * and sendButton come from the input layout, so this must run before showReplyInput.
	 */
	private void initReplyPopups() {
		View view = activity.getLayoutInflater().inflate(
				R.layout.friend_reply, null);
		replyPopup = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		replyPopup.setAnimationStyle(R.style.reply_window_anim);
		replyPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		replyPopup.setOutsideTouchable(true);

		View viewInput = activity
				.getLayoutInflater().inflate(R.layout.friend_replay_input,
						null);
		replyInputPopup = new PopupWindow(viewInput,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		replyInputPopup
				.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		replyInputPopup.setOutsideTouchable(true);

		replyEditText = (EditText) viewInput.findViewById(R.id.reply);
		sendButton = (Button) viewInput.findViewById(R.id.send_msg);
	}

	/**
	 * Receives the adapter's callbacks; only onFavourChanged, onReplyClick and showReplyOptions
	 * act on them here.
	 */
	class Myflush implements FriendAdapter.FlushListView {

		private Myflush() {
		}

		@Override
		public void setLoading(boolean mIsRefreshing) {
		}

		@Override
		public void refresh() {

		}

		@Override
		public void onFavourChanged(int clickIndex, boolean isPraise) {
			adapter.updateFavour(clickIndex, isPraise);
		}

		@Override
		public void onDataChanged(Object data) {
		}

		@Override
		public void onPraiseStateChanged(boolean praiseState) {
		}

		@Override
		public void onComment(int clickIndex) {
		}

		@Override
		public void onCommentSend(String content) {
		}

		@Override
		public void onReplyClick(int clickIndex, Reply reply) {
			showReplyInput(clickIndex, reply);
		}

		@Override
		public void showReplyOptions(final int clickIndex, final Reply reply,
				final String[] str) {
			// A second options dialog is not opened while one is still showing.
			if (commonDialog != null && commonDialog.isShowing()) {
				return;
			}
			commonDialog = DialogHelper.getCommonDialog(activity);
			commonDialog.setCanceledOnTouchOutside(true);
			commonDialog.setTitle(null);
			commonDialog.setItems(str, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Row 0 can be "回复" or "删除", and row 1 is acted on only when it is "删除". Both
					// actions require a logged-in user, and every path dismisses the dialog.
					if (position == 0) {
						if (str[0].equals("回复")) {
							if (!AppContext.getInstance().isLogin()) {
								AppContext.showToast("登录后才能回复评论哦~");
								commonDialog.dismiss();
								return;
							}
							onReplyClick(clickIndex, reply);
						} else if (str[0].equals("删除")) {
							if (!AppContext.getInstance().isLogin()) {
								AppContext.showToast("登录后才能删除哦~");
								commonDialog.dismiss();
								return;
							}
							showDeleteDialog(clickIndex, reply);
						}
					} else if (position == 1) {
						if (str[1].equals("删除")) {
							if (!AppContext.getInstance().isLogin()) {
								AppContext.showToast("登录后才能删除哦~");
								commonDialog.dismiss();
								return;
							}
							showDeleteDialog(clickIndex, reply);
						}
					}
					commonDialog.dismiss();
				}
			});
			commonDialog.show();
		}

		@Override
		public void onReplyTo(String parentUserName) {
		}

		@Override
		public void onReplyIconClick(Friend friend) {
		}

		@Override
		public void setCommentText(TextView textView, final String src) {
		}

		@Override
		public void onReplyDelete(Reply reply) {
		}

	}

}
