/*
 * Shows the logged-in user's coupons in a pull-to-refresh list. It runs either as a plain list
 * with a box for adding a coupon code or, when started with the use_coupon extra, as a picker with
 * a no-coupon option. loadData asks the server for a page of 12 through listHandler. A reply is
 * parsed off the main thread by ParserTask, saved by SaveCacheTask and shown by showCoupons, while
 * a failed request or parse falls back to CacheTask reading the page stored under getPageCacheKey.
 * Each path that starts a load sets the static refreshState before calling loadData, and
 * resetRefreshState returns it to idle once the reply or cache has been handled.
 */
package com.belrotix.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.belrotix.app.adapter.MyCouponAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.CouponListBean;
import com.belrotix.app.bean.CouponListBeanList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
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
 * Registers itself as the refresh, click, scroll and item-click listener. The scroll callbacks
 * drive paging, and the click handler covers the back, add-coupon and no-coupon actions, routed by
 * view id.
 */
public class MyCouponActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    private Context context;
    private MyCouponActivity self;

    /**
     * Values for refreshState. The paging guards test STATE_IDLE, STATE_REFRESHING and
     * STATE_LOADING_MORE, and onScroll also checks STATE_NO_MORE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_REFRESHING = 1;
    public static final int STATE_LOADING_MORE = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_ERROR = 4;

    @InjectView(R.id.add_coupon_layout)
    RelativeLayout add_coupon_layout;
    @InjectView(R.id.edit_content_tv)
    EditText edit_content_tv;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    @InjectView(R.id.unuse_coupon_layout)
    RelativeLayout unuse_coupon_layout;
    @InjectView(R.id.unuse_coupon_tv)
    TextView unuse_coupon_tv;
    @InjectView(R.id.back_layaout)
    RelativeLayout back_layaout;
    @InjectView(R.id.title_tv)
    TextView title_tv;

    @InjectView(R.id.add_btn_tv)
    TextView add_btn_tv;

    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.listview)
    protected ListView mListView;
    /**
     * Static, so its value is shared by every instance of the activity and outlives any one of
     * them. initViews sets it to STATE_IDLE before the first automatic load.
     */
    public static int refreshState = STATE_IDLE;
    protected MyCouponAdapter adapter;
    /**
     * Holds the status parsed from the latest server reply. Both response handlers write it, and
     * so does ParserTask when a page is empty; showCoupons toasts its message when it is not a
     * success.
     */
    protected Result result;

    /**
     * -1 means no override; any other value is applied to mErrorLayout at the end of initViews,
     * after the loading state has been set.
     */
    protected int emptyState = -1;
    /**
     * Zero-based page index; requestCouponList turns it into an offset, so page 2 asks for 12 rows
     * starting at row 24.
     */
    int page = 0;

    protected int getLayoutId() {
        return R.layout.activity_kechengdingdan;
    }

    protected MyCouponAdapter createAdapter() {
        return new MyCouponAdapter(this);
    }

    /**
     * Order matters here. The layout is set before ButterKnife.inject looks up views in it, and
     * useCoupon is read from the intent before initViews, which branches on it. The activity is
     * pushed to AppManager here and removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        setTitleName("优惠券");
        context = this;
        PushAgent.getInstance(this).onAppStart();
        ButterKnife.inject(this);

        useCoupon  = this.getIntent().getBooleanExtra("use_coupon", false);
        initViews();

        initFonts();

        AppManager.getInstance().pushActivity(this);

    }

    private void initFonts() {
        TextView[] arrayOfTextView = new TextView[2];
        arrayOfTextView[0] = this.title_tv;
        arrayOfTextView[1] = this.add_btn_tv;
        for (int i = 0; i < arrayOfTextView.length; i++) {
            FontsManager.getInstance(this).applyFont(arrayOfTextView[i]);
        }
        FontsManager.getInstance(this).applyFont(this.edit_content_tv);
    }

    /**
     * Picker mode hides the add-coupon row and shows the no-coupon option, and the plain list does
     * the reverse. The adapter's clickEnabled follows the same flag.
     */
    private void initViews() {

        if(useCoupon) {
            this.title_tv.setText("优惠券");
            this.add_coupon_layout.setVisibility(View.GONE);
            this.unuse_coupon_layout.setVisibility(View.VISIBLE);
            this.unuse_coupon_tv.setOnClickListener(this);
        }else{
            this.title_tv.setText("我的优惠券");
            this.add_coupon_layout.setVisibility(View.VISIBLE);
            this.unuse_coupon_layout.setVisibility(View.GONE);
        }

        this.add_btn_tv.setOnClickListener(this);
        this.back_layaout.setOnClickListener(this);


        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        // Tapping the error layout restarts from page 0 in the refreshing state, the same state
        // onRefresh sets, so the reply replaces the list.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                refreshState = STATE_REFRESHING;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(true);//reload data
            }
        });

        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        if (adapter != null) {
            adapter.setShowFooter(false);
            mListView.setAdapter(adapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            adapter = createAdapter();
            adapter.setShowFooter(false);
            adapter.clickEnabled = useCoupon;
            mListView.setAdapter(adapter);
            // This first load runs with refreshState set to idle rather than refreshing, so
            // listHandler skips onDataRefreshed for it. showCoupons still clears the adapter
            // because page is 0.
            if (isAutoLoadEnabled()) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refreshState = STATE_IDLE;
                loadData(false);
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        if (emptyState != -1) {
            mErrorLayout.setErrorType(emptyState);
        }

    }

    @Override
    public void onRefresh() {
        // Ignores a pull while a refresh is already running, so page 0 is not requested twice.
        // A pull while a later page is loading is also ignored, as both replies share one handler.
        if (refreshState == STATE_LOADING_MORE) {
            hideRefreshing();
            return;
        }
        if (refreshState != STATE_REFRESHING) {
            // Jumps to the top, and showRefreshing locks the swipe gesture until resetRefreshState
            // or hideRefreshing runs.
            mListView.setSelection(0);
            showRefreshing();
            page = 0;
            refreshState = STATE_REFRESHING;
            loadData(true);
        }
    }


    protected String getCacheKey() {
        // The coupon picker keeps only usable coupons, so it caches under its own key.
        return CACHE_KEY_PREFIX + (useCoupon ? "use_" : "") + AppContext.getInstance().getLoginUser().getUserId() + "_" + page;
    }

    /**
     * Runs on ParserTask's background thread. The useCoupon flag is handed to the parser, so
     * picker mode can yield a different list from the same reply.
     */
    protected CouponListBeanList parseCouponList(String json)
            throws Exception {
        return JsonUtils.parseCoupons(json, useCoupon);
    }


    /**
     * The cast assumes that whatever is stored under the page key is a CouponListBeanList, which
     * is the type ParserTask saves.
     */
    protected CouponListBeanList toCouponList(Serializable data) {
        return (CouponListBeanList) data;
    }


    /**
     * Requests 12 coupons at offset page * 12, matching getPageSize. The reply goes to
     * listHandler, whichever path started the load.
     */
    protected void requestCouponList() {
        YHXApi.getMyCouponList(AppContext.getInstance().getLoginUser().getUserId(),
                12, this.page * 12, this.listHandler);
    }

    protected boolean shouldShowEmptyView() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    /**
     * Set once in onCreate from the use_coupon extra. It picks the title, the visible rows, the
     * adapter's click mode, the parser mode and the cache key.
     */
    private boolean useCoupon = false;
    private List<CouponListBean> coupons = new ArrayList<CouponListBean>();

    private final static String CACHE_KEY_PREFIX = "yhx_my_coupon_";
    private CacheManager cacheManager = new CacheManager();

    /**
     * getCacheKey() already ends in the page, so user 7's page 1 gives "yhx_my_coupon_7_1_1". Keys
     * written under this format are read back under it, so changing it orphans existing cache
     * files.
     */
    final String getPageCacheKey() {
        return new StringBuilder(getCacheKey()).append("_").append(this.page)
                .toString();
    }

    protected boolean shouldCache() {
        return true;
    }

    /**
     * Each call sends a network request, and the refreshCache argument is not consulted here. The
     * cache is read only after a failed request or a failed parse.
     */
    protected void loadData(boolean refreshCache) {
        requestCouponList();
    }

    protected boolean shouldUseCache(boolean refreshCache) {
        String cacheKey = getPageCacheKey();
        return !TDevice.isNetworkAvailable()
                || ((cacheManager.isCacheExists(context, cacheKey)) && !refreshCache && this.page == 0)
                || ((cacheManager.isCacheExists(context, cacheKey))
                && !cacheManager.isCacheExpired(context, cacheKey) && this.page != 0);
    }

    /**
     * Measures the gap between now and the refresh time stored under the current page key, using
     * StringUtils.getTimeDifference. It reports expiry only when shouldCache holds and the gap
     * exceeds getCacheExpireTime; onResume refreshes on that result.
     */
    private boolean isCacheExpired() {
        long lastModify = StringUtils.getTimeDifference(AppContext.getLastRefreshTime(getPageCacheKey()),
                StringUtils.getCurrentTimeString());
        return shouldCache() && lastModify > getCacheExpireTime();
    }

    /**
     * 12 * 60 * 60 = 43200, compared directly with the value getTimeDifference returns.
     */
    protected long getCacheExpireTime() {
        return 12 * 60 * 60;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layaout:
                finish();
                break;
            // An empty code is rejected with a toast and no request is sent; otherwise
            // addCouponHandler receives the reply.
            case R.id.add_btn_tv:
                String coupon_code = this.edit_content_tv.getText()
                        .toString();
                if (StringUtils.isEmpty(coupon_code)) {
                    AppContext.showToast(getString(R.string.coupon_code_empty_tips));
                    return;
                }

                YHXApi.addCoupon(AppContext.getInstance().getLoginUser().getUserId(),
                        coupon_code, addCouponHandler);

                break;
            // Reports the no-coupon choice two ways with the same intent: as the activity result
            // for a caller waiting on one, and as a broadcast. The extra is false in both.
            case R.id.unuse_coupon_tv:
                Intent intent = new Intent("com.belrotix.app.action.USER_COUPON");
                intent.putExtra("userCoupone", false);
                setResult(Activity.RESULT_OK, intent);
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    /**
     * A reply whose result is not a success shows the server's message. A successful one shows the
     * data.result text and then reloads page 0 as a refresh, like onRefresh but without its check
     * for a load already running. A reply without a data object lands in the JSONException branch
     * and shows the add-failed toast.
     */
    TextHttpResponseHandler addCouponHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int code, Header[] headers, String responseString) {
            result = JsonUtils.parseResult(responseString);

            if (!result.isSuccess()) {
                AppContext.showToast(result.getMessage());
            } else {
                try {
                    JSONObject Obj = new JSONObject(responseString);
                    AppContext.showToast(Obj.getJSONObject("data").optString("result").trim());

                    mListView.setSelection(0);
                    showRefreshing();
                    page = 0;
                    refreshState = STATE_REFRESHING;
                    loadData(true);

                } catch (JSONException e) {
                    e.printStackTrace();

                    AppContext.showToast("添加失败，请重新添加！");

                }

            }
        }

        @Override
        public void onFailure(int code, Header[] headers,
                              String responseString, Throwable error) {

            AppContext.showToast("添加失败，请重新添加！");

        }
    };


    /**
     * Handles every list reply. It records the refresh time for page 0, runs the onDataRefreshed
     * hook on refreshes, then hands the text to ParserTask. A failed request loads the cached copy
     * of the same page instead.
     */
    TextHttpResponseHandler listHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(final int code, final Header[] headers, final String responseString) {
            Log.i("responseString", " ----- >" + responseString);
            result = JsonUtils.parseResult(responseString);
            // Only page 0 records a refresh time here, while isCacheExpired reads the time stored
            // under whichever page key is current.
            if (page == 0 && shouldCache()) {
                AppContext.putLastRefreshTime(getPageCacheKey(), StringUtils.getCurrentTimeString());
            }
            if (refreshState == STATE_REFRESHING) {//refrsh clean
                onDataRefreshed();
            }
            parseResponse(responseString);
        }

        @Override
        public void onFailure(int code, Header[] headers,
                              String responseString, Throwable error) {

            loadFromCache(getPageCacheKey());

        }
    };

    /**
     * Hook that runs when a refresh reply arrives, before parsing starts; empty here.
     */
    protected void onDataRefreshed() {
    }

    /**
     * With page 0 and no cache file there is nothing to show, so the whole screen becomes the
     * network-error view. Otherwise the existing rows stay and the footer switches to
     * STATE_NETWORK_ERROR, which onScrollStateChanged treats as a cue to retry the same page
     * without advancing it.
     */
    protected void showLoadError(String message) {
        if (this.page == 0
                && !cacheManager.isCacheExists(context, getPageCacheKey())) {
            this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            this.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            this.adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            this.adapter.notifyDataSetChanged();
        }
    }

    protected void resetRefreshState() {
        hideRefreshing();
        refreshState = STATE_IDLE;
    }

    /**
     * The swipe gesture is disabled while the spinner shows, so a second pull cannot start, and
     * hideRefreshing re-enables it. Both skip the work when the view is not bound.
     */
    final void showRefreshing() {
        if (this.mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }

    }

    private void hideRefreshing() {
        if (this.mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Any earlier ParserTask is cancelled first, so only the newest reply is shown, since a
     * cancelled AsyncTask does not run onPostExecute.
     */
    final void parseResponse(String response) {

        cancelParserTask();
        parserTask = new ParserTask(response);
        this.parserTask.execute(new Void[0]);
    }

    private void cancelParserTask() {
        if (parserTask != null) {
            parserTask.cancel(true);
            parserTask = null;
        }

    }

    /**
     * Writes a parsed page to the cache off the main thread. The context is held weakly, so a
     * pending save does not keep a finished activity in memory.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final Serializable data;
        private final String cacheKey;

        private SaveCacheTask(Context context, Serializable data,
                              String cacheKey) {
            this.contextRef = new WeakReference<Context>(context);
            this.data = data;
            this.cacheKey = cacheKey;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            cacheManager.saveObject(contextRef.get(), data,
                    cacheKey);
            return null;
        }
    }

    private CacheTask cacheTask;
    private int lastItemCount = 0;

    /**
     * Like parseResponse, this replaces any cache read still running, so the last requested key
     * wins.
     */
    final void loadFromCache(String cacheKey) {
        cancelCacheTask();
        cacheTask = new CacheTask(context);
        this.cacheTask.execute(new String[]{cacheKey});
    }

    private void cancelCacheTask() {
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    /**
     * Reads the page cached under the given key off the main thread. Back on the main thread it
     * shows that page, or the load error when nothing is stored, and in both cases ends the
     * refresh state.
     */
    private class CacheTask extends
            AsyncTask<String, Void, ListEntity<CouponListBean>> {
        private final WeakReference<Context> contextRef;

        private CacheTask(Context context) {
            this.contextRef = new WeakReference(context);
        }

        @SuppressWarnings("unchecked")
        protected ListEntity<CouponListBean> loadCache(String... params) {
            Serializable cached = cacheManager.readObject(
                    contextRef.get(), params[0]);
            if (cached == null) {
                return null;
            }
            return toCouponList(cached);
        }

        protected void onCacheLoaded(ListEntity<CouponListBean> entity) {
            super.onPostExecute(entity);
            if (entity != null) {
                showCoupons(entity.getList());
            } else {
                showLoadError(null);
            }
            resetRefreshState();
        }

        @Override
        protected ListEntity<CouponListBean> doInBackground(
                String... params) {
            return loadCache(params);
        }

        @Override
        protected void onPostExecute(ListEntity<CouponListBean> result) {
            onCacheLoaded(result);
        }
    }

    private ParserTask parserTask;

    /**
     * Parses off the main thread and keeps the outcome in fields for onParsed, which runs on the
     * main thread. A parse exception falls back to the cache; otherwise the list is saved, shown
     * and the refresh state reset.
     */
    class ParserTask extends AsyncTask<Void, Void, String> {
        private final String json;
        private boolean parseFailed;
        private List<CouponListBean> parsedCoupons;
        private CouponListBeanList parsedList;

        public ParserTask(String json) {
            this.json = json;
        }

        protected String parseInBackground(Void... params) {
            try {
                CouponListBeanList list = parseCouponList(json);
                parsedList = list;
                parsedCoupons = list.getList();
                if ((parsedCoupons == null) || (parsedCoupons.size() <= 0)) {
                    result = JsonUtils.parseResult(this.json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                parseFailed = true;
            }
            return null;
        }

        @Override
        protected String doInBackground(Void... params) {
            return parseInBackground(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onParsed(s);
        }

        protected void onParsed(String params) {
            super.onPostExecute(params);
            if (this.parseFailed) {
                loadFromCache(getPageCacheKey());
            } else {
                // Only a reply that parsed without an exception is written, so a bad reply never
                // overwrites the copy already stored for the page.
                if (shouldCache() && parsedList != null) {
                    new SaveCacheTask(context, parsedList, getPageCacheKey())
                            .execute(new Void[0]);
                }
                showCoupons(parsedCoupons);
                resetRefreshState();
                coupons = parsedCoupons;
            }
        }
    }

    /**
     * Page 0 replaces the adapter contents and later pages append to them. The footer state comes
     * from the counts: nothing at all gives 0; a non-empty page that is full or beyond page 0
     * gives 1; anything else gives 2. For example, page 0 with 12 coupons gives 1, page 0 with 5
     * gives 2, page 3 with 1 gives 1, and page 3 with none gives 2 when rows already exist.
     */
    protected void showCoupons(List<CouponListBean> list) {
        // A null list, as from a reply or cache entry without one, is handled as an empty page.
        if (list == null) {
            list = new ArrayList();
        }
        if ((result != null) && (!result.isSuccess())) {
            AppContext.showToast(result.getMessage());
        }

        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (page == 0) {
            adapter.clear();
        }

        int status;
        if (adapter.getCount() + list.size() == 0) {
            status = 0;
            mListView.setDividerHeight(0);
        } else if ((list.size() != 0)
                && ((list.size() >= getPageSize()) || (page != 0))) {
            status = 1;
        } else {
            status = 2;
            adapter.notifyDataSetChanged();
        }

        adapter.setState(status);
        adapter.addData(list);
        this.coupons = adapter.getData();

        // A count of exactly 1 after adding is handled as empty. It shows either the no-data view
        // with the coupon message or, when shouldShowEmptyView is false, the adapter's empty-item
        // row.
        if (adapter.getCount() == 1) {
            if (shouldShowEmptyView()) {
                mErrorLayout.setNoDataContent(getString(R.string.error_view_no_coupon_data));
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mListView.setDividerHeight(0);
                adapter.notifyDataSetChanged();
            }
        }
        updateAdapter();
    }

    protected int getPageSize() {
        return 12;
    }

    private void updateAdapter() {
        adapter.notifyDataSetChanged();
        this.lastItemCount = this.adapter.getDataSize();
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isAutoLoadEnabled() {
        return true;
    }

    /**
     * Loads another page when scrolling settles with the footer as the last visible row and the
     * footer offering more or showing a network error. Nothing happens while a refresh or another
     * page load is running.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((this.adapter != null ) && (this.adapter.getCount() != 0)
                && (this.refreshState != STATE_LOADING_MORE)
                && (this.refreshState != STATE_REFRESHING)) {
            // Stays false when getPositionForView throws, so the exception path never starts a
            // load.
            boolean flag = false;
            try {
                flag = view.getPositionForView(this.adapter.getFooterView()) == view
                        .getLastVisiblePosition();
            } catch (Exception e) {
                // footer view is not attached to the list
            }

            if ((this.refreshState == STATE_IDLE)
                    && (flag)
                    && (((this.adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE))
                    || ((this.adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)))) {
                // The page is advanced (unless the footer is retrying a failed page) and the state
                // set before the request, so onScroll and later scroll events see LOADING_MORE and
                // do not start a duplicate.
                if (this.adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                    this.page++;
                }
                refreshState = STATE_LOADING_MORE;
                loadData(false);
                this.adapter.setFooterViewLoading(this);
            }
        }

    }

    /**
     * Also pages during a scroll, when the list's last row is visible and the adapter is in
     * STATE_LOAD_MORE. The state is set to loading before page advances, so later onScroll calls
     * in the same gesture fail the check.
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if ((refreshState != STATE_NO_MORE)
                && (refreshState != STATE_LOADING_MORE)
                && (refreshState != STATE_REFRESHING)
                && (adapter != null) && (adapter.getDataSize() > 0)
                && (mListView.getLastVisiblePosition()
                == mListView.getCount() - 1)
                && (refreshState == STATE_IDLE)
                && (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE)) {
            refreshState = STATE_LOADING_MORE;
            this.page = (1 + this.page);
            loadData(true);
        }
    }

    /**
     * Refreshes when the time stored for the current page key is older than getCacheExpireTime.
     * onRefresh still ignores this if a load is already running.
     */
    public void onResume() {
        super.onResume();
        if (isCacheExpired()) {
            onRefresh();
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Cancels pending cache and parse tasks first, so their onPostExecute does not touch the views
     * of a destroyed activity. It then removes the activity from AppManager, matching the push in
     * onCreate.
     */
    protected void onDestroy() {
        cancelCacheTask();
        cancelParserTask();
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

}
