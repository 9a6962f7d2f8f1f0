/*
 * Drives a teacher's evaluation screen: a header view with an overall score and three rating bars,
 * followed by a list of evaluations inside a ListView. init wires the views and calls loadData,
 * which fetches the header from the network or from cache. Once a header is obtained, beginLoading
 * requests the list, and the list goes through ParserTask (or CacheTask on failure) into showList.
 * The static loadState, pageIndex, headBean and the adapter are shared across the handlers, tasks
 * and scroll callbacks. destroy nulls the adapter, and every network callback first checks the
 * adapter and drops late responses once it is null.
 */
package com.belrotix.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.FontsManager;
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
import com.belrotix.app.util.ViewUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.kymjs.kjframe.KJBitmap;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * Callers normally reach it through getInstance, call init once the owning activity has its views,
 * and call destroy when leaving so that a fresh instance is made next time.
 */
public class SetListViewData implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    /**
     * Held until destroy clears it; getInstance ignores the activity argument while an instance
     * already exists.
     */
    private static SetListViewData instance;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FULL = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_ERROR = 4;

    private static final String COMMENT_CACHE_PREFIX = "detail_comment_";
    private static final String COMMENT_LIST_CACHE_PREFIX = "detail_commentlist_";
    /**
     * Static, so its value outlives destroy and is shared by every instance; only init assigns
     * STATE_NORMAL, while beginLoading, the retry click and both scroll paths move it to
     * STATE_LOADING or STATE_FULL.
     */
    public static int loadState = STATE_NORMAL;

    protected ListView listView;
    protected EmptyLayout emptyLayout;
    /**
     * Filled by ParserTask only when a page parses to no entries, so showList can toast the server
     * message if that result is not a success.
     */
    protected Result result;

    protected EvaluationHeadBean headBean;
    private EvaluaListAdapter adapter;

    private TextView scoreView;
    private TextView summaryView;
    private TextView prepareLessonsView;
    private TextView onTimeView;
    private TextView teacherVirtueView;
    private RatingBar onTimeRatingBar;
    private RatingBar teacherVirtueRatingBar;
    private RatingBar prepareLessonsRatingBar;
    private TextView allEvaluationNumView;

    /**
     * A value other than -1 overrides the empty-layout state chosen at the end of init.
     */
    protected int pendingState = -1;
    protected int pageIndex = 0;
    private AsyncTask<String, Void, ListEntity<EvaluationListBean>> cacheTask;

    private CacheManager cacheManager = new CacheManager();
    private final KJBitmap bitmapLoader = new KJBitmap();
    
    private String teacherId;
    private View divider;

    private boolean initialized = false;

    /**
     * Receives the header response; on success it first starts the list request via beginLoading
     * and then binds the header, and on any failure it falls back to the cached header.
     */
    protected final TextHttpResponseHandler headHandler = new TextHttpResponseHandler(){

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                String res) {
            if (adapter == null) {
                return;
            }
            try {
                if (StringUtils.isEmpty(res)) {
                    onFailure(statusCode, headers, res, null);
                    throw new RuntimeException("load detail error");
                }
                // A parse or binding exception from here down, including a non-numeric rating in
                // bindHeader, lands in the catch block and falls back to the cache.
                EvaluationHeadBean bean = JsonUtils.parseEvaluationHead(res);
                if (bean != null) {
                    beginLoading();
                    showHead(bean);
                } else {
                    onFailure(statusCode, headers, res, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, res, e);
            }
            
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                String res, Throwable t) {
            if (adapter == null) {
                return;
            }
            // Reads the header cache, not the list cache, so a failed header request can still
            // lead to a list load if a cached header exists.
            readCache(getHeadCacheKey());
        }
    };
    
    /**
     * Receives one page of evaluations; a response whose Result is not a success is shown as a
     * toast and then treated like a network failure, which reads the cached page.
     */
    TextHttpResponseHandler listHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                String str) {
            if (adapter == null) {
                return;
            }
            if (!StringUtils.isEmpty(str)) {
                Result rs = JsonUtils.parseResult(str);
                // Parsing the page happens off the main thread in ParserTask, which needs headBean
                // to be set already.
                if (rs.isSuccess()) {
                    parseResponse(str);
                } else {
                    AppContext.showToast(rs.getMessage());
                    onFailure(statusCode, headers, str, null);
                }
            } else {
                onFailure(statusCode, headers, str, null);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                String res, Throwable t) {
            if (adapter == null) {
                return;
            }
            readCacheList(getCurrentCacheKey());
        }
    };

    protected EvaluaListAdapter createAdapter() {
        return new EvaluaListAdapter();
    }

    private Activity activity;
    /**
     * Creates the instance only on the first call; later calls return it unchanged until destroy
     * resets it.
     */
    public static SetListViewData getInstance(Activity activity) {
        if (instance == null) {
            instance = new SetListViewData(activity);
        }
        return instance;
    }
    
    public SetListViewData(Activity activity) {
        this.activity = activity;
        
    }

    public void init(View header, ListView listView, EmptyLayout empty) {
        // Repeated calls are ignored until destroy clears the flag.
        if (initialized) {
            return;
        }

        initialized = true;
        this.headerView = header;
        this.listView = listView;
        this.emptyLayout = empty;

        // Relies on the static instance field of TeacherDetailNewActivity being set before init
        // runs.
        teacherId = TeacherDetailNewActivity.instance.teacherId;
        
        // The header must be added before setAdapter below, since ListView on older Android
        // versions rejects headers added after an adapter is set.
        addHeaderView();

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error layout retries from the first page with the loading indicator
                // shown.
                pageIndex = 0;
                loadState = STATE_LOADING;
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(isAutoLoad());
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the ListView's normal scrolling and click
                // handling.
                return false;
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // An existing adapter is reattached without a new request; otherwise a new one is made
        // and, since shouldLoadOnStart returns true here, loading starts at once.
        if (adapter != null) {
            adapter.setShowFooter(false);
            listView.setAdapter(adapter);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            adapter = createAdapter();
            adapter.setShowFooter(false);
            listView.setAdapter(adapter);
            if (shouldLoadOnStart()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadState = STATE_NORMAL;
                loadData(isAutoLoad());
            } else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }

        if (pendingState != -1) {
            emptyLayout.setErrorType(pendingState);
        }
    }


    /**
     * Only the parse and list-cache tasks are cancelled; a header ReadCacheTask still finishes but
     * does nothing, because it checks for a null adapter.
     */
    public void destroy() {
        cancelCacheTask();
        cancelParseTask();

        initialized = false;

        headerView = null;
        this.listView = null;
        this.emptyLayout = null;
        this.adapter = null;
        instance = null;
    }

    /**
     * For teacher 2001 on page 0 this gives "detail_commentlist_2001_0".
     */
    protected String getListCacheKey() {
        return COMMENT_LIST_CACHE_PREFIX + teacherId + "_" + pageIndex;
    }

    /**
     * The header bean is handed to the parser along with the JSON, so the list must not be parsed
     * before a header is known.
     */
    protected EvaluationListBeanList parseListJson(String json) throws Exception {
        return JsonUtils.fillEvaluationList(headBean, json);
    }

    /**
     * The cast throws ClassCastException if the cached object is of another type.
     */
    protected EvaluationListBeanList toListBean(Serializable data) {
        return (EvaluationListBeanList) data;
    }
    
    protected EvaluationHeadBean toHeadBean(Serializable data) {
        return (EvaluationHeadBean) data;
    }

    protected void requestList() {
        YHXApi.getTeacherEvaluateList(listHandler, teacherId, getPageSize(), pageIndex);
    }

    // ==========================================header==========================================//

    private View headerView;

    private void addHeaderView() {
        listView.addHeaderView(createHeaderView(), null, true);
    }

    /**
     * Called just before showHead on both header paths, so the list request is only sent once a
     * header exists; it puts the adapter's footer into load-more state while the request runs.
     */
    final void beginLoading() {
        loadState = STATE_LOADING;
        adapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
        adapter.notifyDataSetChanged();
        requestList();
    }

    protected boolean isEmptyViewEnabled() {
        return false;
    }

    /**
     * The score falls back to 0.0 when missing or unparseable, so "4" shows "4.0" and "abc" shows
     * "0.0"; the three rating parses have no such guard.
     */
    private void bindHeader(EvaluationHeadBean data) {
        float score = 0.0f;
        try {
            score = Float.parseFloat(data.getEvaAssessIndex().trim());
        } catch (Exception e) {}
        scoreView.setText(String.format("%.1f", score));   //综合平均分
        onTimeRatingBar.setRating(Float.parseFloat(data.getEvaOntimeIndex()));    //准时上课
        teacherVirtueRatingBar.setRating(Float.parseFloat(data.getEvaFaceIndex()));     //师德影响
        prepareLessonsRatingBar.setRating(Float.parseFloat(data.getEvaPrepareIndex()));  //准备课程
    }

    private void onReset() {
    }

    @Override
    public void onClick(View v) {
    }
    
    // 有网络且（无缓存或强制刷新）时请求头部数据，否则读取缓存
    protected void loadData(boolean isReadCache) {
        String key = getHeadCacheKey();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // When isReadCache is true the request is made even if a cached header exists; init and
        // the retry click pass isAutoLoad(), which is true, so with a network connection the
        // header is always requested.
        if (TDevice.isNetworkAvailable() && (!cacheManager.isCacheExists(activity, key) || isReadCache)) {
            YHXApi.getTeacherEvaluate(headHandler, teacherId);
        } else {
            readCache(key);
        }
    }

    protected boolean isAutoLoad() {
        return true;
    }
    
    /**
     * Inflated with no parent, and it stores every header widget in fields that bindHeader and
     * showList later write to, so it must run before any data arrives.
     */
    protected View createHeaderView() {
        View headerLayout = LayoutInflater.from(activity).inflate(R.layout.user_evaluation_layout, null);

        scoreView = findView(headerLayout, R.id.evaluation_score_tv);
        FontsManager.getInstance(activity).applyFont(scoreView);
        summaryView = findView(headerLayout, R.id.textview);
        FontsManager.getInstance(activity).applyFont(summaryView);
        onTimeView = findView(headerLayout, R.id.ontime_tv);
        FontsManager.getInstance(activity).applyFont(onTimeView);
        teacherVirtueView = findView(headerLayout, R.id.teacher_virtue_tv);
        FontsManager.getInstance(activity).applyFont(teacherVirtueView);
        prepareLessonsView = findView(headerLayout, R.id.prepare_lessons_tv);
        FontsManager.getInstance(activity).applyFont(prepareLessonsView);

        onTimeRatingBar = findView(headerLayout, R.id.ontime_ratingbar);    //准时上课
        teacherVirtueRatingBar = findView(headerLayout, R.id.teacher_virtue_ratingbar);  //师德影响
        prepareLessonsRatingBar = findView(headerLayout, R.id.prepare_lessons_ratingbar);  //准备课程

        allEvaluationNumView = (TextView) headerLayout.findViewById(R.id.all_evaluation_num_tv);
        FontsManager.getInstance(activity).applyFont(allEvaluationNumView);
        divider = findView(headerLayout, R.id.view8);
        divider.setVisibility(View.VISIBLE);
        return headerLayout;
    }

    /**
     * For teacher 2001 this gives "detail_comment_2001".
     */
    protected String getHeadCacheKey() {
        return COMMENT_CACHE_PREFIX + teacherId;
    }

    /**
     * Storing headBean here makes the total count available to showList and to parseListJson for
     * later pages.
     */
    protected void showHead(EvaluationHeadBean data) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        headBean = data;
        bindHeader(headBean);
        adapter.setNoDataText(R.string.comment_empty);
    }

    protected void readCache(String key) {
        new ReadCacheTask(activity).execute(key);
    }

    /**
     * V is inferred from the assignment target, so a mismatched view type fails with
     * ClassCastException at the caller.
     */
    protected <V extends View> V findView(View container, int id) {
        return (V) container.findViewById(id);
    }

    protected boolean shouldLoadOnStart() {
        return true;
    }

    /**
     * Reads the cached header off the main thread; if the context has already been collected, it
     * returns null so nothing is shown.
     */
    private class ReadCacheTask extends AsyncTask<String, Void, EvaluationHeadBean> {
        private final WeakReference<Context> contextRef;

        private ReadCacheTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected EvaluationHeadBean doInBackground(String... params) {
            if (contextRef.get() != null) {
                Serializable data = cacheManager.readObject(contextRef.get(), params[0]);
                if (data == null) {
                    return null;
                } else {
                    return (EvaluationHeadBean) data;
                }
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(EvaluationHeadBean entity) {
            super.onPostExecute(entity);
            // A cache miss does nothing here, leaving the empty layout in the loading state set by
            // loadData.
            if (entity != null && adapter != null) {
                beginLoading();
                showHead(entity);
            }
        }
    }

    /**
     * Writes an object to the cache under the given key on a background thread, holding the
     * context only weakly.
     */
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}


    // ==========================================list==========================================//
    final String getCurrentCacheKey() {
        // The page index is appended on top of getListCacheKey(), which already ends with it; page
        // 0 of teacher 2001 gives "detail_commentlist_2001_0_0".
        return getListCacheKey() + "_" + pageIndex;
    }

    protected void fetchPage(boolean clean) {
        requestList();
    }

    /**
     * Since && binds tighter than ||, this is true when offline, or when page 0 is cached and no
     * clean load is asked for, or when a later page is cached and not expired.
     */
    protected boolean isCacheValid(boolean isLoadClean) {
        String key = getCurrentCacheKey();
        return !TDevice.isNetworkAvailable() || cacheManager.isCacheExists(activity, key)
                && !isLoadClean && pageIndex == 0 || cacheManager.isCacheExists(activity, key)
                && !cacheManager.isCacheExpired(activity, key)
                && pageIndex != 0;
    }

    /**
     * Any running list-cache read is cancelled first, so only the latest key's result reaches
     * showList.
     */
    final void readCacheList(String key) {
        cancelCacheTask();
        cacheTask = new CacheTask(activity).execute(key);
    }

    private void cancelCacheTask() {
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    /**
     * Null data is treated as an empty page, so the empty-state checks below still run.
     */
    protected void showList(List<EvaluationListBean> data) {
        if (data == null) {
            data = new ArrayList<EvaluationListBean>();
        }
        if (result != null && !result.isSuccess()) {
            AppContext.showToast(result.getMessage());
            result = null;
        }

        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        // Page 0 replaces the adapter's contents; later pages are appended.
        if (pageIndex == 0) {
            adapter.clear();
        }
        if (headBean!=null && headBean.getTotal()!=null && !headBean.getTotal().equals("")) {
            allEvaluationNumView.setText(headBean.getTotal() + "人已评");
        }

        // With a page size of 12: an empty adapter and empty page give 0, page 0 with 12 items
        // gives 1, page 1 with 3 items gives 1, and page 0 with 5 items gives 2.
        final int state;
        if (adapter.getCount() + data.size() == 0) {
            listView.setDividerHeight(0);
            state = 0;
        } else if (data.size() != 0 && (data.size() >= getPageSize() || pageIndex != 0)) {
            state = 1;
        } else {
            state = 2;
            adapter.notifyDataSetChanged();
        }

        //自定义ListView刷新时机：判断是否超过10个，超过的话展示前10个  显示加载所有评论
        if (data.size()>10) {
            // With 11 or more items only the first ten are added, and the adapter switches to the
            // check-all footer with its own text instead of the state computed above.
            adapter.setState(ListBaseAdapter.STATE_CHECK_ALL);
            adapter.setLoadMoreText(R.string.check_all_eva_text);
            final ArrayList<EvaluationListBean> evaList10 = new ArrayList<EvaluationListBean>();
            for (int i = 0; i < 10; i++) {
                evaList10.add(i, data.get(i));
            }
            adapter.addData((List<EvaluationListBean>) evaList10);
        } else {
            adapter.setState(state);
            adapter.addData((List<EvaluationListBean>) data);
        }
        
        
        // If the adapter reports a count of one after adding, the empty handling runs; as
        // isEmptyViewEnabled returns false here, the adapter's empty-item state is used.
        if (adapter.getCount()==1) {
            if (isEmptyViewEnabled()) {
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                listView.setDividerHeight(0);
                adapter.notifyDataSetChanged();
            }
        }
        
        /** 获取listView高度，并通过广播发送 **/
        int listViewH = ViewUtils.getListViewHeight(listView, 0);
        Intent intent = new Intent("com.belrotix.app.action.DETAIL_EVA_HEIGHT");
        if (data.size()>10) {        // 注意位置 和 分割线
            // The broadcast height is the measured list height plus the adapter's total text
            // width, minus its maximum text width times (count − 2) when the page had more than
            // ten items, or times (count − 1) otherwise; for example, with count 5 it subtracts
            // four times the maximum.
            intent.putExtra("listViewH", listViewH+adapter.getTotalTextWidth()-adapter.getMaxTextWidth()*(adapter.getCount()-2));
        } else {
            intent.putExtra("listViewH", listViewH+adapter.getTotalTextWidth()-adapter.getMaxTextWidth()*(adapter.getCount()-1));
        }
        activity.sendBroadcast(intent);
    }

    /**
     * Sent to the API as the page size, and used by showList to decide whether a full page came
     * back.
     */
    protected int getPageSize() {
        return 12;
    }

    protected void onEmpty() {

    }

    /**
     * With nothing cached on page 0 the whole screen shows a network error; on later pages the
     * items stay and only the footer shows the error.
     */
    protected void onCacheMiss(String key) {
        if (pageIndex == 0 && !cacheManager.isCacheExists(activity, getCurrentCacheKey())) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            adapter.notifyDataSetChanged();
        }
    }

    // ==========================================Json Parser==========================================//
    final void parseResponse(String json) {
        // A newer response cancels any parse still running, so stale pages are not shown.
        cancelParseTask();
        parserTask = new ParserTask(json);
        parserTask.execute();
    }

    private ParserTask parserTask;

    private void cancelParseTask() {
        if (parserTask != null) {
            parserTask.cancel(true);
            parserTask = null;
        }
    }

    /**
     * Parses one page off the main thread; onPostExecute runs on the main thread after
     * doInBackground finishes, so entities, failed and result are read there only after they are
     * written.
     */
    class ParserTask extends AsyncTask<Void, Void, String> {
        private final String json;
        private List<EvaluationListBean> entities;
        private boolean failed;

        public ParserTask(String json) {
            this.json = json;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                EvaluationListBeanList evaluationListBeanList = parseListJson(json);
                entities = evaluationListBeanList.getList();
                if (entities == null || entities.size() <= 0) {
                    // Only an empty page is parsed for its Result, giving showList a message to
                    // toast.
                    result = JsonUtils.parseResult(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);

            // A parse failure falls back to the cached copy of the current page.
            if (failed) {
                readCacheList(getCurrentCacheKey());
            } else {
                showList(entities);
            }
        }
    }

    /**
     * The Class CacheTask.
     */
    private class CacheTask extends AsyncTask<String, Void, ListEntity<EvaluationListBean>> {

        /** The context. */
        private final WeakReference<Context> contextRef;

        private CacheTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<EvaluationListBean> doInBackground(String... params) {
            // The cached object is cast to EvaluationListBeanList, which this assignment shows is
            // a ListEntity of EvaluationListBean.
            Serializable serializable = cacheManager.readObject(contextRef.get(), params[0]);
            if (serializable == null) {
                return null;
            } else {
                return toListBean(serializable);
            }
        }

        @Override
        protected void onPostExecute(ListEntity<EvaluationListBean> list) {
            super.onPostExecute(list);
            // A missing cache entry ends in onCacheMiss instead of an empty list.
            if (list != null) {
                showList(list.getList());
            } else {
                onCacheMiss(null);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
       // The next page loads only when the last row is visible, the adapter has data with its
       // footer in load-more state, and loadState is STATE_NORMAL; setting STATE_FULL first stops
       // further scroll events from loading again.
       if(loadState != SetListViewData.STATE_EMPTY && loadState != SetListViewData.STATE_FULL
                && loadState != SetListViewData.STATE_LOADING && adapter != null
                && adapter.getDataSize() > 0
                && listView.getLastVisiblePosition() == (listView.getCount() - 1)
                && loadState == STATE_NORMAL
                && adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {

            loadState = STATE_FULL;
            pageIndex++;
            // fetchPage ignores its flag and requests the page now in pageIndex.
            fetchPage(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing loads while the adapter is empty or a load is in progress.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        } else if (loadState == STATE_FULL || loadState == STATE_LOADING) {
            return;
        }

        boolean flag = false;
        try {
            // An exception here, such as when the footer is not attached, leaves flag false, so no
            // page is requested.
            if (view.getPositionForView(adapter.getFooterView()) == view.getLastVisiblePosition()) {
                flag = true;
            }
        } catch (Exception e) {
        }

        if (loadState == STATE_NORMAL && flag) {
            // A network-error footer also triggers a load when it scrolls into view, and it
            // advances pageIndex in the same way as the load-more state.
            if ((adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {
                pageIndex++;
                loadState = STATE_FULL;
                fetchPage(false);
                adapter.setFooterViewLoading(activity);
            }
        }
    }
}
