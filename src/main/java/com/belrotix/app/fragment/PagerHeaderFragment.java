/*
 * Ads flow from YHXApi.getArtsCircleBanner through AdResponseHandler, which calls back into
 * parseAdList and showAdList to fill adList. That one list is read by the gallery adapter, by
 * GalleryLister for selection and clicks, and by the auto-scroll thread. The thread sleeps 2
 * seconds per cycle and, on every third cycle, posts a simulated leftward fling to the main
 * thread; a user selection restarts its count. The layout is inflated once and reused, and
 * onDestroy clears the flag that ends the thread and drops the cached view.
 */
package com.belrotix.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BasePagerFragment;
import com.belrotix.app.bean.HomeADBean;
import com.belrotix.app.bean.HomeADBeanList;
import com.belrotix.app.stickhead.view.ScrollableLayout;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.VideoPlayer;
import com.belrotix.app.ui.WebViewBrowserActivity;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.ImageUtils;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.util.UIHelper;
import com.belrotix.app.view.MyGallery;
import com.belrotix.app.view.ScrollPoints;
import com.belrotix.app.widget.PagerSlidingTabStrip;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * Home header screen. It holds an auto-advancing ad gallery above a tabbed pager inside a
 * sticky-header layout, with pull-to-refresh. The static instance points at the most recent
 * fragment whose view was built, until that fragment is destroyed.
 */
public class PagerHeaderFragment extends BasePagerFragment {

    /**
     * Cached layout; onCreateView inflates and wires it only while this is null, so showing the
     * view again keeps the same widgets, listeners and ads.
     */
    private View rootView;
    public static PagerHeaderFragment instance = null;
    /**
     * Package-visible because AdResponseHandler ends the refresh animation on it;
     * initPullToRefresh assigns it before the first ad request is sent.
     */
    PtrClassicFrameLayout refreshLayout;
    ScrollableLayout scrollableLayout;
    @InjectView(R.id.banner_rightbtn_tv_layout)
    protected RelativeLayout banner_rightbtn_tv_layout;
    @InjectView(R.id.banner_rightbtn_img)
    protected ImageView banner_rightbtn_img;

    @InjectView(R.id.banner_leftbtn_layout)
    protected RelativeLayout banner_leftbtn_layout;
    @InjectView(R.id.banner_middler_img)
    protected ImageView banner_middler_img;
    @InjectView(R.id.banner_middle_tv)
    protected TextView banner_middle_tv;
    @InjectView(R.id.banner_rightbtn_tv)
    protected TextView banner_rightbtn_tv;
    @InjectView(R.id.banner_left_tv)
    protected TextView banner_left_tv;
    @InjectView(R.id.banner_rightbtn_img_layout)
    protected RelativeLayout banner_rightbtn_img_layout;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @InjectView(R.id.banner_layout)
    RelativeLayout banner_layout;

    private FrameLayout galleryLayout;
    MyGallery adGallery;
    private ScrollPoints scrollPoints;
    private GalleryAdapter galleryAdapter;
    private Thread galleryThread;
    private GalleryLister galleryListener = new GalleryLister();
    /**
     * Stays true until a request is actually sent, so the loading or offline state is shown only
     * until one request has gone out.
     */
    private boolean firstLoad = true;

    protected final TextHttpResponseHandler adResponseHandler = new AdResponseHandler(this);

    /**
     * Backing store for the gallery; showAdList replaces its contents only with a non-empty list.
     */
    ArrayList<HomeADBean> adList = new ArrayList<HomeADBean>();

    /**
     * Counts the scroll thread's 2-second wakes since the last advance or user selection; the
     * thread advances when it reaches 3.
     */
    private int autoScrollCounter = 0;
    /**
     * Index in adList, from 0 to size - 1, of the ad taken as shown; the gallery's own position is
     * unbounded and reduces to this index by modulo.
     */
    int currentPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pagerheader, container, false);
            // Binding must come before initBanner, which reads the injected banner views.
            ButterKnife.inject(this, rootView);

            instance = this;

            initBanner();
            initGallery(rootView);

            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            scrollableLayout = (ScrollableLayout) rootView.findViewById(R.id.scrollableLayout);
            scrollableLayout.setHeaderEnabled(true);
            PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerStrip);
            setupPager(viewPager, tabStrip, scrollableLayout);
            // Set up after scrollableLayout is assigned, because the refresh check reads that
            // field, and before loadAdData, because the reply handler completes the refresh on
            // refreshLayout.
            initPullToRefresh(rootView);

            mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    loadAdData(true);
                }
            });
            // The auto refresh scheduled in initPullToRefresh requests ads again shortly after
            // this call.
            loadAdData(true);
        }

        // A reused view may still belong to the container of an earlier creation, and Android
        // rejects adding a view that already has a parent, so the view is detached first.
        ViewGroup viewParent = (ViewGroup) rootView.getParent();
        if (viewParent != null) {
            viewParent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scroll thread leaves its loop at its next check, at most one 2-second cycle later.
        running = false;
        // Forces onCreateView to build a fresh layout if this fragment object is shown again.
        rootView = null;
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 初始化广告栏
     *
     * @param view
     */
    protected void initGallery(View view) {
        // Gallery height keeps a 750:340 width-to-height ratio with integer division, e.g. a
        // 1080-pixel-wide screen gives 1080 * 340 / 750 = 489.
        int gamingHeight = AppContext.screenWidth * 340 / 750;

        // 广告接口
        galleryLayout = (FrameLayout) view.findViewById(R.id.frame_gallery_layout);
        galleryLayout.setLayoutParams(new LinearLayout.LayoutParams(AppContext.screenWidth, gamingHeight));

        adGallery = (MyGallery) view.findViewById(R.id.ad_gallery);
        scrollPoints = (ScrollPoints) view.findViewById(R.id.adv_scrollPoints);

        adGallery.setHeaderFragment(this);
        // 广告数据
        galleryAdapter = new GalleryAdapter();
        adGallery.setVerticalFadingEdgeEnabled(false);
        adGallery.setHorizontalFadingEdgeEnabled(false);
        adGallery.setSoundEffectsEnabled(false);
        adGallery.setAdapter(galleryAdapter);
        adGallery.setSelection(0);
        adGallery.setOnItemSelectedListener(galleryListener);
        adGallery.setOnItemClickListener(galleryListener);
        // 开启动画线程
        startGalleryThread();
    }

    /**
     * Shows only the centred title, taken from a string resource and drawn in the app's font, and
     * hides the left and right controls. Strings are read through MainActivity.instance, so that
     * activity must already exist.
     */
    private void initBanner() {
        // banner
        banner_layout.setVisibility(View.VISIBLE);
        banner_left_tv.setVisibility(View.GONE);
        banner_leftbtn_layout.setVisibility(View.GONE);

        banner_middle_tv.setVisibility(View.VISIBLE);
        banner_middle_tv.setText(MainActivity.instance.getString(R.string.main_tab_name_artseasy));
        banner_middler_img.setVisibility(View.GONE);

        banner_rightbtn_img_layout.setVisibility(View.GONE);
        banner_rightbtn_tv_layout.setVisibility(View.GONE);
        banner_rightbtn_tv.setVisibility(View.GONE);
        banner_rightbtn_tv.setText(MainActivity.instance.getString(R.string.banner_right_calendar_text));

        FontsManager.getInstance(MainActivity.instance).applyFont(banner_middle_tv);
    }

    private void initPullToRefresh(View view) {
        // get Ptr framelayout
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull starts a refresh only when the scrollable layout allows it.
                return scrollableLayout.canPullToRefresh();
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                // After 100 ms the animation is closed at once and ads are requested;
                // AdResponseHandler completes the refresh again when the reply comes.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.refreshComplete();
                        loadAdData(true);
                    }
                }, 100);
            }
        });


        // the following are default settings
        refreshLayout.setResistance(1.7f);
        // The header must be pulled to 1.2 times its height before releasing it triggers a
        // refresh.
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200); // 回去动画时间
        refreshLayout.setDurationToCloseHeader(1000); // 回去停止的时间
        // default is false
        refreshLayout.setPullToRefresh(false);
        // default is true
        refreshLayout.setKeepHeaderWhenRefresh(true);

        // Shows the refresh header once the layout is set up; autoRefresh runs onRefreshBegin,
        // which also requests ads.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    protected void loadAdData(boolean isRefresh) {
        // Offline, no request is sent and firstLoad stays true, so the next attempt still shows
        // the loading state; after the first request has been sent, later refreshes leave the
        // error layout alone.
        if (TDevice.isNetworkAvailable()) {
            if (firstLoad) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            }
            firstLoad = false;
            // 获取动态广告条数据
            YHXApi.getArtsCircleBanner(adResponseHandler, "-1");
        } else {
            if (firstLoad) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

        }

    }

    /**
     * Delegates to JsonUtils.parseHomeAds; AdResponseHandler treats a null result like an empty
     * list.
     */
    protected HomeADBeanList parseAdList(String string) {
        return JsonUtils.parseHomeAds(string);
    }

    /**
     * AdResponseHandler calls this only when the list holds ads; the guard also keeps adList
     * unchanged when ads is null or empty.
     */
    void showAdList(HomeADBeanList advList) {

        ArrayList<HomeADBean> ads = advList.getAds();
        if (ads != null && ads.size() > 0) {
            adList.clear();
            adList.addAll(ads);
        }
        scrollPoints.removeAllViews();
        scrollPoints.initPoints(MainActivity.instance, adList.size(), 0);
        scrollPoints.changeSelectedPoint(0);

        // Jumps to a multiple of the ad count deep inside the endless range, so the user can swipe
        // left as well as right; e.g. 4 ads give position 400, and 400 % 4 = 0 shows the first ad.
        adGallery.setSelection(adList.size() * 100);
        currentPosition = 0;
        galleryAdapter.notifyDataSetChanged();
    }


    /**
     * 开启自动滚动广告的一个线程
     */
    private volatile boolean running = true;

    /**
     * A thread is created only while galleryThread is null.
     */
    private void startGalleryThread() {
        running = true;
        if (galleryThread == null) {
            galleryThread = new Thread(new GalleryHread());
            galleryThread.start();// 线程启动
        }
    }

    /**
     * 广告滚动栏数据源
     */
    public class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE items whenever any ad exists, so the gallery never reaches
            // an end; the methods below fold positions back into adList by modulo.
            return adList.size() > 0 ? Integer.MAX_VALUE : 0; // 设置一个很大的数字
        }

        @Override
        public Object getItem(int position) {
            // A length of 1 for an empty list avoids division by zero in the modulo; e.g. with 3
            // ads, position 401 maps to 401 % 3 = 2.
            int len = adList.size() == 0 ? 1 : adList.size();
            if (position >= len) {
                position = position % len;
            }
            return adList.get(position);
        }

        @Override
        public long getItemId(int position) {
            int len = adList.size() == 0 ? 1 : adList.size();
            if (position >= len) {
                position = position % len;
            }
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int len = adList.size() == 0 ? 1 : adList.size();
            if (position >= len) {
                position = position % len;
            }
            final GalleryHolder holder;
            // Inflates a row only when no recycled view is offered; otherwise the holder stored in
            // the view's tag gives the child views without another lookup.
            if (null == convertView) {
                holder = new GalleryHolder();
                convertView = LayoutInflater.from(MainActivity.instance).inflate(
                        R.layout.home_adv_gallery_item, parent, false);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.item_icon);
                holder.playVideoBtn = (ImageView) convertView.findViewById(R.id.play_video_btn);
                convertView.setTag(holder);
            } else {
                holder = (GalleryHolder) convertView.getTag();
            }

            final HomeADBean bean = adList.get(position);
            // Visibility is set on every bind because a recycled view may carry the play-button
            // state of another ad.
            if (bean.getType().equals("-2")) { // videoURI
                holder.playVideoBtn.setVisibility(View.VISIBLE);
            } else {
                holder.playVideoBtn.setVisibility(View.GONE);
            }

            // Loads the image from its URL, or shows the shared default ad bitmap when the URL is
            // null or empty.
            if (bean.getImgUrl() != null && !bean.getImgUrl().equals("")) {
                AppContext.getInstance().recomImageLoader.displayImage(bean.getImgUrl(), holder.icon);
            } else {
                ImageUtils.setImageBitmap(holder.icon, AppContext.getInstance().adIconBitmap);
            }

            if (bean.getType().equals("-2")) { // videoURI
                // The play button opens the player with the ad's meta data as the video address,
                // and does nothing when that is empty.
                holder.playVideoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // open video paly activity
                        String videoUri = bean.getMetaData();
                        if (!StringUtils.isEmpty(videoUri)) {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.instance, VideoPlayer.class);
                            intent.putExtra("viderUri", videoUri);
                            MainActivity.instance.startActivity(intent);
                        }

                    }
                });
                // This banner event is recorded each time a video ad's view is bound, not when the
                // ad is clicked.
                AppAnalyticsConfig.onBannerEvent(MainActivity.instance, adList.get(position).getBannerId(),
                        adList.get(position).getTitle(), "home_banner");
            }

            return convertView;
        }

        class GalleryHolder {
            ImageView icon;
            ImageView playVideoBtn;
        }
    }

    /**
     * 广告自动滚动线程
     */
    class GalleryHread implements Runnable {

        @Override
        public void run() {
            try {
                // Loops until onDestroy clears running; an interrupt ends the thread through the
                // catch below.
                while (running) {
                    Thread.sleep(2000); // 起动一次延时数秒，开启子线程; 2秒后进行本条显示

                    // 是否可以广告超时切换
                    autoScrollCounter++;
                    // With a 2000 ms sleep, the first two wakes are skipped, so ads advance every
                    // 6 seconds, e.g. at 6 s, 12 s and 18 s after the last reset.
                    if (autoScrollCounter < 3) {
                        continue;
                    }
                    autoScrollCounter = 0;
                    // 可以启动广告定时切换
                    //启用一个handle给主线程发消息,主要用来控制图片的滚动效果
                    Handler handle = new Handler(Looper.getMainLooper());
                    // The position update and the fling run in this runnable on the main looper,
                    // the thread that owns the views.
                    handle.post(new Runnable() {
                        // 让主线程处理从子线程发送过来的消息
                        public void run() {
                            // 当线程启动，发一个Touch消息
                            currentPosition++;
                            // Wraps past the last ad; with an empty list, size - 1 is -1 and the
                            // index returns to 0.
                            if (currentPosition > adList.size() - 1) {
                                currentPosition = 0;
                            }

                            // The down point at x 200 and the up point at x 89.33 describe a
                            // leftward swipe, which is passed to the gallery's onFling with zero
                            // velocities.
                            MotionEvent start = MotionEvent.obtain(SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis(),
                                    MotionEvent.ACTION_DOWN,
                                    200,
                                    265.33334f, // 设置一个初始中点，然后向左计算
                                    0);
                            MotionEvent end = MotionEvent.obtain(SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis(),
                                    MotionEvent.ACTION_UP,
                                    89.333336f, // 结束的点，将结束点向左
                                    260.00003f,
                                    0);
                            adGallery.onFling(start, end, 0, 0);// 调用
                            //自定义Fling方法,
                            //模拟向左滑动
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 幻灯片滚动侦听器
     */
    private class GalleryLister implements AdapterView.OnItemClickListener,
            AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // 计算实际位置
            int len = adList.size() == 0 ? 1 : adList.size();
            if (position >= len) {
                position = position % len;
            }
            autoScrollCounter = 0; // clear counter
            currentPosition = position;
            scrollPoints.changeSelectedPoint(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (adList == null) {
                return;
            }
            int len = adList.size() == 0 ? 1 : adList.size();
            if (position >= len) {
                position = position % len;
            }
            // Dispatches on the ad's type: "0" opens the teacher detail for the user id in the
            // meta data, "-1" opens the meta data as a web page titled with the ad title, "-2"
            // plays it as video, and "2" only checks login; other types open nothing.
            String typeId = adList.get(position).getType();
            if (typeId.equals("0")) { // userId
                Intent intent = new Intent();
                intent.setClass(MainActivity.instance, TeacherDetailNewActivity.class);
                intent.putExtra("userId", adList.get(position).getMetaData());
                intent.putExtra("latitude", "0");
                intent.putExtra("longitude", "0");
                MainActivity.instance.startActivity(intent);
            } else if (typeId.equals("-1")) { //url
                // open web activity
                Intent intent = new Intent();
                intent.setClass(MainActivity.instance, WebViewBrowserActivity.class);
                intent.putExtra("uri", adList.get(position).getMetaData());
                intent.putExtra("title", adList.get(position).getTitle());
                MainActivity.instance.startActivity(intent);
            } else if (typeId.equals("-2")) { // videoURI
                // open video paly activity
                String videoUri = adList.get(position).getMetaData();
                // An empty video address returns before the analytics event, so such clicks are
                // not recorded.
                if (StringUtils.isEmpty(videoUri)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(MainActivity.instance, VideoPlayer.class);
                intent.putExtra("viderUri", videoUri);
                MainActivity.instance.startActivity(intent);
            } else if (typeId.equals("2")) {
                // Without login, shows a toast and the login screen and returns without recording
                // the event; a logged-in user gets only the event.
                if (!AppContext.getInstance().isLogin()) {
                    AppContext.showToast(R.string.unlogin);
                    UIHelper.showLoginActivity(MainActivity.instance);
                    return;
                }
            }

            // Reached by every click that did not return early, including types with no matching
            // branch.
            AppAnalyticsConfig.onBannerEvent(MainActivity.instance, adList.get(position).getBannerId(),
                    adList.get(position).getTitle(), "home_banner");
        }
    }

    @Override
    public void setUserVisible(boolean isVisibleToUser) {
        // override method from base fragment
    }
}
