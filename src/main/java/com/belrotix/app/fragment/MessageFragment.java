/*
 * Shows a paged list of the logged-in user's messages under a swipe-to-refresh layout, with a
 * banner whose right button opens a chat screen and panels for the logged-out, empty and error
 * states. Every load goes through loadData, which either reads a saved page in a CacheTask or asks
 * YHXApi for twelve messages at offset page*12. A successful answer is parsed off the main thread
 * by ParserTask, saved back to the cache and passed to handleMessageList; a failed request or
 * parse falls back to the cache instead. The fields page and loadState are shared by refresh,
 * load-more on scroll, the error-layout retry and the broadcast receiver, and each of these sets
 * them before calling loadData. Both ParserTask and CacheTask end in resetLoadingState, which
 * returns loadState to idle and re-enables the pull gesture.
 */
package com.belrotix.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.CustomChatManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.MessageAdapter;
import com.belrotix.app.api.CurrentRequestHandler;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseFragment;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.MessageBean;
import com.belrotix.app.bean.MessageBeanList;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.util.UIHelper;

import org.apache.http.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * Acts as its own listener for refresh, clicks, scrolling and item clicks. onItemClick is empty,
 * so tapping a row does nothing.
 */
public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	@InjectView(R.id.listview) protected ListView mListView;
	@InjectView(R.id.banner_leftbtn_layout) protected RelativeLayout banner_leftbtn_layout;
	@InjectView(R.id.unlogin_layout)
	protected RelativeLayout unlogin_layout;
	@InjectView(R.id.tv_unlogin_layout)
    TextView tv_unlogin_layout;
	@InjectView(R.id.error_layout) protected EmptyLayout mErrorLayout;
	@InjectView(R.id.banner_rightbtn_tv_layout) protected RelativeLayout banner_rightbtn_tv_layout;
	@InjectView(R.id.banner_middler_img) protected ImageView banner_middler_img;
	@InjectView(R.id.unread_mess_icon)
	protected ImageView unread_mess_icon;
	@InjectView(R.id.banner_left_tv)
    protected TextView banner_left_tv;
	@InjectView(R.id.banner_rightbtn_tv)
    protected TextView banner_rightbtn_tv;
	@InjectView(R.id.banner_rightbtn_img) protected ImageView banner_rightbtn_img;
	@InjectView(R.id.banner_middle_tv) protected TextView banner_middle_tv;
	@InjectView(R.id.swiperefreshlayout) protected SwipeRefreshLayout mSwipeRefreshLayout;
	@InjectView(R.id.banner_rightbtn_img_layout) protected RelativeLayout banner_rightbtn_img_layout;
	
	/**
	 * Argument key read in onCreate. When arguments exist but lack this key, catalog becomes 0
	 * rather than its default of 1.
	 */
	private final static String CATALOG_KEY = "BUNDLE_MESSAGE_KEY_CATALOG";
	/**
	 * Zero-based page index. It feeds both the request offset and the cache key, so it must be set
	 * before loadData runs. Refresh, retry and a user change reset it to 0, and load-more raises
	 * it.
	 */
	int page = 0;
	protected int catalog = 1;
	/**
	 * Adapter data size recorded by updateAdapterState after each page is handled.
	 */
	private int lastTotal = 0;
	protected MessageAdapter adapter;
	/**
	 * Last parsed result envelope. onSuccess sets it, ParserTask sets it again when a parsed page
	 * is empty, and handleMessageList toasts its message when it reports failure.
	 */
	protected com.belrotix.app.bean.Result result;
	private final static String MESSAGE_PREFIX = "yhx_message_";
	
	/**
	 * Only one cache read and one parse run at a time: loadFromCache and parseResponse cancel the
	 * previous task before starting a new one, and onDestroy cancels both.
	 */
	private AsyncTask<String, Void, ListEntity<MessageBean>> cacheTask;
	private ParserTask parserTask;
	
	CacheManager cacheManager = new CacheManager();
	/**
	 * Makes the logged-in branch of initView issue the first load only once. When the view is
	 * rebuilt later, the adapter's existing rows are shown without a reload.
	 */
	private boolean firstLoad = true;
	/**
	 * Inflated once by getHeaderView and kept across view rebuilds. It holds the no-message panel,
	 * which initView adds as a list header.
	 */
	private View headerView;
	RelativeLayout noMessageLayout;
	private TextView noMessageText;
	
	/**
	 * Handles the three actions registered in onCreate. Logout shows the login prompt and empties
	 * the list. A user change reloads page 0. The unread-count action shows or hides the unread
	 * marker.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.belrotix.app.action.LOGOUT")) {
				unlogin_layout.setVisibility(View.VISIBLE);
				adapter.clear();
				adapter.setState(ListBaseAdapter.STATE_LESS_ONE_PAGE);
			} else if (action.equals("com.belrotix.app.action.USER_CHANGE")) {
			    unlogin_layout.setVisibility(View.GONE);
				// The no-message panel reflects the rows still in the adapter until the reload
				// below replaces them.
				if(adapter != null && adapter.getCount() > 0){
					noMessageLayout.setVisibility(View.GONE);
				} else {
					noMessageLayout.setVisibility(View.VISIBLE);
				}
				mListView.setSelection(0);
				showRefreshing();
				// The reset to page 0 and the clean load make a user change fetch from the network
				// instead of the old user's cache. A request still out for the old user is dropped.
				requestGeneration.incrementAndGet();
				cancelParserTask();
				cancelCacheTask();
				page = 0;
				loadState = STATE_REFRESHING;
				loadData(true);
			} else {
				if(action.equals("com.belrotix.app.action.CHAT_UNREAD_COUNT")){
					if (unread_mess_icon != null) {
						if (MainActivity.instance.getUnreadMsgCountTotal() > 0) {
							unread_mess_icon.setVisibility(View.VISIBLE);
						} else {
							unread_mess_icon.setVisibility(View.GONE);
						}
					}
					
				}
			}
		}
	};
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pull_refresh_listview;
	}
	
	/**
	 * Hook for subclasses. initView calls it only when no adapter exists yet, so the adapter and
	 * its rows outlive a destroyed view.
	 */
	protected MessageAdapter createAdapter() {
		return new MessageAdapter();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contain,
    		Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), contain, false);
		ButterKnife.inject(this, view);
		// initBanner hides the unread marker, and initView then shows it if MainActivity reports
		// unread chat messages. Running them in this order leaves the marker matching the current
		// count.
		initBanner();
		initView(view);
		// noMessageText is assigned in getHeaderView, which initView calls, so fonts must be
		// applied after initView.
		initFonts();
		return view;
	}
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Bundle args = getArguments();
		if (args != null)
			catalog = args.getInt(CATALOG_KEY, 0);
		IntentFilter filter = new IntentFilter("com.belrotix.app.action.LOGOUT");
		filter.addAction("com.belrotix.app.action.USER_CHANGE");
		filter.addAction("com.belrotix.app.action.CHAT_UNREAD_COUNT");
		// Unregistered in onDestroy, so the receiver stays registered for the fragment's whole
		// life, including while its view is destroyed.
		getActivity().registerReceiver(receiver, filter);
    }
    /**
     * Applies the app font to the three banner texts, the no-message text and the login prompt
     * text.
     */
    private void initFonts() {
        TextView[] textViews = new TextView[] {
                banner_left_tv,
                banner_middle_tv,
                banner_rightbtn_tv,
                noMessageText,
                tv_unlogin_layout
        };
        for (int i = 0; i < textViews.length; i++) {
            FontsManager.getInstance(getActivity()).applyFont(textViews[i]);
        }
    }
	/**
	 * Inflates the header on the first call only, and also assigns noMessageLayout and
	 * noMessageText. Anything that reads those two fields depends on this call, which initView
	 * makes.
	 */
	private View getHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.no_message_header_layout, null);
            noMessageLayout = (RelativeLayout) headerView.findViewById(R.id.no_message_layout);
            noMessageText = (TextView) headerView.findViewById(R.id.no_messon_tv);
        }
        return headerView;
    }
	/**
	 * Sets up the banner as a centred title plus a right image button that opens the chat; the
	 * left side and the right text button are hidden.
	 */
	private void initBanner() {
		banner_left_tv.setVisibility(View.GONE);
		banner_leftbtn_layout.setVisibility(View.GONE);
		banner_middle_tv.setVisibility(View.VISIBLE);
		banner_middle_tv.setText(getActivity().getString(R.string.main_tab_name_explore));
		banner_middler_img.setVisibility(View.GONE);
		banner_rightbtn_img_layout.setVisibility(View.VISIBLE);
		banner_rightbtn_img.setImageResource(R.drawable.message_drum_icon);
		unread_mess_icon.setImageResource(R.drawable.new_message_point_icon);
		unread_mess_icon.setVisibility(View.GONE);
		banner_rightbtn_tv_layout.setVisibility(View.GONE);
		banner_rightbtn_tv.setVisibility(View.GONE);
		banner_rightbtn_img_layout.setOnClickListener(this);
	}
	
	/**
	 * When this returns true, handleMessageList shows the EmptyLayout NODATA view if the adapter
	 * count is 1 after a page is added. When it returns false, the adapter's empty-item state is
	 * used instead.
	 */
	protected boolean isShowEmptyHint() {
		return true;
	}
	
	/**
	 * Wires the listeners, then chooses what to show from two facts: whether an adapter survives
	 * from an earlier view, and whether the user is logged in.
	 */
	@Override
	public void initView(View view) {
	    if (MainActivity.instance.getUnreadMsgCountTotal() > 0) {
            unread_mess_icon.setVisibility(View.VISIBLE);
        } else {
            unread_mess_icon.setVisibility(View.GONE);
        }
		unlogin_layout.setOnClickListener(this);
		mSwipeRefreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);
		// Tapping the error layout restarts at page 0 with a clean load. While the network is up,
		// that bypasses any cached page 0.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 0;
				loadState = STATE_REFRESHING;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				noMessageLayout.setVisibility(View.GONE);
				loadData(true);
			}
		});
		mListView.addHeaderView(getHeaderView(), null, true);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// An existing adapter means the view is being rebuilt. Its rows are reattached instead of
		// fetched again, except on the first logged-in pass.
		if (adapter != null) {
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			if (!AppContext.getInstance().isLogin()) {
                unlogin_layout.setVisibility(View.VISIBLE);
                if(adapter.getCount() > 0){
					noMessageLayout.setVisibility(View.GONE);
				} else {
					noMessageLayout.setVisibility(View.VISIBLE);
				}
            } else {
                unlogin_layout.setVisibility(View.GONE);
                // The first logged-in pass loads with clean=false, so a cached page 0 is shown
                // without a network request.
                if (firstLoad) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    loadState = STATE_IDLE;
                    firstLoad = false;
                    loadData(false);
                } else {
                    if(adapter.getCount() > 0){
                        noMessageLayout.setVisibility(View.GONE);
                    } else {
                        noMessageLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
		} else {
			// A new adapter with a logged-in user loads clean from the network. A logged-out user
			// sees only the login prompt.
			adapter = createAdapter();
			adapter.setShowFooter(false);
			mListView.setAdapter(adapter);
			if (requiresLogin()) {
			    if (AppContext.getInstance().isLogin()) {
			        unlogin_layout.setVisibility(View.GONE);
			        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					loadState = STATE_IDLE;
					firstLoad = false;
					noMessageLayout.setVisibility(View.GONE);
					loadData(true);
                } else{
                    unlogin_layout.setVisibility(View.VISIBLE);
                }
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}
		// errorState is saved in onDestroyView and overrides whatever the branches above set; -1
		// means nothing was saved.
		if (errorState != -1) {
			mErrorLayout.setErrorType(errorState);
		}
	}
	protected int errorState = -1;
	@Override
	public void onDestroyView() {
		errorState = mErrorLayout.getErrorState();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so neither
		// handleMessageList nor resetLoadingState runs for these tasks once this has happened.
		cancelCacheTask();
		cancelParserTask();
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
	/**
	 * Ignored while a refresh or load-more is running, so two requests for different pages cannot
	 * overlap. Otherwise it starts again at page 0 with clean=true. onResume also calls it.
	 */
	@Override
	public void onRefresh() {
		if (loadState != STATE_REFRESHING && loadState != STATE_LOADING_MORE) {
			mListView.setSelection(0);
			showRefreshing();
			page = 0;
			loadState = STATE_REFRESHING;
			loadData(true);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	/**
	 * getCacheKeyPrefix already ends with the page, so the page appears twice. For user 7 and page
	 * 2 the key is "yhx_message_7_2_2". The user id keeps one account's messages from another's.
	 * Saved and read entries depend on this exact form.
	 */
	final String buildCacheKey() {
		return new StringBuilder(getCacheKeyPrefix()).append("_")
				.append(page).toString();
	}
	
	/**
	 * Called by buildCacheKey each time a key is needed, so the key reflects the user and page at
	 * that moment. ParserTask and the failure path build their keys when they run, not when the
	 * request was sent.
	 */
	protected String getCacheKeyPrefix() {
		return MESSAGE_PREFIX + AppContext.getInstance().getLoginUser().getUserId() + "_" + page;
	}
	
	/**
	 * Parsing and cache conversion can be overridden. toMessageList casts its input, so cached
	 * data must have been saved as a MessageBeanList.
	 */
	protected MessageBeanList parseMessageList(String body) throws Exception {
		return JsonUtils.parseMessages(body);
	}
	
	protected MessageBeanList toMessageList(Serializable data) {
		return (MessageBeanList) data;
	}
	
	/** Raised on a user change, so that an answer to a request sent before it is dropped. */
	private final AtomicInteger requestGeneration = new AtomicInteger();

	/**
	 * Asks for 12 messages from offset page*12; for example, page 2 gives offset 24. The response
	 * handler is wrapped together with the shared generation counter.
	 */
	protected void requestMessages() {
	    YHXApi.loadMessages(AppContext.getInstance().getLoginUser().getUserId(), 12, page * 12,
	            new CurrentRequestHandler(requestGeneration, responseHandler));
	}
	// Values of the shared load state
	private static final int STATE_IDLE = 0;
	private static final int STATE_REFRESHING = 1;
	private static final int STATE_LOADING_MORE = 2;
	private static final int STATE_NO_MORE = 3;
	
	 protected boolean isRefreshEnabled() {
	        return true;
	    }

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Refreshes the list and records the new data size in lastTotal.
	 */
	private void updateAdapterState() {
		adapter.notifyDataSetChanged();
		lastTotal = adapter.getDataSize();
	}

	/**
	 * The banner button opens the chat only for a logged-in user whose account MainActivity has
	 * not flagged as conflicting or removed. Otherwise it sends the user to the login screen, as
	 * the login prompt does. Opening the chat hides the unread marker.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_rightbtn_img_layout:
			if (AppContext.getInstance().isLogin()&&!MainActivity.instance.isConflict&&!MainActivity.instance.isCurrentAccountRemoved) {
				unread_mess_icon.setVisibility(View.GONE);
				Intent i = new Intent();
				i.setClass(getActivity(), ChatActivity.class);
				// Called for its effect before the chat starts; the returned instance is not kept.
				CustomChatManager.getInstance(getActivity());
				i.putExtra("userId", "136864");
				startActivity(i);
			} else {
				AppContext.showToast(R.string.unlogin);
				UIHelper.showLoginActivity(getActivity());
			}
			break;
		case R.id.unlogin_layout:
			AppContext.showToast(R.string.unlogin);
			UIHelper.showLoginActivity(getActivity());
			break;
		default:
			break;
		}
	}

	protected boolean requiresLogin() {
		return true;
	}
	
	protected boolean isCacheTimeoutEnabled() {
        return true;
    }

    /**
     * isCacheExpired compares this value with StringUtils.getTimeDifference, so it is in that
     * method's unit.
     */
    protected long getCacheDuration() {
        return 43200L;
    }

	/**
	 * clean asks to bypass a cached page 0. shouldUseCache makes the actual choice between cache
	 * and network.
	 */
	protected void loadData(boolean clean) {
		String cacheKey = buildCacheKey();
		if (shouldUseCache(clean)) {
			loadFromCache(cacheKey);
		} else {
			requestMessages();
		}
	}

    /**
     * With a network connection, page 0 uses the cache only when clean is false and an entry
     * exists, whatever its age. Later pages use the cache when an entry exists and CacheManager
     * does not report it expired. For example, load-more to page 1 with an unexpired cached page 1
     * reads the cache and sends no request, even though clean is true.
     */
    protected boolean shouldUseCache(boolean clean) {
        final String key = buildCacheKey();
        // Without a connection the cache is always used
        return !TDevice.isNetworkAvailable()
                || (cacheManager.isCacheExists(getActivity(), key)
                        && !clean && page == 0)
                || (cacheManager.isCacheExists(getActivity(), key)
                        && !cacheManager.isCacheExpired(getActivity(), key)
                        && page != 0);
    }
	
	/**
	 * Measures the time since the last page-0 success that onSuccess recorded under the current
	 * key. It drives the refresh in onResume and is separate from the CacheManager expiry checked
	 * in shouldUseCache.
	 */
	private boolean isCacheExpired() {
		long delay = StringUtils.getTimeDifference(AppContext.getLastRefreshTime(buildCacheKey()),
				StringUtils.getCurrentTimeString());
		return isCacheTimeoutEnabled() && delay > getCacheDuration();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onRefresh ignores this call when a load is already running.
		if(isCacheExpired())
			onRefresh();
		MobclickAgent.a("消息_com.belrotix.app.fragment.MessageFragment");
		AppAnalyticsConfig.onEvent(getActivity(), "message");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.b("消息_com.belrotix.app.fragment.MessageFragment");
	}
	
	/**
	 * Replaces any running cache read. The result goes to handleMessageList, or to onLoadError
	 * when nothing is cached.
	 */
	final void loadFromCache(String cacheKey) {
		cancelCacheTask();
		cacheTask = new CacheTask(getActivity()).execute(cacheKey);
	}
	
	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}
	
	/**
	 * Merges one page into the adapter; a null list is treated as empty. Page 0 first clears the
	 * list, so a refresh replaces the rows while later pages append to them. The three branches
	 * pick the adapter state: no rows at all shows the no-message panel; an empty page or a short
	 * first page sets one state; any other page sets another. For example, a first page of 5
	 * messages, fewer than getPageSize's 12, takes the middle branch.
	 */
	protected void handleMessageList(List<MessageBean> messages) {
		if (messages == null) {
			messages = new ArrayList<MessageBean>();
		}
		// A result that reports failure is toasted, but its message list, which may be empty, is
		// still applied.
		if(result != null && !result.isSuccess()){
			AppContext.showToast(result.getMessage());
		}
		int adapterState = 8;
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		if (page == 0) {
			adapter.clear();
		}
		if(adapter.getCount() + messages.size() == 0){
			mListView.setDividerHeight(0);
			noMessageLayout.setVisibility(View.VISIBLE);
		}else if(messages.size() == 0 || (messages.size() < getPageSize() && page == 0)){
			adapterState = 2;
			adapter.notifyDataSetChanged();
			noMessageLayout.setVisibility(View.GONE);
		}else{
			adapterState = 1;
			noMessageLayout.setVisibility(View.GONE);
		}
		adapter.setState(adapterState);
		adapter.addData(messages);
		// A count of 1 after adding the page is handled as an empty list.
		if (adapter.getCount() == 1) {
			if (isShowEmptyHint()) {
			    mErrorLayout
                        .setNoDataContent(getString(R.string.error_view_no_message_data));
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}
		// Notifies the adapter and records lastTotal.
		updateAdapterState();
		if(lastTotal < adapter.getCount() - 1){
			int position = adapter.getCount()-1;
		}
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
	}
	protected int getPageSize() {
	    return 12;
	}
	protected void onRefreshStart() {}
	/**
	 * When nothing is cached for page 0, the whole view shows the network error. Otherwise the
	 * list stays and the adapter switches to its network-error state, which onScrollStateChanged
	 * treats as a point to retry without raising page.
	 */
	protected void onLoadError(String errorMessage) {
		if (page == 0 && !cacheManager.isCacheExists(getActivity(), buildCacheKey())) {
		    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else{
		    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Called at the end of every cache read and parse, so loadState leaves the refreshing or
	 * loading-more state only at that point.
	 */
	protected void resetLoadingState() {
		hideRefreshing();
		loadState = STATE_IDLE;
	}
	
	/**
	 * Disables the swipe gesture while the spinner shows, so a second pull cannot start;
	 * hideRefreshing enables it again. Both do nothing when the layout is null.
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

	/**
	 * Cancels any parse still running, so only the newest body reaches handleMessageList.
	 */
	final void parseResponse(String body) {
		cancelParserTask();
		parserTask = new ParserTask(body);
		parserTask.execute();
	}
	
	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}
	
	/**
	 * Handles the network answer for each request. Success hands the body to ParserTask, and
	 * failure falls back to the cache.
	 */
	TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
		    // An answer that comes after onDestroy is dropped, as the fragment has left its
		    // activity.
		    if (getActivity() == null)
		        return;
		    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		    // The body is parsed as a result envelope first, and its success flag controls whether
		    // the cache lifetime is read from the headers.
		    result = JsonUtils.parseResult(responseString);
		    // The cache time is read from the second header
		    if(result.isSuccess() && headers != null && headers.length > 1){
	            String data = headers[1].toString().trim();
	            // Takes the text after the first '='. For example, a header whose text ends in
	            // "=60" sets cacheTime to 60000, while a non-numeric tail sets 30000. With no '=',
	            // indexOf returns -1 and the whole text is tested.
	            int beginIndex = data.indexOf("=") + 1;
	            int endIndex = data.length();
	            if(StringUtils.isNumeric(data.substring(beginIndex, endIndex))){
	                cacheManager.cacheTime = Integer.parseInt(data.substring(beginIndex, endIndex)) * 1000;
	            }else{
	                cacheManager.cacheTime = 30000L;
	            }
	        }
			// Only page-0 answers record a refresh time; isCacheExpired compares against it later.
			if (page == 0 && isCacheTimeoutEnabled())
				AppContext.putLastRefreshTime(buildCacheKey(), StringUtils.getCurrentTimeString());
			if (loadState == STATE_REFRESHING) {
				onRefreshStart();
			}
			// loadState keeps its value until ParserTask finishes and calls resetLoadingState.
			parseResponse(responseString);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable error) {
			// After a failed request, the cache entry for the current key is shown; CacheTask
			// calls onLoadError if there is none.
			if (getActivity() == null)
				return;
			loadFromCache(buildCacheKey());
		}
	};
	/**
	 * Starts a load-more when scrolling stops with the adapter's footer as the last visible item.
	 * Any exception from the position lookup counts as not being at the end.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null || adapter.getCount() == 0)
			return;
		if (loadState == STATE_LOADING_MORE
				|| loadState == STATE_REFRESHING)
			return;
		boolean scrollEnd = false;
		try {
			if (view.getPositionForView(adapter.getFooterView()) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}
		if (loadState == STATE_IDLE && scrollEnd) {
			// State 5 is accepted here, so scrolling to the footer after a failed page retries it.
			// The page counter is raised (from state 1 only) before loadData because the cache key
			// and the offset both read it.
			if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
				if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
					page++;
				}
				loadState = STATE_LOADING_MORE;
				loadData(true);
				// The footer switches to its loading look after the request has been started.
				adapter.setFooterViewLoading(getActivity());
			}
		}
	}
	/**
	 * Second load-more trigger, checked while the list scrolls: the last list position is visible,
	 * the adapter has data and is in its load-more state. Unlike onScrollStateChanged, it does not
	 * retry after a network error. Both triggers set loadState to loading-more first, so neither
	 * fires again until resetLoadingState runs.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (loadState != STATE_NO_MORE && loadState != STATE_LOADING_MORE
                && loadState != STATE_REFRESHING) {
		if (adapter != null && adapter.getDataSize() > 0
				&& mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
			if (loadState == STATE_IDLE) {
				if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
					loadState = STATE_LOADING_MORE;
					page++;
					loadData(true);
					return;
				}
			}
		}
		}
	}

	/**
	 * Writes a parsed page to the cache on a background thread. The context is held weakly so a
	 * pending write does not keep the activity alive; once the activity is collected,
	 * contextRef.get() returns null.
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void>{
		private final WeakReference<Context> contextRef;
		private final Serializable data;
		private final String cacheKey;
		
		private SaveCacheTask(Context context, Serializable data, String cacheKey) {
			this.contextRef = new WeakReference<>(context);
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
	  * Parses the body off the main thread, starts a cache save under the key built at that
	  * moment, and keeps the list for onPostExecute. If the list is empty, the body is parsed
	  * again into result so handleMessageList can toast the server's message. Any exception sets
	  * hasError, and onPostExecute then falls back to the cache.
	  */
	 class ParserTask extends AsyncTask<Void, Void, String>
	{

		private final String responseBody;
		private boolean hasError;
		private List<MessageBean> messages;
		
		public ParserTask(String repsonseBody) {
			this.responseBody = repsonseBody;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				ListEntity<MessageBean> list = parseMessageList(responseBody);
				// The save runs as its own task, so showing the page does not wait for the write.
				new SaveCacheTask(getActivity(), list, buildCacheKey()).execute();
				messages = list.getList();
					if(messages == null || messages.size() <= 0){
					    result = JsonUtils.parseResult(responseBody);
					 } 
			} catch (Exception e) {
				e.printStackTrace();
				hasError = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String str) {
			super.onPostExecute(str);
			if(hasError){
				loadFromCache(buildCacheKey());
			}else{
			    handleMessageList(messages);
			}
			resetLoadingState();
		}
	}
	
    /**
     * Reads one key from the cache in the background. A missing entry returns null, which
     * onPostExecute turns into onLoadError.
     */
    private class CacheTask extends AsyncTask<String, Void, ListEntity<MessageBean>> {
        private final WeakReference<Context> contextRef;

        private CacheTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<MessageBean> doInBackground(String... params) {
            Serializable seri = cacheManager.readObject(contextRef.get(),
                    params[0]);
            if (seri == null) {
                return null;
            }
            ListEntity<MessageBean> list = toMessageList(seri);
            return list;
        }

        @Override
        protected void onPostExecute(ListEntity<MessageBean> list) {
            super.onPostExecute(list);
            if (list != null) {
                handleMessageList(list.getList());
            } else {
                onLoadError(null);
            }
            resetLoadingState();
        }

    }
}
