/*
 * Shows the logged-in user's lesson orders as a paged list with pull-to-refresh, a page load
 * triggered by scrolling, and a fallback to a cache kept for each page. A load runs from loadData
 * to requestData, which asks YHXApi for 12 orders at offset pageIndex*12. On success ParserTask
 * parses the body off the UI thread, then SaveCacheTask stores the result under the page's cache
 * key and showOrders fills the adapter. On a network failure or a parse error, CacheTask reads
 * that key instead. The loadState and pageIndex fields are shared by every entry point and gate
 * new loads until finishLoading resets loadState to STATE_NONE.
 */
package com.belrotix.app.ui;

import android.content.Context;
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
import com.belrotix.app.adapter.LessonOrderAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.LessonOrderBean;
import com.belrotix.app.bean.LessonOrderBeanList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import org.apache.http.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.belrotix.app.base.ListBaseAdapter;

public class LessonOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Values held in loadState; REFRESHING or LOADMORE blocks pulls and scroll loads until
     * finishLoading sets NONE again.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESHING = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;
    private static final String CACHE_KEY_PREFIX = "yhx_lesson_order_";
    /**
     * Static, so every instance of this activity reads and writes the same value.
     */
    public static int loadState = STATE_NONE;// 0表示没有加载 1表示正在加载t
    private Context context;
    /**
     * Both tasks are kept so a new load can cancel the previous one and onDestroy can cancel
     * whichever is still running.
     */
    private ParserTask parserTask;
    private AsyncTask<String, Void, ListEntity<LessonOrderBean>> cacheTask;

    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    @InjectView(R.id.back_layaout)
    RelativeLayout back_layaout;
    @InjectView(R.id.title_tv)
    TextView title_tv;

    /**
     * Last entity parsed from the network or read from cache; ParserTask assigns it on its
     * background thread.
     */
    ListEntity<LessonOrderBean> listEntity;

    @InjectView(R.id.listview)
    protected ListView mListView;



    protected LessonOrderAdapter adapter;

    /**
     * Envelope of the latest response; showOrders toasts its message when it is not a success.
     */
    protected Result result;

    /**
     * -1 means none; any other value overrides the error layout at the end of initViews.
     */
    protected int pendingErrorState = -1;
    /**
     * Zero-based; each page covers 12 orders, so page 2 starts at offset 24.
     */
    int pageIndex = 0; // 页面索引
    private int lastItemCount = 0;
    private CacheManager cacheManager = new CacheManager();

    protected int getLayoutId() {
        return R.layout.activity_kechengdingdan;
    }

    protected LessonOrderAdapter createAdapter() {
        return new LessonOrderAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.inject, or the required views are not
        // found.
        setContentView(getLayoutId());
        setTitleName("课程订单");
        context = this;
        PushAgent.getInstance(this).onAppStart();
        ButterKnife.inject(this);
        initViews();

        AppManager.getInstance().pushActivity(this);
    }
    private void initViews() {
        FontsManager.getInstance(this).applyFont(title_tv);
        back_layaout.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        // Tapping the error layout retries from the first page with the loading indicator shown.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pageIndex = 0;
                loadState = STATE_REFRESHING;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(true);
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        // An existing adapter is reattached without loading; a new one triggers the first load
        // below.
        if (adapter != null) {
            adapter.setShowFooter(false);
            mListView.setAdapter(adapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            adapter = createAdapter();
            adapter.setShowFooter(false);
            mListView.setAdapter(adapter);
            // Returns true in this class, so a freshly created adapter always starts the first
            // network load.
            if (isCacheLoadOnStart()) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadState = STATE_NONE;
                loadData(false);
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }

        if (pendingErrorState != -1) {
            mErrorLayout.setErrorType(pendingErrorState);
        }
    }
    @Override
    public void onRefresh() {

        // A pull during a running refresh or page load is ignored, so requests never overlap.
        if (loadState != STATE_REFRESHING && loadState != STATE_LOADMORE) {
            mListView.setSelection(0);
            // Also disables the swipe layout, so a second pull cannot start until hideRefreshing.
            showRefreshing();
            pageIndex = 0;
            loadState = STATE_REFRESHING;

            loadData(true);
        }
    }

    protected String getCacheKeyBase() {
        // Example: user 7 and pageIndex 2 give "yhx_lesson_order_7_2", because the prefix already
        // ends in "_".
        return CACHE_KEY_PREFIX + AppContext.getInstance().getLoginUser().getUserId() + "_" + pageIndex;
    }

    protected LessonOrderBeanList parseLessonOrders(String responseString) throws Exception {
        return JsonUtils.parseLessonOrders(responseString);
    }

    protected LessonOrderBeanList toLessonOrderList(Serializable data) {
        LessonOrderBeanList list = (LessonOrderBeanList) data;
        return list;
    }

    /**
     * Limit 12 matches getPageSize(), which showOrders uses to detect a short first page.
     */
    protected void requestData() {
        int page = pageIndex * 12;
        YHXApi.getOrderList(AppContext.getInstance().getLoginUser().getUserId(), 12, page, responseHandler);
    }
    TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

        @Override
        public void onSuccess(int arg0, Header[] arg1,
                              String responseString) {
            // Parsed before the list so that showOrders can report a server-side failure message.
            result = JsonUtils.parseResult(responseString);
            // Only first-page responses record the refresh time that shouldRefresh reads in
            // onResume.
            if (pageIndex == 0 && isCacheExpiryEnabled()) {
                AppContext.putLastRefreshTime(getCurrentCacheKey(), StringUtils.getCurrentTimeString());
            }
            if (loadState == STATE_REFRESHING) {
                onPageEmpty();
            }
            parseAsync(responseString);

        }

        @Override
        public void onFailure(int arg0, Header[] arg1,
                              String responseString, Throwable arg3) {

            // A failed request falls back to the cached copy of the same page.
            loadFromCache(getCurrentCacheKey());
        }
    };

    protected boolean isEmptyHintEnabled() {
        return true;
    }

    private void refreshAdapterState() {
        adapter.notifyDataSetChanged();
        lastItemCount = adapter.getDataSize();
    }

    protected boolean isPagingEnabled() {
        return true;
    }

    protected boolean isCacheLoadOnStart() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long id) {

    }

    /**
     * Example: user 7 and pageIndex 2 give "yhx_lesson_order_7_2_2".
     */
    final String getCurrentCacheKey() {
        // Depends on pageIndex, so it must be called after pageIndex is set for the load.
        return new StringBuilder(getCacheKeyBase()).append("_").append(pageIndex)
                .toString();
    }

    protected boolean isCacheExpiryEnabled() {
        return true;
    }

    /**
     * Always goes to the network; the cache is read only after a failure or a parse error.
     */
    protected void loadData(boolean isRefresh) {
        getCurrentCacheKey();
        requestData();
    }

    /**
     * Since && binds tighter than ||, this is true when offline, or when page 0 is cached and this
     * is not a refresh, or when a later page has an unexpired cache.
     */
    protected boolean shouldLoadFromCache(boolean isRefresh) {
        final String key = getCurrentCacheKey();
        return !TDevice.isNetworkAvailable()
                || (cacheManager.isCacheExists(context, key) && !isRefresh && pageIndex == 0)
                || cacheManager.isCacheExists(context, key)
                && !cacheManager.isCacheExpired(context, key) && pageIndex != 0;
    }

    /**
     * Uses the key for the current pageIndex, and that key has a stored time only if page 0 was
     * loaded while pageIndex was 0.
     */
    private boolean shouldRefresh() {
        final String cacheKey = getCurrentCacheKey();

        final String modifiedTime = AppContext.getLastRefreshTime(cacheKey);

        final long lastUpdateTimeInMillis = StringUtils
                .getTimeDifference(modifiedTime, StringUtils.getCurrentTimeString());

        return isCacheExpiryEnabled()
                && lastUpdateTimeInMillis > getCacheExpireSeconds();
    }

    protected long getCacheExpireSeconds() {
        return 43200;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layaout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any earlier read so only one cached result reaches the UI.
     */
    final void loadFromCache(String key) {
        cancelCacheTask();

        cacheTask = new CacheTask(context).execute(key);
    }

    private class CacheTask extends AsyncTask<String, Void, ListEntity<LessonOrderBean>> {
        private final WeakReference<Context> contextRef;

        private CacheTask(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<LessonOrderBean> doInBackground(
                String... params) {

            final Serializable data = cacheManager
                    .readObject(contextRef.get(), params[0]);
            // Nothing cached for the key; onPostExecute then reports the load as failed.
            if (data == null) {
                return null;
            }
            // The stored object is the entity that SaveCacheTask wrote from parseLessonOrders, so
            // it casts to LessonOrderBeanList.
            return toLessonOrderList(data);
        }

        @Override
        protected void onPostExecute(ListEntity<LessonOrderBean> list) {
            super.onPostExecute(list);
            if (list != null) {
                listEntity = list;
                showOrders(list.getList());

            } else {
                onLoadFailed(null);
            }

            // Runs on both branches, so loadState returns to NONE even when the cache is empty.
            finishLoading();
        }
    }

    private void cancelCacheTask() {
        if (null != cacheTask) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    /**
     * Null becomes an empty list. Adapter state: 0 when adapter and page are both empty; 2 when
     * the page is empty or page 0 has under 12 orders; otherwise 1, which lets scrolling load the
     * next page. For example, 5 orders on page 0 give 2, and 5 orders on page 1 give 1.
     */
    protected void showOrders(List<LessonOrderBean> orders) {
        if (orders == null) {
            orders = new ArrayList<LessonOrderBean>();
        }

        if (result != null && !result.isSuccess()) {
            AppContext.showToast(result.getMessage());
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        if (pageIndex == 0) {
            // A first-page load replaces the list instead of appending.
            adapter.clear();
        }
        int adapterState;
        if ((adapter.getCount() + orders.size()) == 0) {
            adapterState = 0;
        } else if (orders.size() == 0
                || (orders.size() < getPageSize() && pageIndex == 0)) {
            adapterState = 2;
            adapter.notifyDataSetChanged();
        } else {
            adapterState = 1;
        }

        adapter.setState(adapterState);
        adapter.addData(orders);

        // A count of exactly 1 after adding is handled as no data: either the full-screen no-order
        // hint or, with hints off, the adapter's empty-item state.
        if (adapter.getCount() == 1) {
            if (isEmptyHintEnabled()) {
                mErrorLayout.setNoDataContent(getString(R.string.error_view_no_lessonorder_data));
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                adapter.notifyDataSetChanged();
            }
        }
        // Records the item count after notifying, for comparison on the next call.
        refreshAdapterState();

        if (lastItemCount < adapter.getCount() - 1) {
            int newItemIndex = adapter.getCount() - 1;

        }
    }

    protected int getPageSize() {
        return 12;
    }

    protected void onPageEmpty() {

    }

    /**
     * The full-screen error appears only on the first page with no cache file; otherwise the list
     * stays and the adapter shows its network-error state.
     */
    protected void onLoadFailed(String message) {
        if (pageIndex == 0
                && !cacheManager.isCacheExists(context,getCurrentCacheKey())) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            adapter.notifyDataSetChanged();
        }
    }

    protected void finishLoading() {
        hideRefreshing();
        loadState = STATE_NONE;

    }

    // 显示下拉加载View
    private void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabled while refreshing so no second pull can start; hideRefreshing re-enables it.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    // 隐藏下拉加载View
    private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Cancelling the previous parse means its onPostExecute is skipped, so an older response
     * cannot overwrite a newer one.
     */
    final void parseAsync(String responseString) {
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

    class ParserTask extends AsyncTask<Void, Void, String> {

        private final String responseString;
        private boolean parserError;
        private List<LessonOrderBean> list;

        public ParserTask(String responseString) {
            this.responseString = responseString;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Any exception, including a null entity, sets parserError instead of reaching the
                // UI thread.
                final ListEntity<LessonOrderBean> listBase = parseLessonOrders(responseString);

                listEntity = listBase;
                list = listBase.getList();
                // A body with no list is parsed again as a Result so showOrders can toast its
                // message, then shows an empty list.
                if (list == null) {
                    result = JsonUtils.parseResult(responseString);
                }
            } catch (Exception e) {
                e.printStackTrace();
                parserError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String errorMsg) {
            super.onPostExecute(errorMsg);
            if (parserError) {
                // Falls back to the cache; CacheTask calls finishLoading itself, so it is not
                // called here.
                loadFromCache(getCurrentCacheKey());
            } else {
                // Caches under the key for the current pageIndex before the orders are shown; this
                // task is not kept or cancelled.
                new SaveCacheTask(context, listEntity, getCurrentCacheKey()).execute();
                showOrders(list);
                finishLoading();
            }
        }
    }

    private class SaveCacheTask extends
            AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final Serializable data;
        private final String key;

        private SaveCacheTask(Context context, Serializable data, String key) {
            this.contextRef = new WeakReference<Context>(context);
            this.data = data;
            this.key = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            cacheManager.saveObject(contextRef.get(), data, key);
            return null;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 数据为空或是正在加载，不处理
        if (adapter == null || adapter.getCount() == 0)
            return;
        if (loadState == STATE_LOADMORE || loadState == STATE_REFRESHING)
            return;
        boolean scrollEnd = false;
        try {
            // The end is reached when the adapter's footer is the last visible row; any exception
            // counts as not at the end.
            if (view.getPositionForView(adapter.getFooterView()) == view
                    .getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        int state = adapter.getState();
        if (loadState == STATE_NONE && scrollEnd) {
            // State 1 loads the next page; state 5 retries the current one.
            if (state == 1
                    || state == 5) {

                // Incremented before loadData so the request offset and cache key use the new
                // page. A state 5 retry asks for the failed page again.
                if (state == 1) {
                    pageIndex++;
                }
                loadState = STATE_LOADMORE;

                loadData(false);
                // Footer shows loading until finishLoading or showOrders changes the adapter
                // state.
                adapter.setFooterViewLoading(this);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Runs on every scroll callback, so any active load or the no-more state returns early.
        if (loadState == STATE_NOMORE || loadState == STATE_LOADMORE
                || loadState == STATE_REFRESHING)
            return;

        if (adapter == null || adapter.getDataSize() <= 0) {
            return;
        }
        // The last row is visible; for example, with 13 rows the last visible position is 12.
        if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {

            if (loadState == STATE_NONE
                    && adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                loadState = STATE_LOADMORE;
                pageIndex++;

                loadData(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return when the stored refresh time for the current key is older than
        // getCacheExpireSeconds().
        if (shouldRefresh()) {
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both tasks are cancelled before the activity is removed from AppManager so neither
        // updates this activity after it is destroyed.
        cancelCacheTask();
        cancelParserTask();
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
