/*
 * Shows a paged list of Friend items fetched through YHXApi, 12 per page, with a per-user,
 * per-page disk cache as a fallback, and popups for replying to and deleting comments. A load
 * starts in loadData, which calls either requestData or loadFromCache. A network answer reaches
 * tweetsHandler, which hands the body to a ParserTask; that task parses off the main thread, saves
 * the page through SaveCacheTask and calls showFriends. Failures fall back to CacheTask, which
 * ends in showFriends or onLoadError. The static loadState and the page field tie these paths
 * together: scroll callbacks advance page only while loadState is STATE_NONE, and both finishing
 * tasks reset it.
 */
package com.belrotix.app.stickhead.view;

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
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.belrotix.app.R;
import com.belrotix.app.ShareManager;
import com.belrotix.app.adapter.FriendAdapter;
import com.belrotix.app.api.CurrentRequestHandler;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.bean.FriendList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Reply;
import com.belrotix.app.bean.Result;
import com.belrotix.app.bean.TweetReadBean;
import com.belrotix.app.bean.UserIsHasNewBean;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.TweetsNotificationActivity;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.view.ListDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * Acts as its own click, scroll and item-click listener, and hands mListView to ScrollableHelper
 * through getScrollableView.
 */
public class ArtsCircleTweetsFragment extends ScrollAbleFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ScrollableHelper.ScrollableContainer {
    /**
     * getInstance fills this only while it is null, and onCreateView replaces it with the fragment
     * the framework actually shows. onDestroy clears it.
     */
    private static ArtsCircleTweetsFragment instance = null;
    /**
     * Values for loadState. onScroll returns early on STATE_NOMORE, and scroll-triggered paging
     * starts only from STATE_NONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;

    private static final long VERSION = 1;
    private static final String CACHE_KEY_PREFIX = "teachertweets_list_";
    private static final String BUNDLE_KEY_CATALOG = "BUNDLE_TWEETS_KEY_CATALOG";
    /**
     * Static, so every instance of this class shares one load state. CacheTask and ParserTask put
     * it back to STATE_NONE when they finish.
     */
    public static int loadState = STATE_NONE;
    @InjectView(R.id.new_message_btn)
            TextView new_message_btn;
    @InjectView(R.id.error_layout)
            EmptyLayout mErrorLayout;
    @InjectView(R.id.listview_top_btn)
            Button listview_top_btn;
    @InjectView(R.id.friend_list)
            ListView mListView;
    @InjectView(R.id.friend_circle)
            RelativeLayout topLayout;
    private View rootView;
    @InjectView(R.id.close_layout)
            RelativeLayout close_layout;
    @InjectView(R.id.new_msg_rlayout)
            RelativeLayout new_msg_rlayout;
    @InjectView(R.id.show_msg_tv)
            TextView show_msg_tv;
    @InjectView(R.id.show_name_and_context)
            TextView show_name_and_context;
    /**
     * Created once in initView and kept when the view is recreated, so a new view reattaches the
     * same data. onDestroy clears it and drops it.
     */
    protected FriendAdapter adapter;
    protected Result result;
    /**
     * Copied from mErrorLayout in onDestroyView; it stays -1 until a view has been destroyed.
     */
    protected int errorState = -1;
    /**
     * 当前页
     */
    public int page = 0;
    /**
     * onCreate overwrites this from the arguments, and a bundle without the key yields 0 rather
     * than this 1.
     */
    protected int catalog = 1;
    private PopupWindow replyPopup;
    PopupWindow inputPopup;
    /**
     * Holds the adapter's data size as recorded by updateAdapterState after each showFriends.
     */
    private int lastCount = 0;
    private int pendingCount;
    private AsyncTask<String, Void, ListEntity<Friend>> cacheTask;
    private ParserTask parserTask;
    private int pendingPosition;
    private ListDialog listDialog;
    private String tweetId;
    private String userId;

    EditText replyInput;
    Button sendButton;
    private InputMethodManager inputMethodManager;
    CacheManager cacheManager = new CacheManager();
    private UserIsHasNewBean hasNewBean = new UserIsHasNewBean();
    public List<UserIsHasNewBean> hasNewBeans = null;
    private boolean firstLoad = true;
    CommonDialog dialog;
    public boolean needRefresh = false;
    /**
     * Registered in onCreate for both the logout and the user-change actions, but only the
     * user-change action acts. It cancels both tasks, moves the list to the top and requests page
     * 0 again.
     */
    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.belrotix.app.action.USER_CHANGE")) {
                // A request still out for the old user is dropped.
                requestGeneration.incrementAndGet();
                cancelParserTask();
                cancelCacheTask();
                mListView.setSelection(0);
                page = 0;
                loadState = STATE_REFRESH;
                loadData(true);
            }

        }

    };
    private List<Friend> friends;

    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * Reads replyPopup and inputPopup at call time, so it must run after initPopupWindows has
     * created them.
     */
    protected FriendAdapter createAdapter() {
        return new FriendAdapter(MainActivity.instance, replyPopup, inputPopup, new Myflush(), true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
        // Hides the keyboard 250 ms after the share flow returns, from a Timer thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                TDevice.hideSoftKeyboard(MainActivity.instance);
            }
        }, 250);
    }

    /**
     * Lazy singleton access; onCreateView may later swap in the instance the framework created.
     */
    public static ArtsCircleTweetsFragment getInstance() {
        if (instance == null) {
            instance = new ArtsCircleTweetsFragment();
        }
        return instance;
    }

    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and its injected fields are built once. Later calls reuse rootView, so initView
        // and its first load do not run again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            activity = getActivity();
            instance = this;
            ButterKnife.inject(this, rootView);
            initView(rootView);
        }
        if (MainActivity.instance != null) {
            setNewMessageBar(MainActivity.instance.userTradeBean);
        }
        // A View can have only one parent, so a reused rootView is detached from its old container
        // before the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            catalog = bundle.getInt(BUNDLE_KEY_CATALOG, 0);
        }

        IntentFilter filter = new IntentFilter("com.belrotix.app.action.LOGOUT");
        filter.addAction("com.belrotix.app.action.USER_CHANGE");
        // Paired with unregisterReceiver in onDestroy, so user changes are still heard while only
        // the view is gone.
        getActivity().registerReceiver(userReceiver, filter);
    }

    /**
     * Called once per rootView from onCreateView, after ButterKnife has injected the fields.
     */
    public void initView(View view) {
        new_msg_rlayout.setVisibility(View.GONE);
        new_message_btn.setVisibility(View.GONE);
        listDialog = new ListDialog(MainActivity.instance);
        // Must come before createAdapter below, which passes the two popups to the adapter. It
        // also sets replyInput and sendButton, which showReplyInput uses.
        initPopupWindows();
        close_layout.setOnClickListener(this);
        new_msg_rlayout.setOnClickListener(this);
        new_message_btn.setOnClickListener(this);
        listview_top_btn.setOnClickListener(this);
        // Tapping the error layout retries from the first page, showing the loading state
        // meanwhile.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                page = 0;
                loadState = STATE_REFRESH;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(true);
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        Log.a("mAdapter", " == " + adapter);
        // An adapter left from an earlier view is reattached without a reload unless firstLoad is
        // still true. Otherwise a fresh adapter is made and page 0 is requested. HIDE_LAYOUT is
        // replaced by NETWORK_LOADING only when a load actually starts.
        if (adapter != null) {
            adapter.setShowFooter(false);
            mListView.setAdapter(adapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            if (firstLoad) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadState = STATE_NONE;
                firstLoad = false;
                loadData(true);
            }
        } else {
            adapter = createAdapter();
            adapter.setShowFooter(false);
            mListView.setAdapter(adapter);
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            loadState = STATE_NONE;
            firstLoad = false;
            loadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Records the error layout's state as the view goes away.
        errorState = mErrorLayout.getErrorState();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops both tasks before adapter is cleared and nulled, because their onPostExecute
        // writes into adapter. A cancelled AsyncTask runs onCancelled instead of onPostExecute.
        cancelCacheTask();
        cancelParserTask();
        getActivity().unregisterReceiver(userReceiver);
        adapter.clear();
        rootView = null;
        adapter = null;
        instance = null;
        super.onDestroy();
    }

    protected String getCacheKey() {
        // getPageCacheKey appends the page again. User 7's page 3 gives "teachertweets_list_7_3_3";
        // the user id keeps one account's likes from another's.
        return CACHE_KEY_PREFIX + AppContext.getInstance().getLoginUser().getUserId() + "_" + page;
    }

    protected FriendList parseJson(String json) throws Exception {
        return JsonUtils.parseFriends(json);
    }

    /**
     * The cast holds when a FriendList was stored under the key, which is what ParserTask saves
     * through SaveCacheTask, since parseJson returns one.
     */
    protected FriendList toFriendList(Serializable seri) {
        return (FriendList) seri;
    }

    /** Raised on a user change, so that an answer to a request sent before it is dropped. */
    private final AtomicInteger requestGeneration = new AtomicInteger();

    /**
     * Asks for 12 items starting at page * 12, so page 2 requests offset 24. When nobody is logged
     * in, the user id sent is "". Offline, only the error layout changes and nothing is sent.
     */
    protected void requestData() {
        if (TDevice.isNetworkAvailable()) {
            String userId = AppContext.getInstance().isLogin() ? AppContext.getInstance().getLoginUser().getUserId() : "";
            YHXApi.getTweetList(userId, 12, page * 12, new CurrentRequestHandler(requestGeneration, tweetsHandler));
        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    protected boolean isEmptyHintEnabled() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Notifies the list of the new data and stores the adapter's data size in lastCount.
     */
    private void updateAdapterState() {
        adapter.notifyDataSetChanged();
        lastCount = adapter.getDataSize();
    }

    protected boolean isPagingEnabled() {
        return true;
    }

    /**
     * Receives each tweet-list answer. A success goes to a ParserTask through parseResponse, and a
     * failure shows the stored copy of the current page through loadFromCache.
     */
    TextHttpResponseHandler tweetsHandler = new TextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An answer that comes after onDestroy is dropped, as the fragment has left its
            // activity.
            if (getActivity() == null)
                return;
            Log.a("responseString", " =====+++ " + responseString);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            result = JsonUtils.parseResult(responseString);
            // cacheManager.cacheTime changes only for a successful result that came with at least
            // two headers.
            if (result.isSuccess()) {
                // the cache lifetime is read from the second response header
                if (headers != null && headers.length > 1) {
                    String reg = headers[1].toString().trim();
                    // The value is whatever follows the first '='. A header reading "max-age=60"
                    // gives "60", so cacheTime becomes 60 * 1000 = 60000. With no '=', indexOf
                    // returns -1 and the cut starts at 0, so the whole header text is tested; if
                    // StringUtils.isNumeric rejects it, cacheTime becomes 30000.
                    int indexOf = reg.indexOf("=") + 1;
                    int length = reg.length();
                    String substring = reg.substring(indexOf, length);
                    if (StringUtils.isNumeric(substring)) {
                        cacheManager.cacheTime = Integer.parseInt(substring) * 1000;
                    } else {
                        cacheManager.cacheTime = 30000l;
                    }
                }
            }


            // Only the first page gets a refresh stamp, under its page key; isCacheExpired
            // compares against it.
            if (page == 0 && isCacheEnabled()) {
                AppContext.putLastRefreshTime(getPageCacheKey(), StringUtils.getCurrentTimeString());
            }

            // onReloadStart is an empty hook here, called before parsing starts.
            if (loadState == STATE_REFRESH) {
                onReloadStart();
            }

            // Parsing runs even when result reports failure; showFriends then toasts that result's
            // message.
            parseResponse(responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (getActivity() == null)
                return;
            // Shows the stored copy of the same page, or lets CacheTask call onLoadError when none
            // exists.
            loadFromCache(getPageCacheKey());
        }
    };
    /**
     * Answers to markTweetsRead are only logged, and failures are ignored.
     */
    TextHttpResponseHandler readHandler = new TextHttpResponseHandler() {

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            Log.a("readHandler", " ====+++ " + s);
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

        }


    };

    /**
     * One key serves for reading a page, writing it and stamping its last refresh.
     */
    final String getPageCacheKey() {
        return new StringBuilder(getCacheKey()).append("_").append(page).toString();
    }

    protected boolean isCacheEnabled() {
        return true;
    }

    public void loadData(boolean isRefresh) {
        // The banner answer may ask for a reload before the pager has built this page; the page
        // loads itself when its view is made.
        if (rootView == null) {
            return;
        }
        String cacheKey = getPageCacheKey();
        // With isRefresh true the network is asked whatever the cache holds. Only with false does
        // shouldLoadFromCache choose between requestData and loadFromCache.
        if (isRefresh || !shouldLoadFromCache(isRefresh)) {
            requestData();
        } else {
            loadFromCache(cacheKey);
        }
    }

    /**
     * Reached from loadData only with isRefresh false. It says yes when the device is offline,
     * when page 0 has any cached copy, or when a later page has a copy that cacheManager does not
     * report as expired. For example, online with a stale copy, page 0 still reads the cache while
     * page 1 goes to the network.
     */
    protected boolean shouldLoadFromCache(boolean isRefresh) {
        String key = getPageCacheKey();
        boolean wlflag = !TDevice.isNetworkAvailable();
        boolean cacheExists = cacheManager.isCacheExists(getActivity(), key);
        boolean flag = cacheExists && !isRefresh && page == 0;
        boolean flag2 = cacheExists && !cacheManager.isCacheExpired(getActivity(), key) && page != 0;
        return wlflag || flag || flag2;
    }

    private boolean isCacheExpired() {
        String cacheKey = getPageCacheKey();
        // Compares the stamp written by tweetsHandler with the current time.
        long timeDiff = StringUtils.getTimeDifference(AppContext.getLastRefreshTime(cacheKey), StringUtils.getCurrentTimeString());
        // The difference is compared against getCacheTimeout in whatever unit StringUtils.getTimeDifference
        // returns.
        return isCacheEnabled() && timeDiff > getCacheTimeout();
    }

    protected long getCacheTimeout() {
        return 43200L;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks MainActivity to check for new tweets on every resume.
        if (MainActivity.instance != null) {
            MainActivity.instance.getUserIsHasNewTweets();
        }

        // needRefresh is consumed even when page is not 0, and in that case no reload happens.
        if (needRefresh) {
            needRefresh = false;
            if (page == 0) {
                this.loadData(true);
            }
        }
        // The timer cancels itself after its single run, which ends its thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                TDevice.hideSoftKeyboard(MainActivity.instance);
                timer.cancel();
            }
        }, 250);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.b("消息_com.belrotix.app.fragment.ListFragment");
    }

    /**
     * On page 0 with nothing cached, the whole list area shows the network error. Otherwise the
     * rows stay and the adapter goes to STATE_NETWORK_ERROR, which onScrollStateChanged takes as a
     * cue to retry the same page.
     */
    protected void onLoadError(String error) {
        if (page == 0 && !cacheManager.isCacheExists(getActivity(), getPageCacheKey())) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only one CacheTask runs at a time; starting another cancels the previous one.
     */
    final void loadFromCache(String key) {
        cancelCacheTask();
        cacheTask = new CacheTask(getActivity()).execute(key);
    }

    private void cancelCacheTask() {
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    /**
     * Cancelling the previous ParserTask means an older answer never reaches showFriends after a
     * newer one has started.
     */
    final void parseResponse(String responseString) {
        cancelParserTask();
        parserTask = new ParserTask(responseString);
        parserTask.execute();
    }

    private void cancelParserTask() {
        if (parserTask != null) {
            parserTask.cancel(true);
            parserTask = null;
        }
    }

    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        // The list counts as at its end when the footer's position equals the last visible
        // position. A footer not in the list, or any exception, counts as not at the end.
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

        if (loadState == STATE_NONE && scrollEnd) {
            if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                // page must be incremented before loadData, because both the request offset and
                // the cache key read it; a state 5 retry keeps the failed page.
                if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                    page++;
                }
                // Setting STATE_LOADMORE before loadData stops onScroll, which reads the same
                // field, from starting a second next-page load. The footer then shows its loading
                // text.
                loadState = STATE_LOADMORE;
                loadData(true);
                adapter.setFooterViewLoading(getActivity(), "加载中...");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button appears once the first visible row is past index 0.
        if (firstVisibleItem >= 1) {
            listview_top_btn.setVisibility(View.VISIBLE);
        } else {
            listview_top_btn.setVisibility(View.GONE);
        }
        if (loadState == STATE_NOMORE) {
            return;
        }
        // 判断是否滚动到底部
        boolean scrollEnd = false;
        try {
            // Returns while a load is out or the adapter holds no data, so a refresh is never
            // followed at once by an automatic next-page load.
            if (loadState == STATE_LOADMORE || loadState == STATE_REFRESH || adapter == null || adapter.getDataSize() <= 0) {
                return;
            }
            // At the end when the last visible position is the final index; with 13 rows that is
            // position 12.
            if (mListView.getLastVisiblePosition() == mListView.getCount() - 1)
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (loadState == STATE_NONE && scrollEnd) {
            // Unlike onScrollStateChanged, this path advances only on STATE_LOAD_MORE and does not
            // retry after a network error.
            if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                loadState = STATE_LOADMORE;
                page++;
                loadData(true);
            }
        }
    }

    /**
     * Reads a cached page off the main thread and shows it, or reports an error when nothing is
     * stored.
     */
    private class CacheTask extends AsyncTask<String, Void, ListEntity<Friend>> {
        private final WeakReference<Context> contextRef;

        private CacheTask(Context context) {
            // Held weakly so a pending task does not keep the activity alive; if the activity has
            // been collected, readObject gets null.
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<Friend> doInBackground(String... params) {
            Serializable seri = cacheManager.readObject(contextRef.get(), params[0]);
            if (seri == null) {
                return null;
            } else {
                return toFriendList(seri);
            }
        }

        @Override
        protected void onPostExecute(ListEntity<Friend> list) {
            super.onPostExecute(list);
            // resetLoadState runs in both branches, so paging can resume after a cache read.
            if (list != null) {
                showFriends(list.getList());
            } else {
                onLoadError(null);
            }
            resetLoadState();
        }
    }

    /**
     * Shows a newly loaded page. Page 0 replaces the adapter's content and later pages append to
     * it; the adapter state is chosen from the sizes.
     */
    protected void showFriends(List<Friend> list) {
        // A null list is handled as an empty one.
        if (list == null) {
            list = new ArrayList<Friend>();
        }
        // A failed result is toasted, but its list still goes through the steps below.
        if (result != null && (!result.isSuccess())) {
            AppContext.showToast(result.getMessage());
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        if (page == 0) {
            adapter.clear();
        }
        int state;
        // With getPageSize 12, an empty adapter and an empty list give state 0. Page 0 with 5
        // items gives state 2, since 5 < 12, while page 0 with 12 items gives 1. A later page with
        // 5 items gives 1, and a later page with none gives 2.
        if (adapter.getCount() + list.size() == 0) {
            state = 0;
            mListView.setDividerHeight(0);
        } else if (list.size() == 0
                || (list.size() < getPageSize() && page == 0)) {
            state = 2;
            adapter.notifyDataSetChanged();
        } else {
            state = 1;
        }
        adapter.setState(state);

        adapter.addData(list);

        // The empty hint applies when getCount reports a single entry after addData.
        // isEmptyHintEnabled returns true here, so the NODATA layout is what appears.
        if (adapter.getCount() == 1) {
            if (isEmptyHintEnabled()) {
                mErrorLayout.setNoDataContent("暂无动态消息哦~");
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mListView.setDividerHeight(0);
                adapter.notifyDataSetChanged();
            }

        }
        updateAdapterState();
        if (lastCount < adapter.getCount() - 1) {
            int position = adapter.getCount() - 1;
        }
    }

    /**
     * Must match the 12 that requestData uses as count and offset step, or a full first page would
     * be taken as short.
     */
    protected int getPageSize() {
        return 12;
    }

    protected void onReloadStart() {
    }

    /**
     * Called at the end of both CacheTask and ParserTask.
     */
    protected void resetLoadState() {
        loadState = STATE_NONE;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // Both new-message views open TweetsNotificationActivity with MainActivity's
        // LessonOrderListEntity list under "arrayList". The close area hides the bar and reports
        // the messages as read through markTweetsRead, using the tweetId and userId fields.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.new_message_btn:
                intent.setClass(MainActivity.instance, TweetsNotificationActivity.class);
                intent.putExtra("arrayList", (ArrayList) MainActivity.instance.LessonOrderListEntity.getList());
                startActivity(intent);
                break;
            case R.id.new_msg_rlayout:
                intent.setClass(MainActivity.instance, TweetsNotificationActivity.class);
                intent.putExtra("arrayList", (ArrayList) MainActivity.instance.LessonOrderListEntity.getList());
                startActivity(intent);
                break;
            case R.id.close_layout:
                new_msg_rlayout.setVisibility(View.GONE);
                YHXApi.markTweetsRead(AppContext.getInstance().getLoginUser().getUserId(), tweetId, userId, readHandler);
                break;
            case R.id.listview_top_btn:
                // Jumps straight to the first row with no offset.
                mListView.setSelectionFromTop(0, 0);
                break;
        }
    }

    /**
     * Parses a response off the main thread, then shows the result or falls back to the cache.
     */
    class ParserTask extends AsyncTask<Void, Void, String> {

        private final String responseString;

        private boolean parserError;

        private List<Friend> parsedFriends;

        public ParserTask(String responseData) {
            this.responseString = responseData;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                ListEntity<Friend> iistEntity = parseJson(responseString);
                // The parsed page is written to the cache under the current page key, even when it
                // is empty.
                new SaveCacheTask(getActivity(), iistEntity, getPageCacheKey()).execute();
                parsedFriends = iistEntity.getList();
                // result is parsed again only for an empty page, so showFriends can toast the
                // server's message.
                if (parsedFriends == null || parsedFriends.size() <= 0) {
                    result = JsonUtils.parseResult(responseString);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a null list entity, sets parserError, so onPostExecute
                // reads the cache instead.
                parserError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (parserError) {
                // The cache read starts here, and resetLoadState below runs before that CacheTask
                // finishes.
                loadFromCache(getPageCacheKey());
            } else {
                showFriends(parsedFriends);
            }
            resetLoadState();
        }
    }

    /**
     * Writes a parsed page to disk in the background, holding the context weakly.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final Serializable data;
        private final String cacheKey;

        private SaveCacheTask(Context context, Serializable data, String cacheKey) {
            this.contextRef = new WeakReference<Context>(context);
            this.data = data;
            this.cacheKey = cacheKey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            cacheManager.saveObject(contextRef.get(), data, cacheKey);
            return null;
        }
    }

    /**
     * Of the adapter callbacks, only onReplyClick, onFavourChanged and showReplyOptions act; the
     * rest have empty bodies.
     */
    class Myflush implements FriendAdapter.FlushListView {
        private Myflush() {
        }

        @Override
        public void refresh() {
        }

        @Override
        public void onReplyTo(String writer) {

        }

        @Override
        public void onReplyClick(final int position, final Reply reply) {
            //回复点击
            showReplyInput(position, reply);
        }

        @Override
        public void onReplyIconClick(Friend friend) {
        }

        @Override
        public void onReplyDelete(Reply reply) {

        }

        @Override
        public void onComment(final int position) {
        }

        @Override
        public void onCommentSend(final String comment) {

        }

        @Override
        public void setCommentText(final TextView text, final String comment) {
        }

        @Override
        public void onPraiseStateChanged(boolean isDataCallback) {

        }

        @Override
        public void onFavourChanged(final int position, boolean favor) {
            // Passes the row's new favourite state to the adapter.
            adapter.updateFavour(position, favor);
        }

        @Override
        public void onDataChanged(Object object) {
        }

        @Override
        public void showReplyOptions(final int position, final Reply reply, final String[] options) {
            // 删除 回复
            if (dialog == null || dialog != null && !dialog.isShowing()) {
                dialog = DialogHelper.getCommonDialog(getActivity());
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(null);
                dialog.setItems(options, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                        // The label at the tapped index decides the action. At index 0, "回复" opens
                        // the reply input and "删除" opens showDeleteDialog; at index 1, only "删除"
                        // acts. Each path needs a logged-in user; otherwise a toast shows and the
                        // dialog closes.
                        if (which == 0) {
                            // 回复
                            if (options[0].equals("回复")) {
                                if (!AppContext.getInstance().isLogin()) {
                                    AppContext.showToast("登录后才能回复评论哦~");
                                    dialog.dismiss();
                                    return;
                                }
                                Myflush.this.onReplyClick(position, reply);
                            } else if (options[0].equals("删除")) { // 删除
                                if (!AppContext.getInstance().isLogin()) {
                                    AppContext.showToast("登录后才能删除哦~");
                                    dialog.dismiss();
                                    return;
                                }
                                showDeleteDialog(position, reply);
                            }

                        } else if (which == 1) {
                            if (options[1].equals("删除")) { // 删除
                                if (!AppContext.getInstance().isLogin()) {
                                    AppContext.showToast("登录后才能删除哦~");
                                    dialog.dismiss();
                                    return;
                                }
                                showDeleteDialog(position, reply);
                            }

                        }
                        // Closes the dialog after any choice, including a label that matched
                        // nothing.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void setLoading(boolean flag) {
        }

    }

    /**
     * Positive-button listener for showDeleteDialog that carries the row and reply to delete.
     */
    class Mylistener implements DialogInterface.OnClickListener {
        int position = 0;
        Reply reply;

        public Mylistener(int t, Reply r) {
            position = t;
            reply = r;

        }

        @Override
        public void onClick(DialogInterface v, int which) {
            deleteReply(position, reply);
            v.dismiss();
        }
    }

    /**
     * Confirmation dialog: only the positive button, through Mylistener, calls deleteReply, and
     * the negative button has no listener.
     */
    private void showDeleteDialog(final int position, final Reply reply) {
        CommonDialog dialog = DialogHelper.getCommonDialog(getActivity());
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("要删除此评论信息吗？");
        dialog.setButtonTextColors(Color.parseColor("#303030"), Color.parseColor("#f04c2c"));
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("删除", new Mylistener(position, reply));
        dialog.show();
    }

    /**
     * Deletes on the server using the reply's userId and id. On success it removes that reply from
     * the row at position, read when the answer arrives. A failed result is toasted and a failed
     * request is ignored.
     */
    private void deleteReply(final int position, final Reply reply) {
        String id = reply.userId;
        String feed_id = reply.getId();
        YHXApi.deleteComment(id, feed_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                if (getActivity() == null)
                    return;
                Log.a("删除动态评论", " ==== " + responseString);
                if (!StringUtils.isEmpty(responseString)) {
                    Result result = JsonUtils.parseResult(responseString);
                    if (result.isSuccess()) {
                        Friend tweets = adapter.getItem(position);
                        ArrayList<Reply> replies = tweets.replies;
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
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }


        });
    }

    //回复消息输入界面
    private void showReplyInput(final int position, final Reply reply) {
        // Focuses the input and sets a hint naming the replied-to sender, or clears the hint for a
        // top-level comment.
        replyInput.setFocusable(true);
        replyInput.requestFocus();
        if (reply != null) {
            replyInput.setHint("回复" + reply.sendName + ":");
            replyInput.setHintTextColor(getActivity().getResources().getColor(R.color.color_cecece));
        } else {
            replyInput.setHint("");
        }

        inputPopup.setFocusable(true);
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Shows the input at the bottom of topLayout's window and raises the keyboard 250 ms
        // later.
        inputPopup.showAtLocation(topLayout,
                Gravity.BOTTOM, 0, 0);
        TDevice.showSoftKeyboardDelayed(replyInput, 250);
        // Any dismissal, by sending or by touching outside, goes through dismissHandler, which
        // clears the input after 250 ms.
        inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Message message = new Message();
                message.what = 1;
                dismissHandler.sendMessage(message);
            }
        });

        // The reply-options popup closes as the input opens.
        replyPopup.dismiss();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contont = replyInput.getText().toString();
                if (StringUtils.isEmpty(contont)) {
                    return;
                }
                // The listener is removed after the first non-empty send, so a second tap cannot
                // post again. showReplyInput installs it afresh, as does a failed request.
                final View.OnClickListener sendListener = this;
                sendButton.setOnClickListener(null);
                final Friend friend = adapter.getItem(position);
                // Sends the replied-to reply's id, or "" when reply is null.
                YHXApi.saveComment(AppContext.getInstance().getLoginUser().getUserId(), friend.getId() + "", contont, reply == null ? "" : reply.getId(), new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String responseString) {
                        if (getActivity() == null)
                            return;
                        TDevice.hideSoftKeyboard(replyInput);
                        TDevice.hideSoftKeyboard(getActivity());
                        replyInput.getText().clear();
                        inputPopup.dismiss();
                        Log.a("评论动态", " ==== " + responseString);
                        if (!StringUtils.isEmpty(responseString)) {
                            // When the server returns a non-empty data object, a Reply is built
                            // from its fields and appended to the row's replies, so the list shows
                            // it without a reload. An empty comments value falls back to the
                            // replied-to sender's name, and an empty realname falls back to the
                            // login user's getUserAvatar value.
                            Result result = JsonUtils.parseResult(responseString);
                            if (result.isSuccess()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    if (jsonObject.has("data")) {
                                        String data = jsonObject.optString("data");
                                        if (!StringUtils.isEmpty(data)) {
                                            JSONObject dataObj = jsonObject.getJSONObject("data");
                                            Reply reply1 = new Reply();
                                            String content = dataObj.optString("content").trim();
                                            reply1.setContent(content);
                                            String id = dataObj.optString("id").trim();
                                            reply1.setId(id);
                                            String authodId = dataObj.optString("author").trim();
                                            reply1.setAuthor(authodId);
                                            String useId = dataObj.optString("user_id").trim();
                                            reply1.setUserId(useId);
                                            String comments = dataObj.optString("comments").trim();
                                            reply1.setComments(StringUtils.isEmpty(comments) && reply != null ? reply.sendName : comments);
                                            String realname = dataObj.optString("realname").trim();
                                            reply1.setRealName(StringUtils.isEmpty(realname)? AppContext.getInstance().getLoginUser().getUserAvatar() : realname);
                                            ArrayList<Reply> replies = friend.replies;
                                            replies.add(reply1);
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
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        sendButton.setOnClickListener(sendListener);
                        AppContext.showToast("评论失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so its work runs there. Only
     * message 1, sent when inputPopup is dismissed, does anything.
     */
    Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    postDelayed(new Runnable() {
                        public void run() {
                            TDevice.hideSoftKeyboard(replyInput);
                            TDevice.hideSoftKeyboard(getActivity());
                            replyInput.getText().clear();
                        }
                    }, 250);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * -2 and -1 are WRAP_CONTENT and MATCH_PARENT: replyPopup wraps its content and inputPopup
     * spans the full width. The last argument makes both popups focusable.
     */
    private void initPopupWindows() {
        View friendReplyView = MainActivity.instance.getLayoutInflater().inflate(R.layout.friend_reply, null);
        replyPopup = new PopupWindow(friendReplyView, -2, -2, true);
        replyPopup.setAnimationStyle(R.style.reply_window_anim);
        replyPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        replyPopup.setOutsideTouchable(true);

        View inputView = MainActivity.instance.getLayoutInflater().inflate(R.layout.friend_replay_input, null);
        inputPopup = new PopupWindow(inputView, -1, -2, true);
        inputPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        inputPopup.setOutsideTouchable(true);
        // showReplyInput relies on these two views found in the input layout.
        replyInput = (EditText) inputView.findViewById(R.id.reply);
        sendButton = (Button) inputView.findViewById(R.id.send_msg);
    }

    /**
     * 更新最新评论列表
     */
    public void updateFriendReply(boolean isFirstLoad, String userId, Friend friendNve) {
        // Only a call with isFirstLoad false reaches the adapter; true does nothing.
        if (!isFirstLoad) {
            adapter.updateFriendList(isFirstLoad, userId, friendNve);
        }
    }

    /**
     * Shows the sum as the button text, so 2 and 3 give "5条新消息", and hides the button at 0. The
     * null check covers calls made before injection.
     */
    public void setNewMessageCount(int orderCount, int feedBackCount) {
        if (new_message_btn != null) {
            int msgCount = orderCount + feedBackCount;
            if (msgCount == 0) {
                new_message_btn.setVisibility(View.GONE);
            } else {
                new_message_btn.setVisibility(View.VISIBLE);
                new_message_btn.setText(msgCount + "条新消息");
            }
        }

    }

    /**
     * The bar is hidden in both branches. With a TweetReadBean, its praise and comment counts feed
     * setNewMessageCount.
     */
    public void setNewMessageBar(TweetReadBean talkTweets) {
        if (new_msg_rlayout != null && talkTweets != null) {
            new_msg_rlayout.setVisibility(View.GONE);
            setNewMessageCount(talkTweets.getPraiseNum(), talkTweets.getCommentNum());
        } else if (new_msg_rlayout != null) {
            new_msg_rlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View getScrollableView() {
        return mListView;
    }
}
