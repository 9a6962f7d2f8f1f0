/*
 * Shows a teacher's evaluations: a header with an overall score and three ratings, then a paged
 * list of single comments, each backed by an on-disk cache. On create the header loads first, from
 * the network when online and otherwise from the cache. Either source stores the header in
 * mHeadBean, starts the list request and binds the header. List responses are parsed on a
 * background task, saved per page and rendered; a failed request or parse falls back to that
 * page's cached list. The static loadState guards pull-to-refresh and both scroll listeners, which
 * do nothing while a refresh or page load is marked in progress, and onLoadComplete resets it.
 */
package com.belrotix.app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.EvaluaListAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.EvaluationHeadBean;
import com.belrotix.app.bean.EvaluationListBeanList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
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

public class DetailCommentActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Set on the parser thread when a parsed page holds no items. renderList shows its message as
     * a toast if it reports failure and then clears it, so each message shows at most once.
     */
    protected com.belrotix.app.bean.Result mResult;
    @InjectView(R.id.banner_middler_img)
    protected ImageView banner_middler_img;
    @InjectView(R.id.banner_rightbtn_tv_layout)
    protected RelativeLayout banner_rightbtn_tv_layout;
    @InjectView(R.id.banner_left_tv)
    protected TextView banner_left_tv;
    @InjectView(R.id.banner_rightbtn_img_layout)
    protected RelativeLayout banner_rightbtn_img_layout;
    @InjectView(R.id.banner_rightbtn_img)
    protected ImageView banner_rightbtn_img;
    @InjectView(R.id.banner_middle_tv)
    protected TextView banner_middle_tv;
    @InjectView(R.id.banner_leftbtn_layout)
    protected RelativeLayout banner_leftbtn_layout;
    @InjectView(R.id.back_btn_layout)
    protected RelativeLayout back_btn_layout;
    @InjectView(R.id.listview)
    protected ListView mListView;
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    private TextView mScoreTv;
    private RatingBar mOntimeRatingBar;
    private RatingBar mVirtueRatingBar;
    private RatingBar mLessonsRatingBar;
    private TextView mAllEvaluationNumTv;
    /**
     * The header last shown by showHeader. parseEvaluationList passes it to the list parser, and
     * renderList reads its total.
     */
    protected EvaluationHeadBean mHeadBean;
    /**
     * -1 means no override; any other value is applied to the error layout at the end of
     * initListView.
     */
    protected int mEmptyState = -1;
    private AsyncTask<String, Void, ListEntity<com.belrotix.app.bean.EvaluationListBean>> mCacheTask;
    protected int mPage = 0;
    /**
     * The data size after the latest refreshAdapter call.
     */
    private int mLastItemCount = 0;
    protected EvaluaListAdapter mAdapter;
    private View mSeparatorView;
    private CacheManager mCacheManager = new CacheManager();
    private static final String CACHE_LIST_KEY_PREFIX = "detail_commentlist_";
    private static final String CACHE_KEY_PREFIX = "detail_comment_";
    /**
     * At most one parser is kept: parseResponse and onDestroy cancel the previous one.
     */
    private ParserTask mParserTask;
    private final KJBitmap mKjBitmap = new KJBitmap();
    /**
     * Static, so every instance of this activity reads and writes the same load state. It holds
     * one of the STATE_ constants below.
     */
    public static int loadState = 0;
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESHING = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_ERROR = 4;

    /**
     * Read from the "teacherId" extra in onCreate and used in both requests and both cache keys.
     * If the extra is absent the keys contain the text "null", e.g. "detail_comment_null".
     */
    private String mTeacherId;

    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    protected EvaluaListAdapter createAdapter() {
        return new EvaluaListAdapter();
    }

    /**
     * Handles the teacher's summary response, which drives the whole screen.
     */
    protected final TextHttpResponseHandler mHeadHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String res) {
            try {
                // An empty body, a null parse result, or any exception thrown while parsing or
                // binding counts as a failure, and a failure reads the cached header instead.
                if (StringUtils.isEmpty(res)) {
                    onFailure(statusCode, headers, res, null);
                    return;
                }
                EvaluationHeadBean list = JsonUtils.parseEvaluationHead(res);

                if (list != null) {

                    // Starts the list request before binding. prepareRefresh also marks the load
                    // as a refresh and sets the footer to load more.
                    prepareRefresh();
                    showHeader(list);
                    // Stores the header under the teacher-only key from getCachePrefix, the same
                    // key that loadWithCache and readCache look up.
                    new SaveCacheTask(
                            getApplicationContext(), list,
                            getCachePrefix()).execute();
                } else {
                    onFailure(statusCode, headers, res, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, res, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res,
                              Throwable e) {
            // With no cached header the error layout shows the network error.
            readCache(getCachePrefix());
        }
    };
    TextHttpResponseHandler mListHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String res) {

            if (StringUtils.isEmpty(res)) {
                onFailure(statusCode, headers, res, null);
                return;
            }

            Result result = JsonUtils.parseResult(res);
            if (result.isSuccess()) {
                // Only a first-page success records the refresh time that needsAutoRefresh
                // compares on resume.
                if (mPage == 0)
                    if (shouldCacheResult()) {
                        AppContext.putLastRefreshTime(getCurrentCacheKey(),
                                StringUtils.getCurrentTimeString());
                    }
                // onPreRefresh does nothing in this class.
                if (loadState == STATE_REFRESHING) {
                    onPreRefresh();
                }
                // Passes the whole response text, not a key, to be parsed on a background task.
                parseResponse(res);

            } else {
                // A non-success result shows its message and then falls back to the cached page.
                AppContext.showToast(result.getMessage());
                onFailure(statusCode, headers, res, null);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res,
                              Throwable e) {
            // Loads the list cached for the current mPage; a miss ends in onLoadError.
            loadFromCache(getCurrentCacheKey());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setTitleName("查看评价");
        PushAgent.getInstance(this).onAppStart();
        // Views are injected before addHeader and initBanner, because both use them.
        ButterKnife.inject(this);
        // The header is added before initListView calls setAdapter, which older Android versions
        // require for ListView header views.
        addHeader();
        initBanner();
        // The teacher id must be read before initListView, because its first load builds requests
        // and cache keys from it.
        mTeacherId = getIntent().getStringExtra("teacherId");
        initListView();

        AppManager.getInstance().pushActivity(this);
    }

    /**
     * Leaves only the back button and the middle title visible; the back button closes the screen.
     */
    private void initBanner() {
        banner_left_tv.setVisibility(View.GONE);
        banner_leftbtn_layout.setVisibility(View.VISIBLE);
        back_btn_layout.setVisibility(View.VISIBLE);
        banner_middle_tv.setVisibility(View.VISIBLE);
        banner_middle_tv.setText(getString(R.string.check_comment_text));
        banner_middler_img.setVisibility(View.GONE);
        banner_rightbtn_img_layout.setVisibility(View.GONE);
        banner_rightbtn_tv_layout.setVisibility(View.GONE);
        back_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * On first creation mAdapter is null, so a new adapter is set and, since isLoadOnStart is
     * true, loading starts through loadWithCache(true). An existing adapter is reattached without
     * loading.
     */
    public void initListView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

        // Tapping the error layout restarts from page 0 by reloading the header, which in turn
        // requests the list.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage = 0;
                loadState = STATE_REFRESHING;
                // loading
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadWithCache(isCacheFirst());
            }
        });

        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        if (mAdapter != null) {
            mAdapter.setShowFooter(false);
            mListView.setAdapter(mAdapter);
            // hidden
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter = createAdapter();
            mAdapter.setShowFooter(false);
            mListView.setAdapter(mAdapter);
            if (isLoadOnStart()) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                // The state is set to STATE_NONE here; prepareRefresh sets the refreshing state
                // once a header arrives.
                loadState = STATE_NONE;
                loadWithCache(isCacheFirst());
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        if (mEmptyState != -1) {
            mErrorLayout.setErrorType(mEmptyState);
        }
    }

    @Override
    public void onDestroy() {

        // Cancelling before destruction keeps a pending cache read or parse from reaching
        // onPostExecute, which would render into this screen's views.
        cancelCacheTask();
        cancelParseTask();
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 下拉刷新：回到顶部并重新请求第一页。
     */
    @Override
    public void onRefresh() {
        // A pull during a running refresh or page load is ignored.
        if (loadState == STATE_REFRESHING || loadState == STATE_LOADING) {
            return;
        }
        // Scrolls to the top, locks the swipe gesture and requests page 0 of the list only; the
        // header is not fetched again.
        mListView.setSelection(0);
        startRefreshing();
        mPage = 0;
        loadState = STATE_REFRESHING;
        loadData(true);
    }

    protected String getListCacheKey() {
        // Gives "detail_commentlist_" plus the teacher id and the page, e.g. "detail_commentlist_2001_2".
        return CACHE_LIST_KEY_PREFIX + mTeacherId + "_" + mPage;
    }

    /**
     * The header is passed in so the list parser can fill against it. ParserTask calls this with
     * the raw response.
     */
    protected EvaluationListBeanList parseEvaluationList(String json)
            throws Exception {
        return JsonUtils
                .fillEvaluationList(mHeadBean, json);
    }

    /**
     * The cached object must be an EvaluationListBeanList; any other type makes this cast throw
     * ClassCastException.
     */
    protected EvaluationListBeanList toEvaluationList(
            Serializable cache) {
        return (EvaluationListBeanList) (cache);
    }

    protected EvaluationHeadBean toEvaluationHead(
            Serializable cache) {
        return (EvaluationHeadBean) (cache);
    }

    protected int getPageSize() {
        return 12;
    }

    /**
     * The offset is mPage * 12; for example, page 2 asks for 12 items starting at offset 24.
     */
    protected void requestList() {
        YHXApi.getTeacherEvaluateList(mListHandler, mTeacherId,
                getPageSize(), mPage * 12);
    }

    private void addHeader() {
        // The header is selectable and takes list position 0, so adapter rows start at position 1.
        mListView.addHeaderView(createHeaderView(), null, true);
    }

    protected View createHeaderView() {
        View headView;

        // Inflated without a parent. The widgets found here are kept for bindHeader and
        // renderList.
        headView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.user_evaluation_layout, null);
        mScoreTv = (TextView) headView.findViewById(R.id.evaluation_score_tv);
        mOntimeRatingBar = (RatingBar) headView
                .findViewById(R.id.ontime_ratingbar);
        mVirtueRatingBar = (RatingBar) headView
                .findViewById(R.id.teacher_virtue_ratingbar);
        mLessonsRatingBar = (RatingBar) headView
                .findViewById(R.id.prepare_lessons_ratingbar);
        mAllEvaluationNumTv = (TextView) headView
                .findViewById(R.id.all_evaluation_num_tv);
        mSeparatorView = headView.findViewById(R.id.view8);
        mSeparatorView.setVisibility(View.VISIBLE);
        return headView;
    }

    /**
     * Called by both header sources, network and cache. It marks a refresh, shows the load-more
     * footer and starts the list request for the current mPage.
     */
    final void prepareRefresh() {
        loadState = STATE_REFRESHING;
        mAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
        mAdapter.notifyDataSetChanged();
        requestList();
    }

    /**
     * Returning true makes the first load and the error-layout retry fetch the header from the
     * network whenever it is available, even if a cached header exists.
     */
    protected boolean isCacheFirst() {
        return true;
    }

    protected boolean isEmptyViewEnabled() {
        return false;
    }

    /**
     * 有网络且无缓存或需要刷新时请求头部数据，否则读取缓存。
     */
    protected void loadWithCache(boolean refresh) {
        String key = getCachePrefix();
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Example: online with refresh true always requests. Online with refresh false requests
        // only if no header is cached. Offline always reads the cache, and a miss there shows
        // NETWORK_ERROR.
        if (TDevice.isNetworkAvailable()
                && (!mCacheManager.isCacheExists(getApplicationContext(),
                key) || refresh)) {
            YHXApi.getTeacherEvaluate(mHeadHandler, mTeacherId);
        } else {
            readCache(key);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * One header key per teacher, with no page number, e.g. "detail_comment_2001".
     */
    protected String getCachePrefix() {
        return CACHE_KEY_PREFIX + mTeacherId;
    }

    protected void readCache(String key) {
        // Runs on a background task; the result is handled in ReadCacheTask.onPostExecute.
        new ReadCacheTask(getApplicationContext()).execute(key);
    }

    /**
     * Hides the loading or error overlay before binding, so a header from either source clears
     * NETWORK_LOADING.
     */
    protected void showHeader(EvaluationHeadBean list) {
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        mHeadBean = list;
        bindHeader(mHeadBean);
        mAdapter.setNoDataText(R.string.comment_empty);
    }

    private void bindHeader(EvaluationHeadBean list) {
        // The overall score falls back to 0.0 when it is null or unparseable: "4.56" shows "4.6"
        // and "abc" shows "0.0". The text uses the default locale's decimal separator.
        float score = 0.0f;
        try {
            score = Float.parseFloat(list.getEvaAssessIndex().trim());
        } catch (Exception e) {
        }
        mScoreTv.setText(String.format("%.1f", score));
        // These three values are parsed without a fallback, so a non-numeric one throws
        // NumberFormatException. Under mHeadHandler that exception leads to a cache read.
        mOntimeRatingBar.setRating(Float.parseFloat(list.getEvaOntimeIndex()));
        mVirtueRatingBar.setRating(Float.parseFloat(list.getEvaFaceIndex()));
        mLessonsRatingBar.setRating(Float.parseFloat(list.getEvaPrepareIndex()));
    }

    protected void onPreRefresh() {
    }

    protected <T extends View> T findChildView(View view, int id) {
        // This is an unchecked cast: the caller's type must match the view found, or the
        // assignment throws ClassCastException.
        return (T) view.findViewById(id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * 确定当前加载的数据是否需要加入缓存。
     * <p>
     * 子类可复写此方法来控制哪些数据需要加入到缓存中。
     */
    protected boolean shouldCacheResult() {
        return true;
    }

    /**
     * 缓存的名称。
     */
    final String getCurrentCacheKey() {
        // The page number appears twice because getListCacheKey already ends with it, e.g. page 0
        // gives "detail_commentlist_2001_0_0" for teacher 2001.
        return new StringBuilder(getListCacheKey()).append("_").append(mPage)
                .toString();
    }

    protected boolean isLoadOnStart() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void loadData(boolean refresh) {
        // The refresh flag is not used; every caller just requests the current mPage.
        requestList();
    }

    /**
     * 判断当前是否应从缓存中读取数据。
     */
    protected boolean shouldUseCache(boolean refresh) {
        // Example: offline gives true. Online on page 0 gives true only if a cache exists and
        // refresh is false. Online on page 2 gives true only if that page's cache exists and has
        // not expired.
        String key = getCurrentCacheKey();

        return !TDevice.isNetworkAvailable()
                || (mCacheManager.isCacheExists(getApplicationContext(), key)
                && !refresh && mPage == 0)
                || (mCacheManager.isCacheExists(getApplicationContext(), key)
                && !mCacheManager.isCacheExpired(getApplicationContext(),
                key) && mPage != 0);
    }

    private boolean needsAutoRefresh() {
        // Uses the time stored under the current page's key, which mListHandler records only when
        // mPage is 0.
        long diffTime = StringUtils.getTimeDifference(
                AppContext.getLastRefreshTime(getCurrentCacheKey()),
                StringUtils.getCurrentTimeString());
        // The difference must exceed getCacheValidityTime, in whatever unit
        // StringUtils.getTimeDifference returns, and caching must be enabled.
        return shouldCacheResult() && diffTime > getCacheValidityTime();
    }

    protected long getCacheValidityTime() {
        return 43200L;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this check applies to the first show as well.
        if (needsAutoRefresh()) {
            onRefresh();
        }
    }

    /**
     * 从缓存加载数据。
     */
    final void loadFromCache(String key) {
        // Cancelling first means only the newest read can reach onPostExecute, because a cancelled
        // AsyncTask calls onCancelled instead.
        cancelCacheTask();

        mCacheTask = new CacheTask(getApplicationContext()).execute(key);
    }

    private void cancelCacheTask() {
        if (mCacheTask != null) {
            mCacheTask.cancel(true);
            mCacheTask = null;
        }
    }

    protected void renderList(List<com.belrotix.app.bean.EvaluationListBean> datas) {
        // A null list renders as an empty page.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (mResult != null) {
            if (!mResult.isSuccess()) {
                AppContext.showToast(mResult.getMessage());
            }
            mResult = null;
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Page 0 replaces the old rows; later pages append to them.
        if (mPage == 0) {
            mAdapter.clear();
        }

        // 有评价人数时显示在头部
        if ((mHeadBean != null && mHeadBean.getTotal() != null && !mHeadBean
                .getTotal().equals(""))) {
            mAllEvaluationNumTv.setText(mHeadBean.getTotal() + "人已评");
        }
        // footer: 0 空项, 1 加载更多, 2 没有更多
        int state = 0;
        // Example with page size 12: an empty adapter with no new rows keeps state 0. Page 0 with
        // 5 rows gives 2, since fewer than a full page means no more. Page 0 with 12 rows, or page
        // 1 with 3 rows, gives 1. A later page with 0 rows, added to rows already shown, gives 2.
        if (mAdapter.getCount() + datas.size() == 0) {
            mListView.setDividerHeight(0);
            state = 0;
        } else if (datas.size() == 0
                || (datas.size() < getPageSize() && mPage == 0)) {
            state = 2;
            mAdapter.notifyDataSetChanged();
        } else {
            state = 1;
        }
        mAdapter.setState(state);
        mAdapter.addData(datas);
        // A count of exactly 1 after adding switches to the empty-item footer, because
        // isEmptyViewEnabled returns false here; with it enabled, the NODATA layout would show
        // instead.
        if (mAdapter.getCount() == 1) {

            if (isEmptyViewEnabled()) {
                // no data
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mListView.setDividerHeight(0);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Notifies the list and records the data size in mLastItemCount.
        refreshAdapter();
        if (mLastItemCount < mAdapter.getCount() - 1) {
            int position = mAdapter.getCount() - 1;
        }
    }

    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
        mLastItemCount = mAdapter.getDataSize();
    }

    protected void onLoadError(String msg) {
        // msg is not read. Only a first page with nothing cached replaces the screen with
        // NETWORK_ERROR. Otherwise the rows stay and the footer shows the error, and a scroll to
        // the bottom retries it.
        if (mPage == 0 && !mCacheManager.isCacheExists(getApplicationContext(),
                getCurrentCacheKey())) {
            // network error
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // footer shows network error
            mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void onLoadComplete() {
        // Called after every parsed page and every cache read, hit or miss, so both the scroll
        // lock and the swipe gesture are released.
        stopRefreshing();
        loadState = STATE_NONE;
    }

    private void startRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabling the layout blocks another pull until stopRefreshing runs.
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
     * Despite its name, the argument is the response text that ParserTask parses.
     */
    final void parseResponse(String cacheKey) {
        cancelParseTask();
        mParserTask = new ParserTask(cacheKey);
        mParserTask.execute();
    }

    private void cancelParseTask() {
        if (mParserTask != null) {
            mParserTask.cancel(true);
            mParserTask = null;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // data is empty
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }

        // check lock state
        if (loadState == STATE_LOADING || loadState == STATE_REFRESHING) {
            return;
        }

        // is bottom?
        boolean isEnd = false;
        try {
            // getPositionForView returns INVALID_POSITION for a footer that is not attached, so
            // isEnd stays false; any exception also leaves it false.
            isEnd = view.getPositionForView(mAdapter.getFooterView()) == view
                    .getLastVisiblePosition();
        } catch (Exception e) {
        }

        // is auto load? (footer: 1 load more, 5 network error)
        if (loadState == STATE_NONE && isEnd
                && (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                || mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {

            // mPage advances before the request, so requestList asks for the next page. Footer 5
            // asks for the failed page again.
            if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                mPage++;
            }
            // Locks further loads until onLoadComplete; setFooterViewLoading then shows the
            // loading footer.
            loadState = STATE_LOADING;
            loadData(false);
            mAdapter.setFooterViewLoading(this);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This listener is a second path to the next page. It fires when the last row is visible
        // during any scroll, but unlike onScrollStateChanged it ignores a network-error footer.
        if (loadState == STATE_NO_MORE) {
            return;
        }

        if (loadState == STATE_LOADING) {
            return;
        }

        if (loadState == STATE_REFRESHING) {
            return;
        }

        if (mAdapter != null && mAdapter.getDataSize() > 0) {
            if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                // 最后一项且当前为自动加载模式的时候，更新状态，并加载下一页数据。
                if (loadState == STATE_NONE
                        && mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                    // this.STATE_LOADING is the same static constant.
                    loadState = this.STATE_LOADING;
                    mPage++;
                    loadData(true);
                }
            }
        }

    }

    /**
     * Parses a list response off the main thread and saves it as the current page's cache before
     * it is rendered.
     */
    class ParserTask extends AsyncTask<Void, Void, String> {
        private boolean mFailed;
        private List<com.belrotix.app.bean.EvaluationListBean> mEvaluations;
        private final String mCacheKey;

        public ParserTask(String cacheKey) {
            this.mCacheKey = cacheKey;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // The constructor argument is the response text, passed here as the JSON to parse.
                EvaluationListBeanList list = parseEvaluationList(mCacheKey);
                // Saving happens on this background thread, keyed by the page that is current when
                // the task runs.
                if (shouldCacheResult()) {
                    mCacheManager.saveObject(getApplicationContext(), list,
                            getCurrentCacheKey());
                }
                mEvaluations = list.getList();
                // A page with no items also parses the result envelope, so renderList can show a
                // failure message.
                if (null == mEvaluations || mEvaluations.size() <= 0) {
                    mResult = JsonUtils.parseResult(mCacheKey);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A parse failure, including a null list, falls back to the cached copy of the current
            // page.
            if (mFailed) {
                loadFromCache(getCurrentCacheKey());
            } else {
                renderList(mEvaluations);

                onLoadComplete();
            }

        }
    }

    /**
     * Writes the header to the cache on a background thread. The context is held weakly so the
     * task does not keep it alive.
     */
    class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> mContextRef;
        private final Serializable mData;
        private final String mCacheKey;

        SaveCacheTask(Context context, Serializable data, String key) {
            mContextRef = new WeakReference<Context>(context);
            this.mData = data;
            this.mCacheKey = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            mCacheManager.saveObject(mContextRef.get(), mData, mCacheKey);
            return null;
        }
    }

    private class CacheTask extends AsyncTask<String, Void, ListEntity<com.belrotix.app.bean.EvaluationListBean>> {
        private final WeakReference<Context> mContextRef;

        private CacheTask(Context context) {
            mContextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<com.belrotix.app.bean.EvaluationListBean> doInBackground(String... params) {
            // A missing entry returns null, which onPostExecute turns into onLoadError.
            Serializable seri = mCacheManager.readObject(mContextRef.get(), params[0]);
            if (seri == null) {
                return null;
            } else {
                return toEvaluationList(seri);
            }
        }

        @Override
        protected void onPostExecute(ListEntity<com.belrotix.app.bean.EvaluationListBean> list) {
            super.onPostExecute(list);
            if (list != null) {
                renderList(list.getList());
            } else {
                onLoadError(null);
            }

            // Runs on a hit and a miss alike, releasing loadState and the swipe gesture.
            onLoadComplete();
        }

    }

    /**
     * Reads the cached header; a missing context or entry shows the network error. A hit
     * starts the list request, as a network header does.
     */
    private class ReadCacheTask extends AsyncTask<String, Void, EvaluationHeadBean> {
        private final WeakReference<Context> mContextRef;

        private ReadCacheTask(Context context) {
            mContextRef = new WeakReference<Context>(context);
        }

        @Override
        protected EvaluationHeadBean doInBackground(String... params) {
            Serializable seri = null;
            if (mContextRef.get() != null) {
                seri = mCacheManager.readObject(mContextRef.get(), params[0]);
            }
            if (seri == null) {
                return null;
            } else {
                // Cached data must be an EvaluationHeadBean; any other type fails this cast.
                return (EvaluationHeadBean) seri;
            }
        }

        @Override
        protected void onPostExecute(EvaluationHeadBean list) {
            super.onPostExecute(list);
            if (list != null) {
                // Same order as the network path: start the list request, then bind the header.
                prepareRefresh();
                showHeader(list);
            } else {
                // network error
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

        }

    }
}
