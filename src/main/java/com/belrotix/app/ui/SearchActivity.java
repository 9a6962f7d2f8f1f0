/*
 * Runs a keyword search screen with two lists: history suggestions under the search box, and a
 * paged list of teacher entries filled from the network or from a stored cache. A search goes
 * through loadWithCache, which either starts CacheTask to read the stored page or calls
 * requestData. The reply from requestData then passes to responseHandler, then ParserTask, and
 * finally showResults. The fields page and state are shared by all these paths: page picks both
 * the request offset and the cache key, and state blocks new loads while a refresh or page load
 * runs. History is kept in SharedPreferences as one delimited string, newest first, capped at
 * hisNumber entries.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppLocation;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.FindAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.SearchAutoData;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import com.belrotix.app.base.ListBaseAdapter;

public class SearchActivity extends com.belrotix.app.base.BaseActivity implements
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener, android.view.View.OnClickListener, android.widget.AbsListView.OnScrollListener, android.widget.AdapterView.OnItemClickListener {

    /**
     * Reads one cached page off the main thread, keyed by the first execute argument, and shows
     * it; a missing entry shows the load error instead. The context is held weakly so a pending
     * read does not keep the activity alive.
     */
    private class CacheTask extends android.os.AsyncTask<java.lang.String, java.lang.Void, com.belrotix.app.bean.ListEntity<com.belrotix.app.bean.Comment>> {
        private final java.lang.ref.WeakReference<android.content.Context> contextRef;

        @Override
        protected com.belrotix.app.bean.ListEntity<com.belrotix.app.bean.Comment> doInBackground(java.lang.String[] tmp) {
            java.io.Serializable seri = cacheManager.readObject(this.contextRef.get(), tmp[0]);
            if (seri == null) {
                return null;
            }
            return toCommentList(seri);
        }

        @Override
        protected void onPostExecute(
                com.belrotix.app.bean.ListEntity<com.belrotix.app.bean.Comment> results) {
            super.onPostExecute(results);
            if (results != null) {
                showResults(results.getList());
            } else {
                showLoadError(null);
            }
            // Runs whether or not the cache held data, returning state to idle so that scrolling
            // can start the next page load.
            finishRefresh();
        }

        private CacheTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }
    }

    protected boolean canShowList() {
        return true;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // A tap on a position that gives no comment is ignored.
        final com.belrotix.app.bean.Comment comment = adapter.getItem(position);
        if (null != comment) {
            // Opens the teacher detail screen, passing the entry's user id and coordinates as
            // extras.
            Intent intent = new Intent();
            intent.setClass(this, TeacherDetailNewActivity.class);
            intent.putExtra("userId", comment.getUserId());
            intent.putExtra("latitude", comment.getLatitude());
            intent.putExtra("longitude", comment.getLongitude());
            startActivity(intent);
        }
    }

    protected com.belrotix.app.bean.CommentList toCommentList(java.io.Serializable ser) {
        return (com.belrotix.app.bean.CommentList) ser;
    }

    @SuppressWarnings("unchecked")
    protected <T extends android.view.View> T findView(android.view.View view, int id) {

        return (T) view.findViewById(id);
    }

    private void setupFonts() {
        android.widget.TextView[] fontViews = {cancel_btn_tv,
                nothing_state_tv};

        for (int i = 0; i < fontViews.length; i++) {
            FontsManager.getInstance(this).applyFont(fontViews[i]);
        }
        FontsManager.getInstance(this).applyFont(edit_content_tv);
    }

    ///数据请求
    protected void requestData() {
        // Coordinates come from the in-memory app values first. An empty or "0" longitude falls
        // back to the stored values, and if that is still empty or "0" a location fix is started,
        // while this request still goes out with whatever values were found.
        String longitude_l = AppContext.getInstance().longitude;
        String latitude_l = AppContext.getInstance().latitude;

        if (StringUtils.isEmpty(longitude_l) || longitude_l.equals("0")) {
            longitude_l = AppContext.getLongitude();
            latitude_l = AppContext.getLatitude();
        }

        if (StringUtils.isEmpty(longitude_l) || longitude_l.equals("0")) {
            AppLocation.getInstance().startLocation(this);
        }
        // The 12 and page * 12 arguments match getPageSize; for page 2 the second one is 24. The
        // reply arrives in responseHandler.
        YHXApi.loadTeachers(longitude_l, latitude_l, 12, page * 12, 3, 0, keyword, AppContext.getShowCityCode(), responseHandler);
    }

    /**
     * Holds one of the state constants declared further down; scroll-triggered page loads start
     * only while it is stateIdle.
     */
    int state = 0;
    private final int stateRefreshing = 1;

    private void refreshData() {
        state = stateRefreshing;
        adapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
        requestData();
    }

    protected String getRecomCacheKey() {
        return "search_recomlist_" + "_" + page;
    }

    protected FindAdapter adapter;

    /**
     * Error layout state captured in onDestroy and reapplied by initResultList; -1 means nothing
     * was captured.
     */
    protected int savedErrorState = -1;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * ParserTask sets this only when a reply yields no entries, so that showResults can toast a
     * server message. showResults clears it after reading it.
     */
    protected com.belrotix.app.bean.Result result;

    /**
     * itemCount keeps the adapter's data size as it stands after the last showResults.
     */
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        itemCount = adapter.getDataSize();
    }

    private CacheManager cacheManager = new com.belrotix.app.cache.CacheManager();
    private static final java.lang.String typePrefix = "search_type_";
    public static final java.lang.String historyKey = "search_history";

    private android.os.AsyncTask<java.lang.String, java.lang.Void, com.belrotix.app.bean.ListEntity<com.belrotix.app.bean.Comment>> cacheTask;

    protected boolean isPagingEnabled() {
        return true;
    }

    protected java.lang.String getTypePrefix() {
        return typePrefix;
    }

    private ParserTask parserTask;

    protected void showNoData() {
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        adapter.setNoDataText(R.string.no_data_text);
    }

    /**
     * Page 1 gives the key search_recomlist__1_1, because the base key already ends in the page
     * number. The keyword is not part of the key, so the key for a given page is the same whatever
     * was searched.
     */
    final String buildCacheKey() {
        return getRecomCacheKey() + "_" + page;
    }

    protected boolean isCacheable() {
        return true;
    }

    /**
     * assess true asks for fresh data: while online, it stops the first page from being served
     * from an existing cache.
     */
    protected void loadWithCache(boolean assess) {
        final String key = buildCacheKey();

        if (shouldUseCache(assess)) {
            loadCache(key);
        } else {
            requestData();
        }
    }

    /**
     * Uses the cache in three cases: offline; page 0 with an entry and assess false; or a later
     * page whose entry exists and has not expired. For example, online with page 0 and assess
     * true, all three terms are false, so the network is asked.
     */
    protected boolean shouldUseCache(boolean assess) {
        final String key = buildCacheKey();
        // 有网络
        boolean onLine = TDevice.isNetworkAvailable();
        // 获取缓存
        return !onLine || (cacheManager.isCacheExists(this, key) && !assess && page == 0)
                || (cacheManager.isCacheExists(this, key)
                && !cacheManager.isCacheExpired(this, key)
                && page != 0);
    }

    /**
     * Measures the time from the stored refresh stamp for the current key to now, and compares it
     * with getCacheTimeout.
     */
    private boolean isCacheStale() {
        long timeInterval = StringUtils.getTimeDifference(AppContext.getLastRefreshTime(buildCacheKey()),
                StringUtils.getCurrentTimeString());
        return isCacheable() && timeInterval > getCacheTimeout();
    }

    /**
     * Returns 43200 (12 * 3600), compared directly with the result of getTimeDifference in
     * isCacheStale.
     */
    protected long getCacheTimeout() {
        return 12 * 3600;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCacheStale()) {
            onRefresh();
        }
    }

    /**
     * Any running cache read is cancelled first, so an older read cannot show its page after this
     * one.
     */
    final void loadCache(String key) {
        cancelCacheTask();
        cacheTask = new com.belrotix.app.ui.SearchActivity.CacheTask(this).execute(key);
    }

    private void cancelCacheTask() {
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    protected void showResults(java.util.List<com.belrotix.app.bean.Comment> apres) {
        // A null list is treated as an empty page.
        if (apres == null) {
            apres = new java.util.ArrayList<com.belrotix.app.bean.Comment>();
        }

        if (result != null && !result.isSuccess()) {
            // 服务器错误
            com.belrotix.app.AppContext.showToast(result.getMessage());
        }
        result = null;

        // 显示listview
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        // Page 0 replaces the list contents, while later pages are appended.
        if (page == 0) {
            adapter.clear();
        }

        // Adapter state is 0 when nothing would be shown at all, 2 when this page is empty or is a
        // short first page, and 1 otherwise. For example, a first page of 7 against a page size of
        // 12 gives 2, while a later page of 7 gives 1.
        int states;
        if ((adapter.getCount() + apres.size()) == 0) {
            states = 0;

            mListView.setDividerHeight(0);
        } else if (apres.size() == 0 || (apres.size() < getPageSize() && page == 0)) {
            states = 2;
            adapter.notifyDataSetChanged();

        } else {
            states = 1;
        }
        adapter.setState(states);
        adapter.addData(apres);
        if (adapter.getCount() == 1) {
            //size为1界时，如果有自定义的emptyview则显示它
            if (hasCustomEmptyView()) {
                mErrorLayout.setNoDataContent(getString(R.string.error_view_no_searche_data));
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                adapter.setNoDataText(R.string.error_view_no_searche_data);
                adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);

                mListView.setDividerHeight(0);
                adapter.notifyDataSetChanged();
            }
        }
        // Notifies the list of the change and records the new data size in itemCount.
        refreshAdapter();
        if (itemCount < adapter.getCount() - 1) {
            int position = adapter.getCount() - 1;
        }
    }

    protected boolean hasCustomEmptyView() {
        return false;
    }

    protected int getPageSize() {
        return 12;
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh or page load is running. Before the first successful response
        // (loaded), it only stops the indicator.
        if (state == stateRefreshing || state == stateLoadingMore) {
            return;
        }
        if (!loaded) {
            finishRefresh();
            return;
        }
        // Jumps back to the top and shows the spinner. startRefreshing also disables the swipe
        // gesture, so a second pull cannot start during the load.
        mListView.setSelection(0);

        startRefreshing();
        page = 0;
        state = stateRefreshing;
        loadWithCache(true);
    }

    protected void onRefreshReset() {
    }

    /**
     * Only a first page with no cache entry gets the full-screen network error, which can be
     * tapped to retry. Otherwise the rows stay visible and the adapter moves to its network-error
     * state, which lets a scroll to the end retry the same page.
     */
    protected void showLoadError(String errorMessage) {
        if (page == 0
                && !cacheManager.isCacheExists(this, buildCacheKey())
                ) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Cache reads and successful parses end here. Resetting state to idle is what lets onScroll
     * and onScrollStateChanged start another load.
     */
    protected void finishRefresh() {
        stopRefreshing();
        state = stateIdle;
    }

    private void startRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void stopRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * A newer reply cancels the parse still running for the previous one, so stale results are not
     * shown.
     */
    final void parseResponse(String resStr) {
        cancelParseTask();
        parserTask = new ParserTask(resStr);
        parserTask.execute();
    }

    private void cancelParseTask() {
        if (parserTask != null) {
            parserTask.cancel(true);
            parserTask = null;
        }
    }

    protected com.belrotix.app.bean.CommentList parseComments(String res) throws Exception {
        return com.belrotix.app.util.JsonUtils.parseComments(res);
    }

    /**
     * Parses the reply text off the main thread, then on the main thread shows the list. If
     * parsing throws, it loads the cached page for the current key instead. It writes the outer
     * result field only when the parsed list is null or empty.
     */
    class ParserTask extends android.os.AsyncTask<java.lang.Void, java.lang.Void, java.lang.String> {
        private final java.lang.String resStr;
        private boolean parsingFailed;
        private java.util.List<com.belrotix.app.bean.Comment> apbeans;

        public ParserTask(String resStr) {
            super();
            this.resStr = resStr;
        }

        @Override
        protected java.lang.String doInBackground(java.lang.Void[] arg0) {
            try {
                apbeans = parseComments(resStr).getList();
                if (apbeans == null || apbeans.size() <= 0) {
                    result = JsonUtils.parseResult(resStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                parsingFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(java.lang.String result) {
            super.onPostExecute(result);
            if (parsingFailed) {
                loadCache(buildCacheKey());
            } else {
                showResults(apbeans);
                finishRefresh();
            }
        }
    }

    /**
     * Writes one serializable object under a cache key off the main thread, holding the context
     * weakly.
     */
    private class SaveCacheTask extends android.os.AsyncTask<java.lang.Void, java.lang.Void, java.lang.Void> {

        private final java.lang.ref.WeakReference<android.content.Context> contextRef;

        private final java.io.Serializable data;

        private final java.lang.String cacheKey;

        private SaveCacheTask(Context context, Serializable data, String cacheKey) {
            this.contextRef = new WeakReference<>(context);
            this.data = data;
            this.cacheKey = cacheKey;
        }

        @Override
        protected Void doInBackground(Void[] params) {

            cacheManager.saveObject(contextRef.get(), data, cacheKey);
            return null;
        }
    }

    /**
     * Becomes true only in responseHandler's success path, so a load served purely from the cache
     * leaves it false.
     */
    boolean loaded;

    /**
     * When history exists, this shows the suggestion list and the nothing layout but hides the
     * empty-state image and text; with no history it shows the empty state instead. With flag
     * false, only autoDataList is rebuilt and the adapter is left alone, which filterAutoList
     * relies on before it filters.
     */
    public void loadHistory(boolean flag) {
        final android.content.SharedPreferences historyPrefs = this.hostContext.getSharedPreferences(historyKey, android.content.Context.MODE_PRIVATE);
        String contentStr = historyPrefs.getString(historyKey, "");

        if (!com.belrotix.app.util.StringUtils.isEmpty(contentStr)) {
            mListView.setVisibility(View.GONE);
            mAutoListView.setVisibility(View.VISIBLE);
            nothing_seacher_ima.setVisibility(View.GONE);
            nothing_state_tv.setVisibility(View.GONE);
            nothing_llayout.setVisibility(View.VISIBLE);
            // For example, "b<&&>a<&&>" splits into two entries, because split drops trailing
            // empty strings; at most hisNumber of them are kept.
            String[] hisArrays = contentStr.split("<&&>");
            int length = hisArrays.length;
            if (length >= hisNumber) {
                length = hisNumber;
            }
            this.autoDataList.clear();
            for (int i = 0; i < length; i++) {
                SearchAutoData data = new SearchAutoData();
                data.setContent(hisArrays[i]);
                this.autoDataList.add(data);
            }
            if (flag) {
                this.autoAdapter.setData(this.autoDataList);
            }
        } else {
            mListView.setVisibility(View.GONE);
            mAutoListView.setVisibility(View.GONE);
            nothing_llayout.setVisibility(View.VISIBLE);
            nothing_seacher_ima.setVisibility(View.VISIBLE);
            nothing_state_tv.setVisibility(View.VISIBLE);
        }

        if (flag) {
            this.autoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides both lists, shows the empty-state image and text, and empties both the history data
     * and the suggestion adapter.
     */
    public void showEmptyState() {

        mListView.setVisibility(View.GONE);
        mAutoListView.setVisibility(View.GONE);
        nothing_llayout.setVisibility(View.VISIBLE);
        nothing_seacher_ima.setVisibility(View.VISIBLE);
        nothing_state_tv.setVisibility(View.VISIBLE);

        this.autoDataList.clear();
        this.autoAdapter.clear();
    }

    /**
     * The adapter must exist and be attached before loadHistory(true) passes data to it.
     */
    private void setupAutoList() {
        autoAdapter = new com.belrotix.app.adapter.SearchAutoAdapter(this);
        this.mAutoListView.setAdapter(this.autoAdapter);
        loadHistory(true);
        edit_content_tv.addTextChangedListener(new SearchActivity$2(this));
    }

    /**
     * Does the same as the keyboard search action but takes the keyword from the caller. The box
     * is filled first because saveHistory reads the box text.
     */
    public void search(String keyword) {
        edit_content_tv.setText(keyword);
        mListView.setVisibility(View.VISIBLE);
        mAutoListView.setVisibility(View.GONE);
        nothing_llayout.setVisibility(View.GONE);
        ///查询操作
        saveHistory();
        this.keyword = keyword;
        TDevice.hideSoftKeyboard(activity);
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        this.state = stateIdle;
        this.page = 0;
        loadWithCache(false);
    }

    private static final java.lang.String recomListPrefix = "search_recomlist_";
    protected int page = 0;
    protected int firstPage = 1;
    private ArrayList<SearchAutoData> autoDataList = new ArrayList<>();

    private Context hostContext;
    SearchActivity activity;
    String keyword;

    private com.belrotix.app.adapter.SearchAutoAdapter autoAdapter;

    /**
     * There is one shared handler, so a reply acts on page and state as they are when it arrives,
     * not as they were when the request was sent.
     */
    com.loopj.android.http.TextHttpResponseHandler responseHandler = new SearchActivity$1(this);

    private int itemCount = 0;

    @InjectView(R.id.iv_clear_search)
    ImageView iv_clear_search;
    @InjectView(R.id.edit_content_tv)
    EditText edit_content_tv;
    @InjectView(R.id.cancel_btn_tv)
    TextView cancel_btn_tv;
    @InjectView(R.id.auto_listview)
    ListView mAutoListView;
    @InjectView(R.id.listview_top_btn)
    Button listview_top_btn;
    @InjectView(R.id.nothing_llayout)
    RelativeLayout nothing_llayout;
    @InjectView(R.id.nothing_state_tv)
    TextView nothing_state_tv;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    @InjectView(R.id.listview)
    protected ListView mListView;
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.nothing_seacher_ima)
    ImageView nothing_seacher_ima;


    /**
     * ButterKnife.inject must come before bindListeners, setupAutoList and setupFonts, since all
     * three use the injected views.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_new_layout);
        setTitleName("搜索页");
        this.hostContext = this;
        activity = this;
        PushAgent.getInstance(this).onAppStart();

        ButterKnife.inject(this);
        bindListeners();
        setupAutoList();
        setupFonts();
        AppManager.getInstance().pushActivity(this);


    }


    /**
     * Empty input shows the full history through the adapter. Otherwise the history is reloaded
     * into autoDataList only, and the entries that start with the typed text, ignoring case,
     * replace the adapter's contents. For example, typing "ma" against history "Math" and "art"
     * leaves only "Math".
     */
    public void filterAutoList(CharSequence es) {
        if ((es == null) || (es.length() == 0)) {
            synchronized (lock) {
                loadHistory(true);
            }
        } else {
            loadHistory(false);
            String typed = es.toString().toLowerCase();
            int total = this.autoDataList.size();
            ArrayList<SearchAutoData> filterList = new ArrayList<SearchAutoData>();

            for (int position = 0; position < total; ++position) {
                String content = this.autoDataList.get(position).getContent();
                if (content.toLowerCase().startsWith(typed)) {
                    SearchAutoData entity = new SearchAutoData();
                    entity.setContent(content);
                    filterList.add(entity);
                }
            }

            autoAdapter.clear();

            autoAdapter.addData(filterList);
        }
    }

    /**
     * Also hides the clear icon until something is typed, schedules the keyboard to open, and sets
     * up the result list.
     */
    private void bindListeners() {
        edit_content_tv.setOnClickListener(this);

        cancel_btn_tv.setOnClickListener(this);

        listview_top_btn.setOnClickListener(this);

        iv_clear_search.setOnClickListener(this);
        iv_clear_search.setVisibility(View.GONE);

        edit_content_tv.setOnEditorActionListener(new SearchActivity$3(this));

        TDevice.showSoftKeyboardDelayed(edit_content_tv, 500);

        initResultList();
    }

    private final Object lock = new Object();

    // History is kept as one string of entries joined by "<&&>", newest first, at most hisNumber entries
    protected void saveHistory() {
        String content = edit_content_tv.getText().toString().trim();
        if (content.length() < 1) {
            return;
        }
        android.content.SharedPreferences historyPrefs = getSharedPreferences(historyKey, android.content.Context.MODE_PRIVATE);
        String contentStr = historyPrefs.getString(historyKey, "").trim();
        if (StringUtils.isEmpty(contentStr)) {
            contentStr = content + "<&&>";
        } else {
            // An existing entry is removed before the new one is put in front, so a repeated
            // search moves to the top instead of appearing twice. For example, with "a<&&>b<&&>"
            // stored, saving "b" gives "b<&&>a<&&>".
            if (contentStr.contains(content)) {
                contentStr = contentStr.replace(content + "<&&>", "");
            }

            contentStr = content + "<&&>" + contentStr;
        }
        // After capping at hisNumber, each kept entry is written back followed by the delimiter,
        // and commit writes the preference synchronously.
        String[] hisArrays = contentStr.split("<&&>");
        int length = hisArrays.length;
        if (length >= hisNumber) {
            length = hisNumber;
        }

        String writeStr = "";
        for (int i = 0; i < length; i++) {
            writeStr += hisArrays[i] + "<&&>";
        }
        historyPrefs.edit().putString(historyKey, writeStr).commit();
    }

    private static final int hisNumber = 5;

    /**
     * 初始化搜索详情结果列表
     */
    private void initResultList() {

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        mErrorLayout.setOnLayoutClickListener(new SearchActivity$4(this));
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // An existing adapter is reused; otherwise createAdapter builds one. The footer is turned
        // off in both cases.
        if (adapter != null) {
            adapter.setShowFooter(false);
            mListView.setAdapter(adapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            adapter = createAdapter();
            adapter.setShowFooter(false);
            mListView.setAdapter(adapter);
            if (!canShowList()) {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        // A state captured in onDestroy overrides whatever was chosen above.
        if (savedErrorState != -1) {
            mErrorLayout.setErrorType(savedErrorState);
        }
    }

    /**
     * State values are idle 0, refreshing 1 (declared earlier), loading more 2 and done 3.
     * onScroll starts no load while state is done, loading more or refreshing.
     */
    private final int stateIdle = 0;
    private final int stateOther = 4;
    private final int stateLoadingMore = 2;
    private final int stateDone = 3;

    private final int fallbackState = stateDone;
    private final int initialState = stateIdle;

    protected FindAdapter createAdapter() {
        return new FindAdapter(this);
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancel_btn_tv:
                TDevice.hideSoftKeyboard(SearchActivity.this);
                finish();
                break;

            // Scrolls the result list back to the top, animated on SDK 8 and later.
            case R.id.listview_top_btn:
                if (Build.VERSION.SDK_INT >= 8) {
                    mListView.smoothScrollToPosition(0);
                } else {
                    mListView.setSelectionFromTop(0, 0);
                }
                break;

            // Tapping the search box brings the history list back.
            case R.id.edit_content_tv:

                loadHistory(true);
                break;

            // Clears the text, refocuses the box and shows the full history with the keyboard
            // raised.
            case R.id.iv_clear_search:
                edit_content_tv.getText().clear();
                edit_content_tv.requestFocus();
                TDevice.showSoftKeyboardDelayed(edit_content_tv, 10);
                loadHistory(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The back-to-top button appears once the fifth row, at index 4, is the first visible row.
        if (firstVisibleItem >= 4)
            listview_top_btn.setVisibility(View.VISIBLE);
        else
            listview_top_btn.setVisibility(View.GONE);
        // Loads the next page when the last row is visible, the activity is idle and the adapter
        // is in its load-more state. Because page advances before loadWithCache(true), that page
        // comes from the cache only when offline or when its entry exists and has not expired.
        if (state != stateDone && state != stateLoadingMore && state != stateRefreshing) {
            if (adapter != null && adapter.getDataSize() > 0) {
                // 判断是否滚动到底部、是否有必要加载更多,加载更多
                if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                    if (state == stateIdle && adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                        // 设置状态
                        state = stateLoadingMore;
                        page++;

                        loadWithCache(true);
                    }
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
        // Also checks whether the adapter's footer is the last visible row; any exception from
        // that lookup counts as not being at the end.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (state == stateLoadingMore || state == stateRefreshing) {
            return;
        }

        // 判断是否滚动到底部
        boolean scrollEnd = false;
        try {
            if (view.getPositionForView(adapter.getFooterView()) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (state == stateIdle && scrollEnd) {
            // In the network-error state the same page is requested again, while in the load-more
            // state page first moves forward by one.
            if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                state = stateLoadingMore;
                if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                    page++;
                }
                loadWithCache(false);
                adapter.setFooterViewLoading(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the error layout state before teardown and cancels pending cache and parse tasks
        // so they cannot update this activity's views afterwards. It also stops any location fix
        // that requestData may have started.
        savedErrorState = mErrorLayout.getErrorState();
        cancelCacheTask();
        cancelParseTask();
        AppLocation.getInstance().stopLocation();
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

}
