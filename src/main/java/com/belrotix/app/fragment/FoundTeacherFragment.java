/*
 * Runs the teacher-finding home screen: a header with an auto-advancing ad gallery and category
 * shortcuts sits above a paged list of recommended teachers. A full load always starts with the
 * ads. loadFromCacheOrNet fetches them or reads them from the cache, and both routes then call
 * refreshFirstPage, which requests the list. List responses are parsed in ParserTask, saved per
 * page by SaveCacheTask and shown by showComments; failures fall back to CacheTask reading the
 * same page from the cache. loadState gates the listeners: refresh sets it to 1 and load-more to
 * 2, and pull and scroll do nothing until finishLoading returns it to 0. A background thread moves
 * the gallery through the shared adList and galleryPosition, posting each step to the main thread.
 */
package com.belrotix.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppLocation;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.CommentAdapter;
import com.belrotix.app.api.ApiHttpClient;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseFragment;
import com.belrotix.app.bean.Comment;
import com.belrotix.app.bean.CommentList;
import com.belrotix.app.bean.HomeADBean;
import com.belrotix.app.bean.HomeADBeanList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.ChooseCityActivity;
import com.belrotix.app.ui.ClassLessonActivity;
import com.belrotix.app.ui.FoundteacherActivity;
import com.belrotix.app.ui.SearchActivity;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.VideoPlayer;
import com.belrotix.app.ui.WebViewBrowserActivity;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.ImageUtils;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.util.UIHelper;
import com.belrotix.app.view.MyGallery;
import com.belrotix.app.view.ScrollPoints;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * 发现老师首页：广告位轮播与推荐老师列表
 */
public class FoundTeacherFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	@InjectView(R.id.back_btn_layout)protected RelativeLayout back_btn_layout;
	@InjectView(R.id.banner_left_tv)protected TextView banner_left_tv;
	@InjectView(R.id.banner_leftbtn_layout)protected RelativeLayout banner_leftbtn_layout;
	@InjectView(R.id.banner_middle_tv)protected TextView banner_middle_tv;
	@InjectView(R.id.banner_middler_img)protected ImageView banner_middler_img;
	@InjectView(R.id.banner_rightbtn_img)protected ImageView banner_rightbtn_img;
	@InjectView(R.id.banner_rightbtn_img_layout)protected RelativeLayout banner_rightbtn_img_layout;
	@InjectView(R.id.banner_rightbtn_tv_layout)protected RelativeLayout banner_rightbtn_tv_layout;
	/**
	 * onScroll shows this button once the header has scrolled away. A click scrolls the list back
	 * to the top.
	 */
	@InjectView(R.id.listview_top_btn)Button listview_top_btn;
	private LinearLayout danceLayout;
	private LinearLayout moreLayout;
	private LinearLayout vocalistLayout;
	private RelativeLayout helpFindTeacherLayout;
	private RelativeLayout classLessonLayout;
	private TextView bigCategoryMusicalText;
	private TextView bigCategoryGdrawingText;
	private TextView bigCategoryVocalistText;
	private TextView bigCategoryDanceText;
	private TextView bigCategoryMoreText;
	private TextView recomTeacherTv;
	private TextView helpFindTeacherTv;
	private TextView tuijianTv;
	private TextView classLessonTv;
	private TextView hotTv;
	private FrameLayout galleryFrame;
	/**
	 * Created in createHeaderView. The auto-advance thread drives it through onFling.
	 */
	MyGallery gallery;
	private ScrollPoints scrollPoints;
	private GalleryAdapter galleryAdapter;
	private LinearLayout musicalLayout;
	private LinearLayout gdrawingLayout;
	/**
	 * One instance serves as both the selection listener and the click listener of the gallery. It
	 * maps the gallery's virtual positions back to adList indexes.
	 */
	private GalleryLister galleryLister = new GalleryLister();
	private static final String recomListCacheKeyPrefix = "findteacher_recomlist_";
	public double latitude;
	public double longitude;
	protected CommentAdapter commentAdapter;
	/**
	 * At most one page-cache read is kept here. startCacheTask cancels the previous task before
	 * storing the new one.
	 */
	private AsyncTask<String, Void, ListEntity<Comment>> cacheTask;
	/**
	 * Holds the latest response parse. startParserTask cancels the previous one first.
	 */
	private ParserTask parserTask;
	/**
	 * This prefix is the whole ad cache key. One ad list is cached for all pages, and each save
	 * replaces the last.
	 */
	private static final String avdCacheKeyPrefix = "findteacher_avd_";
	
	@InjectView(R.id.swiperefreshlayout)protected SwipeRefreshLayout mSwipeRefreshLayout;
	@InjectView(R.id.error_layout)protected EmptyLayout mErrorLayout;
	@InjectView(R.id.listview)protected ListView mListView;
	Activity activity;
	
	/**
	 * -1 means no saved state. onDestroyView stores the error layout's state here.
	 */
	protected int emptyLayoutState = -1;
	/**
	 * Zero-based page of the recommended list. It selects the cache key, and in showComments it
	 * decides whether the adapter is cleared before adding.
	 */
	protected int pageIndex = 0;
	/**
	 * Data size recorded by refreshAdapter after each display.
	 */
	private int previousCount = 0;
	private View rootView;
    /**
     * Passed to YHXApi.loadTeachers in every loadData request.
     */
    private final int recomType = 3;

    private final int defaultType = 0;
	/**
	 * Each header shortcut sends its code as the class_type extra through startCategoryActivity.
	 */
	private final int gdrawingClassType = 10011;
	private final int musicalClassType = 10031;
	private final int danceClassType = 10041;
	private final int vocalistClassType = 10021;
	private final int moreClassType = 10071;
	private final int moreCategoryType = 10111;
	/**
	 * Located city name and code chosen by initCity. The switch prompt copies them into the shown
	 * city.
	 */
	String cityName;
	String cityCode;
	/**缓存管理器*/
	CacheManager cacheManager = new CacheManager();
	
	/**
	 * Last parsed list response. listResponseHandler writes it, and ParserTask rewrites it when a
	 * page comes back empty. showComments reads it to toast a server message.
	 */
	protected Result result;
	
	private final BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Saves the chosen city both on the AppContext instance and through the static
			// setters. Only the recommended list is reloaded, not the ads. loadState is set to 1
			// before loading so the scroll listeners cannot start a load-more at the same time.
			if (intent.getAction().equals("com.belrotix.app.action.CHOOSE_CITY")) {
				String name = intent.getStringExtra("name");
				String showCityCode = intent.getStringExtra("cityCode");
				banner_left_tv.setText(name);
				AppContext.getInstance().locationTag = name;
				AppContext.setShowCity(name);
				AppContext.getInstance().showCityCode = showCityCode;
				AppContext.setShowCityCode(showCityCode);
				mListView.setSelection(0);
				showRefreshing();
				pageIndex=0;
				loadState=1;
				loadData();
			}
		}
	};
	

	@Override
	protected int getLayoutId() {

		return R.layout.fragment_pull_refresh_listview;
	}
	
	/**
	 * Called once per fragment instance, from initView. The adapter also receives this fragment.
	 */
	protected CommentAdapter createAdapter() {

		return new CommentAdapter(activity, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree, injected fields, header and adapter are built only on the first call.
		// Later calls return the same rootView, so data is reloaded only through the refresh
		// paths.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			activity=getActivity();
			//注入控件
			ButterKnife.inject(this,rootView);
			// The header must be added before initView sets the adapter, because older ListView
			// versions reject addHeaderView after setAdapter. It must also come before initFonts,
			// which uses the header's TextViews.
			addListHeader();
			initBanner();
			initCity();
			//注册城市选择广播
			IntentFilter filter = new IntentFilter("com.belrotix.app.action.CHOOSE_CITY");
			// Paired with unregisterReceiver in onDestroy. Since this runs once per instance, it
			// is registered exactly once. From API 33 only this app's own broadcasts reach it, so
			// no other app sets the shown city; older systems have no such flag.
			if (AppContext.isSdkAtLeast(33))
				activity.registerReceiver(cityChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			else
				activity.registerReceiver(cityChangeReceiver, filter);
			initFonts();
			initView(rootView);
		}
		// A reused rootView may still be attached to the container from the previous view
		// creation. It is detached so the framework can add it again; adding a view that already
		// has a parent throws.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	/**
	 * Takes the located city from the AppContext instance field. It falls back to the persisted
	 * getter when that is empty or "北京", and starts a location request if the value is still empty
	 * or "北京". The code follows the same chain with "010".
	 */
	private void initCity()
	{
		cityName=AppContext.getInstance().city;
		if (StringUtils.isEmpty(cityName)||cityName.equals("北京")) {
			cityName = AppContext.getCity();
		}
		if (StringUtils.isEmpty(cityName)||cityName.equals("北京")) {
			AppLocation.getInstance().startLocation(activity);
		}
		
		cityCode=AppContext.getInstance().cityCode;
		if (StringUtils.isEmpty(cityCode)||cityCode.equals("010")) {
			cityCode = AppContext.getCityCode();
		}
		if (StringUtils.isEmpty(cityCode)||cityCode.equals("010")) {
			AppLocation.getInstance().startLocation(activity);
		}
		
		// The prompt appears only when the located city differs from the shown one, the name is
		// not "获取定位", and the show-message flag is "true". Every choice sets the flag to "false",
		// so the prompt stops once the user answers it.
		if (!cityName.equals(AppContext.getShowCity()) && !cityName.equals("获取定位")&& AppContext.isShowMsg().equals("true")) {
				final CommonDialog dialog = DialogHelper.getCommonDialog(activity);
				dialog.setTitle("提示");
				String[] items = {"您当前的城市为"+AppContext.getShowCity()+",是否切换至"+cityName+"?"}; 
				// Tapping the single message item does the same switch as the positive button,
				// Mylistener.
				dialog.setItems(items, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
						
						AppContext.getInstance().locationTag = cityName;
						AppContext.setShowCity(cityName);
						banner_left_tv.setText(cityName);
						AppContext.getInstance().showCityCode = cityCode;
						AppContext.setShowCityCode(cityCode);
						AppContext.getInstance().showMsgFlag = "false";
						AppContext.setShowMsg("false");
						mListView.setSelection(0);
						showRefreshing();
						pageIndex=0;
						loadState=1;
						loadData();
						dialog.dismiss();
					}
				});
				Mylistener mylistener = new Mylistener();
				// Cancel only clears the prompt flag. The shown city and the list stay as they
				// are.
				dialog.setNegativeButton("取消", new Cancellistener());
				dialog.setPositiveButton("切换", mylistener);
				dialog.show();
			}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Sets up the title bar. The left side shows the city and opens the city chooser, the middle
	 * shows an image, and the right shows a search icon handled by onClick.
	 */
	private void initBanner() {
		banner_left_tv.setVisibility(View.VISIBLE);
		// Starts with the stored shown city. initCity or the city broadcast may replace this text
		// later.
		banner_left_tv.setText(AppContext.getShowCity());
		
		banner_leftbtn_layout.setVisibility(View.VISIBLE);
		back_btn_layout.setVisibility(View.GONE);
		banner_middle_tv.setVisibility(View.GONE);
		banner_middler_img.setVisibility(View.VISIBLE);
		
		banner_rightbtn_img_layout.setVisibility(View.VISIBLE);
		banner_rightbtn_img.setImageResource(R.drawable.search_mirr_icon);
		banner_rightbtn_img.setVisibility(View.VISIBLE);
		banner_rightbtn_tv_layout.setVisibility(View.GONE);
		banner_rightbtn_img_layout.setOnClickListener(this);
		banner_leftbtn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppAnalyticsConfig.onEvent(activity, "home_district");
				Intent intent=new Intent();
				intent.setClass(activity, ChooseCityActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initFonts(){
		TextView[] textViews = {helpFindTeacherTv,tuijianTv,classLessonTv,hotTv,banner_left_tv,banner_middle_tv,bigCategoryMusicalText,bigCategoryGdrawingText,bigCategoryVocalistText,bigCategoryDanceText,bigCategoryMoreText,recomTeacherTv};
		for(int i = 0 ;i < textViews.length;i++)
		FontsManager.getInstance(getActivity()).applyFont(textViews[i]);
	}
	
	/**
	 * Disabling only turns off the swipe gesture. Enabling goes through hideRefreshing, which also
	 * stops any spinner.
	 */
	public void setRefreshEnabled(boolean enabled){
		// Ignored while a refresh is running (loadState 1), so a caller cannot re-enable the swipe in
		// the middle of a load.
		if(loadState != 1){
			if(!enabled){
				mSwipeRefreshLayout.setEnabled(false);
			}else{
				hideRefreshing();
			}
		}
	}
	@Override
	@SuppressLint("NewApi")
	public void initView(View view) {
		listview_top_btn.setOnClickListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);
		// Tapping the error screen reloads page 0 of the list straight away and skips the ads.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pageIndex = 0;
				loadState = 1;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadPage(true);
			}
		});
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// Returning false passes every touch on to the list's own handling.
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				
				return false;
			}
		});
		// An adapter that survived view recreation is only reattached, so no new load starts. The
		// first call creates the adapter and loads.
		if (commentAdapter != null) {
			commentAdapter.setShowFooter(false);
			mListView.setAdapter(commentAdapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			commentAdapter = createAdapter();
			commentAdapter.setShowFooter(false);
			mListView.setAdapter(commentAdapter);
			// shouldLoadOnCreate and shouldLoadOnStart both return true here, so the first view
			// requests the ads from the network whenever one is available.
			if (shouldLoadOnCreate()) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				// 填充数据
				loadState = 0;
				loadFromCacheOrNet(shouldLoadOnStart());
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}
		if (emptyLayoutState != -1) {
			mErrorLayout.setErrorType(emptyLayoutState);
		}
	}
	
	
	@Override
	public void onDestroyView() {
		// Keeps the error-layout state across view destruction.  initView applies it last,
		// overriding the states set above it.
		emptyLayoutState = mErrorLayout.getErrorState();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pending cache reads and parses are cancelled so they cannot update a view that is going
		// away.
		cancelCacheTask();
		cancelParserTask();
		super.onDestroy();
		getActivity().unregisterReceiver(cityChangeReceiver);
		// The gallery loop checks this flag after each sleep, so it ends up to 2 s later.
		galleryRunning = false;
	}
	
	@Override
	public void onRefresh() {
		// A pull that arrives while a refresh or page load runs is ignored. Otherwise the list
		// returns to the top and page 0 reloads, starting from the ads.
		if (loadState != 1 && loadState != 2) {
			mListView.setSelection(0);
			showRefreshing();
			pageIndex = 0;
			loadState = 1;
			loadFromCacheOrNet(shouldLoadOnStart());
		}
	}
	
	protected String getRecomListKey() {
		// With pageIndex 2 this gives "findteacher_recomlist__2". getCacheKey appends the page
		// again.
		return recomListCacheKeyPrefix+"_"+ pageIndex;
	}
	
	protected CommentList parseCommentList(String responseBody) throws Exception {
		// Runs on ParserTask's background thread. Any exception makes the task fall back to the
		// page cache.
		return JsonUtils.parseComments(responseBody);
	}
	
	protected CommentList toCommentList(Serializable serializable) {
		// The cached object must be a CommentList; any other type throws ClassCastException here.
		return (CommentList) serializable;
	}
	
	protected HomeADBeanList toHomeAdList(Serializable serializable) {
		return (HomeADBeanList) serializable;
	}
	
	/**
	 * Handles the banner request. A non-empty ad list is shown, cached under the ad key and
	 * followed by the list load. Anything else, including an exception while parsing, goes to
	 * onFailure, which reads the cached ads; ReadCacheTask then loads the list either way.
	 */
	protected final TextHttpResponseHandler adResponseHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			try {
				Log.i("ADresponseString ---- > ", responseString);
				if (responseString != null) {
					// The text after the first "=" of the second response header is read as
					// seconds. "x=60" gives 60000, and a non-numeric rest gives 30000. Without any
					// "=", indexOf returns -1 and the whole header text is tested. Values above
					// 2147483 overflow int when multiplied by 1000.
					if (headers != null && headers.length > 1) {
						String temp = headers[1].toString().trim();
						int valueStart = temp.indexOf("=") + 1;
						String requestCacheTime = temp.substring(valueStart);
						if (StringUtils.isNumeric(requestCacheTime)) {
							cacheManager.cacheTime = Integer.parseInt(requestCacheTime)*1000;
						} else {
							cacheManager.cacheTime = 30000;
						}
					}

					HomeADBeanList list = parseHomeAdList(responseString);
					// A null ads list throws here and is caught below, so it also ends in
					// onFailure, as an empty one does.
					if (list != null&&list.getAds().size()>0) {
						// The ads are shown before the list load starts, so the header is filled
						// even if the list request fails.
						showAds(list);
						showAdEmpty();
						new SaveCacheTask(activity, list, getAdCacheKey())
								.execute();
						refreshFirstPage();
					} else {
						onFailure(statusCode, headers, responseString, null);
					}
				} else {
					onFailure(statusCode, headers, responseString, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseString, e);
			}
		}
		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
			readCache(getAdCacheKey());
		}
	};
	
	/**
	 * Handles the recommended-list request for both refresh and load-more. Success always goes on
	 * to parsing, even when result reports failure.
	 */
	TextHttpResponseHandler listResponseHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			
			System.out.println(responseString+"responseString++++++++++=======================");
			
			// Parsed first, so that showComments can toast the server's message for this response.
			result=JsonUtils.parseResult(responseString);
			
			if (result.isSuccess()) {
				// Applies the same header rule as the ad handler, but only when the response
				// reports success.
				if (headers != null && headers.length > 1) {
					String temp = headers[1].toString().trim();
					int valueStart = temp.indexOf("=") + 1;
					String requestCacheTime = temp.substring(valueStart);
					if (StringUtils.isNumeric(requestCacheTime)) {
						cacheManager.cacheTime = Integer.parseInt(requestCacheTime)*1000;
					} else {
						cacheManager.cacheTime = 30000;
					}
				}
			}
			// Only page 0 records the refresh time that isCacheExpired, and so onResume, compares
			// against.
			if (pageIndex == 0 && isCacheTimeoutEnabled()) {
				AppContext.putLastRefreshTime(getCacheKey(), StringUtils.getCurrentTimeString());
			}
			// onDataLoaded runs only for a pull or forced refresh (loadState 1), not for load-more.
			// Parsing then continues off the main thread.
			if (loadState==1) {
				onDataLoaded();
			}
			startParserTask(responseString);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// A network failure shows the cached copy of the current page. CacheTask reports an
			// error if no cache exists.
			startCacheTask(getCacheKey());
		}
	};
	
	/**
	 * 加载请求
	 */
	protected void loadData() {
		// Uses the AppContext instance coordinates. It falls back to the persisted ones when
		// longitude is empty or "0", and starts a location request if it is still so. The request
		// is sent either way with whatever values were found. Only longitude is checked; latitude
		// is always taken together with it.
		String currentLng = AppContext.getInstance().longitude;
		String currentLat = AppContext.getInstance().latitude;
		if (StringUtils.isEmpty(currentLng)||currentLng.equals("0")) {
			currentLng = AppContext.getLongitude();
			currentLat = AppContext.getLatitude();
		}
		if (StringUtils.isEmpty(currentLng)||currentLng.equals("0")) {
			AppLocation.getInstance().startLocation(activity);
		}
		
		YHXApi.loadTeachers(currentLng, currentLat, 15, 0, recomType, 0, null, AppContext.getShowCityCode(), listResponseHandler);
	}
	
	private void addListHeader() {
		View header = createHeaderView();
		// Making the header selectable gives it list position 0, which is why onItemClick
		// subtracts one.
		mListView.addHeaderView(header, null, true);
	}
	
	final void refreshFirstPage() {
		// Called only once the ads are settled, from the network path or the cache path. loadState
		// 1 makes listResponseHandler call onDataLoaded and keeps the scroll listeners idle.
		// showComments later replaces the adapter state set here.
		loadState = 1;
		commentAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
		loadData();
	}
	
	protected boolean shouldShowEmptyHint() {
		return false;
	}

	@Override
	public void onStop() {

		super.onStop();
	}
	
	private void refreshAdapter() {
		commentAdapter.notifyDataSetChanged();
		// Records the data size after each display.
		previousCount = commentAdapter.getDataSize();
	}
	
	//先加载广告位
	protected void loadFromCacheOrNet(boolean refresh) {
		// Reads cached ads when offline, or when a cache exists and refresh is false; otherwise it
		// requests the banner. Both routes go on to load the list, so this is the entry point for
		// a full reload.
		String cacheKey = getAdCacheKey();
		if (!TDevice.isNetworkAvailable()
				|| (cacheManager.isCacheExists(activity, cacheKey) && !refresh)) {
			readCache(cacheKey);
		} else {
			YHXApi.getBanner(adResponseHandler, "-1");
			
		}
	}
	
	protected boolean shouldLoadOnStart() {
		return true;
	}
	
	// 头部
	protected View createHeaderView() {
		View headerView = LayoutInflater.from(activity).inflate(R.layout.comment_list_header_tmp, null);
		// Keeps the gallery at 340/750 of the screen width. A 1080 px screen gives 340*1080/750 =
		// 489.6, truncated to 489 px.
		int galleryHeight = (int) ((340*AppContext.screenWidth)/750);
		galleryFrame = (FrameLayout) headerView.findViewById(R.id.frame_gallery_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppContext.screenWidth, galleryHeight);
		galleryFrame.setLayoutParams(params);
		
		gallery = (MyGallery) headerView.findViewById(R.id.ad_gallery);
		scrollPoints = (ScrollPoints) headerView.findViewById(R.id.adv_scrollPoints);
		musicalLayout = (LinearLayout) headerView.findViewById(R.id.musical_Layout);
		vocalistLayout = (LinearLayout) headerView.findViewById(R.id.vocalist_layout);
		gdrawingLayout = (LinearLayout) headerView.findViewById(R.id.gdrawing_layout);
		danceLayout = (LinearLayout) headerView.findViewById(R.id.dance_layout);
		moreLayout = (LinearLayout) headerView.findViewById(R.id.more_layout);
		classLessonLayout = (RelativeLayout) headerView.findViewById(R.id.class_lesson_layout);
		helpFindTeacherLayout = (RelativeLayout) headerView.findViewById(R.id.help_find_teacher_layout);
		
		helpFindTeacherTv = (TextView) headerView.findViewById(R.id.help_find_teacher_tv);
		tuijianTv = (TextView) headerView.findViewById(R.id.tuijian_tv);
		classLessonTv = (TextView) headerView.findViewById(R.id.class_lesson_tv);
		hotTv = (TextView) headerView.findViewById(R.id.hot_tv);		

		bigCategoryMusicalText = (TextView) headerView.findViewById(R.id.big_category_musical_text);
		bigCategoryGdrawingText = (TextView) headerView.findViewById(R.id.big_category_gdrawing_text);
		bigCategoryVocalistText = (TextView) headerView.findViewById(R.id.big_category_vocalist_text);
		bigCategoryDanceText = (TextView) headerView.findViewById(R.id.big_category_dance_text);
		bigCategoryMoreText = (TextView) headerView.findViewById(R.id.big_category_more_text);
		recomTeacherTv = (TextView) headerView.findViewById(R.id.recom_teacher_tv);
		musicalLayout.setOnClickListener(this);
		vocalistLayout.setOnClickListener(this);
		gdrawingLayout.setOnClickListener(this);
		classLessonLayout.setOnClickListener(this);
		helpFindTeacherLayout.setOnClickListener(this);
		danceLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		gallery.setTeacherFragment(FoundTeacherFragment.this);
		galleryAdapter = new GalleryAdapter();
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setSoundEffectsEnabled(false);
		gallery.setAdapter(galleryAdapter);
		// The auto-advance thread starts as soon as the header exists, before any ads are loaded.
		// With an empty adList the gallery reports no items.
		gallery.setSelection(0);
		gallery.setOnItemSelectedListener(galleryLister);
		gallery.setOnItemClickListener(galleryLister);
		startGallerySwitch();
		return headerView;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// Dispatches by view id, checked in order. The title-bar search icon and the back-to-top
		// button share this listener with the header shortcuts.
		if(v.getId() == (musicalLayout.getId()))
		{
			startCategoryActivity(getString(R.string.category_musical_text), musicalClassType);
		}else if(v.getId() == (vocalistLayout.getId()))
		{
			startCategoryActivity(getString(R.string.category_vocalist_text), vocalistClassType);
		}else if(v.getId() == (gdrawingLayout.getId()))
		{
			startCategoryActivity(getString(R.string.category_gdrawing_text), gdrawingClassType);
		}else if(v.getId() == (danceLayout.getId()))
		{
			startCategoryActivity(getString(R.string.category_dance_text), danceClassType);
		}else if(v.getId() == (moreLayout.getId()))
		{
			// The more shortcut passes its current label text as the class name, not a string
			// resource.
			startCategoryActivity(bigCategoryMoreText.getText().toString(), moreClassType);
		}else if (v.getId()==(banner_rightbtn_img_layout.getId())) {
			Intent intent=new Intent();
			intent.setClass(activity, SearchActivity.class);
			startActivity(intent);
			AppAnalyticsConfig.onEvent(activity, "home_search");
		}else if(v.getId()==(listview_top_btn.getId())){
			// SDK 8 and above animate the scroll back to the top; older versions jump there.
			if (Build.VERSION.SDK_INT >= 8) {
				mListView.smoothScrollToPosition(0);
			} else {
				mListView.setSelectionFromTop(0, 0);
			}
        }else if(v.getId()==(classLessonLayout.getId())){
        	Intent intent=new Intent();
			intent.setClass(activity, ClassLessonActivity.class);
			startActivity(intent);
        }else if(v.getId()==(helpFindTeacherLayout.getId())){
        	 
        	Intent intent=new Intent();
        	// The in-app browser opens the address returned by getApiHostUrl under a fixed title.
        	intent.putExtra("uri", ApiHttpClient.getApiHostUrl("http://www.app-host.example/app/findTeacher.jsp"));
			intent.putExtra("title", "帮我找老师");
			intent.setClass(getActivity(), WebViewBrowserActivity.class);
			startActivity(intent);
        }
	}
	
	private void startCategoryActivity(String className, int classType)
	{
		// Opens FoundteacherActivity with the label and code as the class_name and class_type
		// extras.
		Intent intent=new Intent();
		intent.setClass(activity, FoundteacherActivity.class);
		intent.putExtra("class_name", className);
		intent.putExtra("class_type", classType);
		startActivity(intent);
	}
	
	private class GalleryLister implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// count is forced to 1 when adList is empty, so the modulo below never divides by
			// zero.
			int count = 1;
			if (adList.size() > 0){
				count = adList.size();
			}
			// With 3 ads, position 301 maps to index 1.
			int tmpPosition = arg2 < count ? arg2 : arg2 % count;
			// Resetting the tick restarts the auto-advance countdown. After a manual swipe the
			// next automatic move waits about three more 2 s sleeps.
			galleryTick = 0;
			// Stores the real index so that the auto-advance step continues from the ad now shown.
			galleryPosition = tmpPosition;
			scrollPoints.changeSelectedPoint(tmpPosition);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if(adList!=null){
			int count = 1;
			if (adList.size() > 0){
				count = adList.size();
			}
			int tmpPosition = position < count ? position : position % count;
			// getType selects the action. "0" opens teacher detail with getMetaData as the user
			// id. "-1" opens a web view with getMetaData as the URI and getTitle as the title.
			// "-2" plays the getMetaData video and does nothing if that is empty. "2" sends
			// logged-out users to login and returns before the analytics event.
			String linkType=adList.get(tmpPosition).getType();
			if(linkType.equals("0")){
			Intent intent=new Intent();
			intent.setClass(activity, TeacherDetailNewActivity.class);
			intent.putExtra("userId", adList.get(tmpPosition).getMetaData());
			// Banner links send "0" for both coordinates, where list clicks send the teacher's own
			// values.
			intent.putExtra("latitude", "0");
			intent.putExtra("longitude", "0");
			activity.startActivity(intent);
			}else if (linkType.equals("-1")) {
				Intent intent=new Intent();
				intent.setClass(activity, WebViewBrowserActivity.class);
				intent.putExtra("uri", adList.get(tmpPosition).getMetaData());
				intent.putExtra("title", adList.get(tmpPosition).getTitle());
				activity.startActivity(intent);
			}else if (linkType.equals("-2")){
				String uri=adList.get(tmpPosition).getMetaData();
				if (StringUtils.isEmpty(uri)) {
					return;
				}
				Intent intent=new Intent();
				intent.setClass(activity, VideoPlayer.class);
				intent.putExtra("viderUri", uri);
				activity.startActivity(intent);
			}else if (linkType.equals("2")) {
				// A logged-in user gets no navigation here, only the analytics event below.
				if (AppContext.getInstance().isLogin()) {
					
				}else {
					AppContext.showToast(R.string.unlogin);
					UIHelper.showLoginActivity(FoundTeacherFragment.this.getActivity());
					return;
				}
			}
			// Also recorded for link types not handled above. It is skipped only by the early
			// returns: an empty video URI, or a logged-out user on type "2".
			AppAnalyticsConfig.onBannerEvent(activity, adList.get(tmpPosition).getBannerId(), adList.get(tmpPosition).getTitle(), "home_banner");
			}
		}
		
	}
	
	/** 广告位缓存的key */
	protected String getAdCacheKey(){
		// The key is the same on every call, so each saved ad list overwrites the previous one.
		return avdCacheKeyPrefix;
	}
	
	/**
	 * Shared by the gallery adapter, the gallery listener and the auto-advance step. showAds
	 * replaces its contents in place, so all of them keep the same list object.
	 */
	ArrayList<HomeADBean> adList = new ArrayList<HomeADBean>();
	
	protected void showAdEmpty() {
		// Runs once ads are displayed. It hides the error layout and sets the text the list shows
		// when no teachers come back.
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		commentAdapter.setNoDataText(R.string.recommed_teacher_empty);
	}
	
	/** 解析广告位json*/
	protected HomeADBeanList parseHomeAdList(String responseBody) {
		return JsonUtils.parseHomeAds(responseBody);
	}
	
	/** 读取缓存*/
	protected void readCache(String cacheKey) {
		new ReadCacheTask(activity).execute(cacheKey);
	}
	
	protected <T extends View> T findView(View parent, int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException only where the result
        // is assigned.
        return (T) parent.findViewById(id);
    }
	
	protected boolean shouldLoadOnCreate() {
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		if(null != commentAdapter && position >= 0
				&& position < commentAdapter.getCount()){
			// List position 0 is the header, so position-1 is the adapter index of the tapped
			// teacher.
			Comment ed = commentAdapter.getItem(position-1);
			if(null != ed){
				Intent intent=new Intent();
				intent.setClass(activity, TeacherDetailNewActivity.class);
				intent.putExtra("userId",ed.getUserId());
				intent.putExtra("latitude", ed.getLatitude());
				intent.putExtra("longitude", ed.getLongitude());
				activity.startActivity(intent);
				AppAnalyticsConfig.onTeacherEvent(activity, ed.getUserId(), ed.getRealName(), "home_teacherlist_teacherinfo");
			}
		}
	}
	
	final String getCacheKey() {
		// Example: pageIndex 2 gives "findteacher_recomlist__2_2". Saving, reading, expiry and
		// last-refresh time all use this key, so each uses whatever pageIndex holds when it is
		// called.
		return new StringBuilder(getRecomListKey()).append("_")
				.append(pageIndex).toString();
	}
	
	protected boolean isCacheTimeoutEnabled() {
		return true;
	}
	
	protected void loadPage(boolean refresh) {
		// Data read from the cache is shown through CacheTask. Data from the network is shown
		// through listResponseHandler and ParserTask.
		final String cacheKey = getCacheKey();
		if (shouldUseCache(refresh)) {
			startCacheTask(cacheKey);
		} else {
			loadData();
		}
	}
	
	protected boolean shouldUseCache(boolean refresh) {
		String cacheKey = getCacheKey();
		// The cache is used when offline, or on page 0 when a cache exists and refresh is false,
		// or on later pages when a cache exists and has not expired, whatever refresh says.
		// Example: a fresh cached page 3 is read even from onScroll's loadPage(true), while page 0
		// with refresh true and a network is fetched.
		return !TDevice.isNetworkAvailable()
				|| (cacheManager.isCacheExists(activity, cacheKey) && !refresh && pageIndex == 0)
				|| (cacheManager.isCacheExists(activity, cacheKey)
						&& !cacheManager.isCacheExpired(activity, cacheKey) && pageIndex != 0);
	}
	
	private boolean isCacheExpired() {
		// Measures the time since the last refresh recorded under the current key and compares it
		// with getCacheTimeout.
		long pre = StringUtils.getTimeDifference(
				AppContext.getLastRefreshTime(getCacheKey()), StringUtils.getCurrentTimeString());
		boolean cacheExpired = isCacheTimeoutEnabled()
				&& pre > getCacheTimeout();
		return cacheExpired;
	}
	
	protected long getCacheTimeout() {
		// In seconds, because it is compared with StringUtils.getTimeDifference: 43200 s = 12 h.
		return 43200;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Returning to the screen after the timeout starts a full reload through onRefresh, which
		// does nothing while a load is running.
		if (isCacheExpired()) {
			onRefresh();
		}
		// Pairs with onPageEnd in onPause. Both must use the same page name.
		MobclickAgent.onPageStart("首页_com.belrotix.app.fragment.FoundTeacherFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("首页_com.belrotix.app.fragment.FoundTeacherFragment");
        
    }
	
	final void startCacheTask(String cacheKey) {
		// A new read replaces any pending one, so an older page cannot overwrite a newer one.
		cancelCacheTask();
		cacheTask = new CacheTask(activity)
				.execute(cacheKey);
	}
	
	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}
	
	private class CacheTask extends
			AsyncTask<String, Void, ListEntity<Comment>> {
		/**
		 * The context is held weakly, so a pending read does not keep the activity alive.
		 */
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<Comment> doInBackground(String... params) {
			Serializable serializable = cacheManager.readObject(contextRef.get(), params[0]);
			if (serializable == null) {
				return null;
			} else {
				return toCommentList(serializable);
			}
		}
		
		@Override
		protected void onPostExecute(ListEntity<Comment> comments) {
			super.onPostExecute(comments);
			if (comments != null) {
				showComments(comments.getList());
			} else {
				showLoadError(null);
			}
			// finishLoading runs on both outcomes, so loadState returns to 0 even when nothing was
			// cached.
			finishLoading();
		}
	}
	
	protected void showComments(List<Comment> list) {
		if (list == null) {
			list = new ArrayList<Comment>();
		}
		// 先判断是否正常
		if (result != null && !result.isSuccess()) {
			// The message is shown, but the method goes on and still displays whatever list holds.
			AppContext.showToast(result.getMessage());
		}
		// state stays 2 unless both the adapter and the new list are empty, which gives 0 and
		// removes the dividers. Example: page 0 with 15 teachers clears the adapter, keeps 2 and
		// adds 15. Page 3 with none keeps 2 and adds nothing.
		int state = 2;
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		if (pageIndex == 0) {
			commentAdapter.clear();
		}
		
		if ((commentAdapter.getCount() + list.size()) == 0) {
			state = 0;
			mListView.setDividerHeight(0);
		} else if (list.size() == 0 || ( pageIndex == 0)) {
			state = 2;
			commentAdapter.notifyDataSetChanged();
		}
		commentAdapter.setState(state);
		commentAdapter.addData(list);
		// A count of exactly 1 after adding is treated as an empty result. Because
		// shouldShowEmptyHint returns false, the adapter shows its empty item without dividers
		// instead of the error layout.
		if (commentAdapter.getCount() == 1) {
			if (shouldShowEmptyHint()) {
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				commentAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				// 去掉线
				mListView.setDividerHeight(0);
				commentAdapter.notifyDataSetChanged();
			}
		}
		refreshAdapter();
		
		if (previousCount < commentAdapter.getCount() - 1) {
			int mShowCount = commentAdapter.getCount() - 1;
		}
		
	}
	
	/**
	 * Empty hook. listResponseHandler calls it only when a response arrives during a refresh.
	 */
	protected void onDataLoaded() {
	};
	
	protected void showLoadError(String errorMsg) {
		// A full-screen network error appears only when page 0 has no cache. Otherwise the error
		// goes into the list footer, whose state onScrollStateChanged retries.
		if (pageIndex == 0
				&& !cacheManager.isCacheExists(
						activity, getCacheKey())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			commentAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			commentAdapter.notifyDataSetChanged();
		}
	}
	
	protected void finishLoading() {
		hideRefreshing();
		// Back to idle, which re-enables pull and scroll loading.
		loadState = 0;
	}
	
	final void showRefreshing() {
		// The swipe is disabled while the spinner shows, so a second pull cannot start. The null
		// check covers calls made before injection.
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
	
	/**
	 * Parses a list response off the main thread, caches it and shows it, or falls back to the
	 * page cache on error.
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {
		private final String responseBody;
		private boolean failed;
		private List<Comment> comments;

		public ParserTask(String responseBody) {
			this.responseBody = responseBody;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The parsed page is saved before its list is checked, so an empty page is cached
				// too.
				ListEntity ed = parseCommentList(responseBody);
				// 更新缓存
				new SaveCacheTask(activity, ed, getCacheKey())
						.execute();
				comments = ed.getList();
				// An empty page parses the response again as a Result, so showComments can toast
				// its message.
				if (comments == null || comments.size() <= 0) {
					result = JsonUtils.parseResult(responseBody);
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String errorMsg) {
			super.onPostExecute(errorMsg);
			if (failed) {
				// A parse failure shows the cached page instead. CacheTask then calls
				// finishLoading.
				startCacheTask(getCacheKey());
			} else {
				showComments(comments);
				finishLoading();
			}
		}
	}

	final void startParserTask(String responseBody) {
		// A cancelled AsyncTask does not run onPostExecute, so only the newest response reaches
		// showComments.
		cancelParserTask();
		parserTask = new ParserTask(responseBody);
		parserTask.execute();
	}
	
	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null == commentAdapter || commentAdapter.getCount() == 0) {
			return;
		}
		// 加载更多
		if (loadState == 2 || loadState == 1) {
			return;
		}
		boolean scrollEnd = false;
		try {
			// The list counts as at its end when the adapter's footer view sits at the last
			// visible position. Any exception from the lookup counts as not at the end.
			if (view.getPositionForView(commentAdapter.getFooterView()) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}
		
		int lvDataState = commentAdapter.getState();
		// Loads a page only when idle and the adapter state is 1 or 5. State 5 is set by
		// showLoadError, so scrolling to the footer retries a failed page.
		if (loadState == 0 && scrollEnd && (lvDataState == 1 || lvDataState == 5)) {
			if (lvDataState == 1) {
				pageIndex++;
			}
			loadState = 2;
			// With refresh false, page 0 may come from any existing cache, and a later page only
			// from an unexpired one.
			loadPage(false);
			// The footer switches to its loading look while the page is fetched.
			commentAdapter.setFooterViewLoading(getActivity());
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		//首项滚出后显示回到顶部按钮
		if (firstVisibleItem >= 1) {
			listview_top_btn.setVisibility(View.VISIBLE);
		} else {
			listview_top_btn.setVisibility(View.GONE);
		}
		
		// Load-more is blocked while loadState is 1 (refresh), 2 (loading more) or 3, and while the
		// adapter holds no data.
		if (loadState == 3 || loadState == 2 || loadState == 1||commentAdapter==null||commentAdapter.getDataSize()<=0) {
			return;
		}
		// Fires as soon as the last row is visible, without waiting for scrolling to stop.
		// loadPage(true) still reads an unexpired cache for pages above 0.
		if (commentAdapter.getDataSize()>0&&(mListView.getLastVisiblePosition()== mListView.getCount() - 1)
				&& loadState == 0) {
			if (commentAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
				loadState = 2;
				pageIndex++;
				loadPage(true);
			}
		}
	}
	
	/**保存缓存数据 */
	class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Held weakly, so a pending write does not keep the activity alive.
		 */
		private final WeakReference<Context> contextRef;
		private final Serializable mDate;
		private final String mCacheKey;

		SaveCacheTask(Context context, Serializable date, String key) {
			this.contextRef = new WeakReference<Context>(context);
			mDate = date;
			this.mCacheKey = key;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Runs on a background thread, so a large list does not block the UI while it is
			// written.
			cacheManager.saveObject(contextRef.get(), mDate, mCacheKey);
			return null;
		}
	}
	
	/** 替换已有广告位*/
	private void showAds(HomeADBeanList list) {
		ArrayList<HomeADBean> tempAdList = list.getAds();
		// An empty or null new list leaves the previous ads in place, but the dots and the
		// selection are still reset below.
		if(null != tempAdList && tempAdList.size() > 0){
			adList.clear();
			adList.addAll(tempAdList);
		}
		//发现老师广告位 有几个添加几个小点
		scrollPoints.removeAllViews();
		scrollPoints.initPoints(activity, adList.size(), 0);
		scrollPoints.changeSelectedPoint(0);
		//gallery选中的位置
		gallery.setSelection((adList.size()) * 100);
		galleryPosition = 0;
		//gallery adapter
		galleryAdapter.notifyDataSetChanged();
		
	}
	
	/**读取广告位缓存 */
	private class ReadCacheTask extends
			AsyncTask<String, Void, ListEntity<HomeADBean>> {
		private final WeakReference<Context> contextRef;

		private ReadCacheTask(Context context) {
			this.contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<HomeADBean> doInBackground(String... params) {
			Serializable serializable = cacheManager.readObject(contextRef.get(), params[0]);
			if (serializable == null) {
				return null;
			} else {
				return toHomeAdList(serializable);
			}
		}

		@Override
		protected void onPostExecute(ListEntity<HomeADBean> homeADBeanList) {
			super.onPostExecute(homeADBeanList);
			if (homeADBeanList != null) {
				// Cached ads are shown and then trigger the list load, just as a network success
				// does. Without cached ads the list is still loaded.
				showAds((HomeADBeanList) homeADBeanList);
				refreshFirstPage();
				showAdEmpty();
			} else {
				refreshFirstPage();
			}
		}
	}
	
	/**
	 * Counts the auto-advance thread's 2 s sleeps. onItemSelected resets it on the main thread.
	 */
	private int galleryTick = 0;
	int galleryPosition = 0;

	/**
	 * Volatile so that the background loop sees the write made in onDestroy.
	 */
	private volatile boolean galleryRunning = true;
	
	/**
	 * Set once by startGallerySwitch and never replaced.
	 */
	Thread galleryThread;
	
	/**gallery 循环读取*/
	class GalleryHread implements Runnable{
		
		@Override
		public void run() {
			// Every third 2 s wake-up, about every 6 s, posts one step. The step moves
			// galleryPosition forward and calls the gallery's onFling with two synthesized touch
			// events and zero velocities.
			try {
				while (galleryRunning) {
					Thread.sleep(2000);
					galleryTick++;
					if(galleryTick > 2){
						galleryTick = 0;
						// Gallery and adList changes must happen on the main thread, hence the
						// post.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								galleryPosition++;
								// With 3 ads, 2 advances to 3, which exceeds 2 and wraps to 0.
								// With an empty adList the bound is -1, so the position returns to
								// 0 on each step.
								if (galleryPosition > (adList.size()-1)){
									galleryPosition = 0;
								}
								long downTime = SystemClock.uptimeMillis();
								long eventTime = SystemClock.uptimeMillis();
								float x1 = 200;
						        float y1 = (float) 265.33334;
						        
						        MotionEvent motionEvent = MotionEvent.obtain(
						            downTime,
						            eventTime, 
						            MotionEvent.ACTION_DOWN,
						            x1,
						            y1,
						            0
						        );

						        x1 = (float) 89.333336;
						        y1 = (float) 260.00003;
						        long downTime2 = SystemClock.uptimeMillis();
								long eventTime2 = SystemClock.uptimeMillis();
						        MotionEvent motionUp = MotionEvent.obtain(
						            downTime2,
						            eventTime2, 
						            MotionEvent.ACTION_UP,
						            x1,
						            y1,
						            0
						        );
								gallery.onFling(motionEvent, motionUp, 0, 0);//开始切换动画
							}
						});
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/** 开启轮播 */
	private void startGallerySwitch() {
		galleryRunning = true;
		// Later calls only set the flag again; a second thread is never created.
		if(galleryThread == null){
			galleryThread = new Thread(new GalleryHread());
			galleryThread.start();
		}
	}
	
	public class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reporting Integer.MAX_VALUE items lets the gallery scroll without end, and each
			// position is reduced modulo the ad count. With no ads it reports 0, so getView never
			// indexes the empty list.
			return adList.size() > 0 ? Integer.MAX_VALUE : 0;
		}

		@Override
		public Object getItem(int position) {
			int count = 1;
			if (adList.size() > 0){
				count = adList.size();
			}
			int tmpPosition = position < count ? position : position % count;
			return adList.get(tmpPosition);
		}

		@Override
		public long getItemId(int position) {
			int count = 1;
			if (adList.size() > 0){
				count = adList.size();
			}
			// Returns the same reduced index as getItem, so ids repeat once every full cycle of
			// ads.
			return position < count ? position : position % count;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			int count = 1;
			if (adList.size() > 0){
				count = adList.size();
			}
			int tmpPosition = position < count ? position : position % count;
			
			GalleryHolder holder;
			if(null == convertView){
				holder = new GalleryHolder();
				convertView = LayoutInflater.from(activity).inflate(R.layout.home_adv_gallery_item, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
				holder.playButton = (ImageView) convertView.findViewById(R.id.play_video_btn);
				convertView.setTag(holder);
			}else{
				holder = (GalleryHolder) convertView.getTag();
			}
			
			final HomeADBean bean = adList.get(tmpPosition);
			// The play button shows only for video ads (type "-2"). Recycled views reset it to
			// GONE.
			if (bean.getType().equals("-2")) {
				holder.playButton.setVisibility(View.VISIBLE);
			}else {
				holder.playButton.setVisibility(View.GONE);
			}
			// A null or empty image URL shows the shared default ad bitmap.
			if(bean.getImgUrl() != null && !bean.getImgUrl().equals("")){
				AppContext.getInstance().recomImageLoader.displayImage(bean.getImgUrl(), holder.icon);
			} else {
				ImageUtils.setImageBitmap(holder.icon, AppContext.getInstance().adIconBitmap);
			}
			// Video ads get a new click listener on each bind. For other ads the button is hidden,
			// so a listener left on a recycled view cannot be tapped.
			if (bean.getType().equals("-2")) {
				holder.playButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						String uri=bean.getMetaData();
						if (StringUtils.isEmpty(uri)) {
							return;
						}
						Intent intent=new Intent();
						intent.setClass(activity, VideoPlayer.class);
						intent.putExtra("viderUri", uri);
						activity.startActivity(intent);
						
					}
				});
				// The banner event is sent each time a video ad's view is bound, not when it is
				// clicked.
				AppAnalyticsConfig.onBannerEvent(activity, adList.get(tmpPosition).getBannerId(), adList.get(tmpPosition).getTitle(), "home_banner");
			}
			
			return convertView;
		}
		
		class GalleryHolder {
			ImageView icon;
			ImageView playButton;
		}

	}
	/**
	 * Positive button of the city prompt. It makes the located city the shown city, turns off
	 * future prompts and reloads the list from page 0 without reloading the ads.
	 */
	class Mylistener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int arg1) {
			AppContext.getInstance().locationTag = cityName;
			AppContext.setShowCity(cityName);
			banner_left_tv.setText(cityName);
			AppContext.getInstance().showCityCode = cityCode;
			AppContext.setShowCityCode(cityCode);
			AppContext.getInstance().showMsgFlag = "false";
			AppContext.setShowMsg("false");
			mListView.setSelection(0);
			showRefreshing();
			pageIndex=0;
			loadState=1;
			loadData();
			dialog.dismiss();
		}
	}
	/**
	 * Clears only the prompt flag, so the prompt is not shown again.
	 */
	class Cancellistener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int arg1) {
			AppContext.getInstance().showMsgFlag = "false";
			AppContext.setShowMsg("false");
			dialog.dismiss();
		}
	}

}
