/*
 * Holds one shared controller that fills a teacher page's list of posts and handles replies to
 * them. getInstance and then init must run first, while TeacherDetailNewActivity.instance is set,
 * because the header, the popups and the adapter are built from it. requestData sends the request,
 * and responseHandler hands the text to ParserTask. ParserTask parses it off the main thread,
 * posts the total to handler, caches the list and then calls showFriends on the main thread. Reply
 * and delete actions come from FriendAdapter through Myflush. release() cancels both tasks and
 * nulls emptyLayout, which the list handler and the comment and delete success handlers check
 * before touching views.
 */
package com.belrotix.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.FriendAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.bean.EvaluationHeadBean;
import com.belrotix.app.bean.EvaluationListBeanList;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.bean.FriendList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.Reply;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogHelper;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;
import com.belrotix.app.base.ListBaseAdapter;

public class SetTweetListViewData implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Static, so this one object and the Activity it holds live until release() sets it back to
	 * null.
	 */
	public static SetTweetListViewData instance;
	private View parentView = null;
	private Activity activity;
	private boolean isMyself;

	/**
	 * 单例
	 */
	public static SetTweetListViewData getInstance(Activity activity) {
		// The Activity given to the first call is kept. Later calls return the same object and
		// ignore their argument until release() clears instance.
		if (instance == null)
			instance = new SetTweetListViewData(activity);
		return instance;
	}

	private SetTweetListViewData(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 初始化ListView
	 * 
	 * @param view
	 *            总的父窗口
	 * @param listView
	 *            listView
	 * @param emptyLayout
	 *            emptyView
	 */
	public void init(View view, ListView listView, EmptyLayout emptyLayout,boolean isMyself) {
		this.isMyself =isMyself;
		this.parentView = view;
		this.listView = listView;
		this.emptyLayout = emptyLayout;
		
		 // teacherId stays null when no TeacherDetailNewActivity is live, and requestData then
		 // asks for the general list instead of one teacher's.
		 if(TeacherDetailNewActivity.instance != null){
	        	teacherId = TeacherDetailNewActivity.instance.teacherId;
	        }

		// The header must exist before applyFont, since createHeaderView is what assigns
		// tweetTotalText. Adding it before setAdapter also suits older ListView versions, which
		// reject a header added after an adapter.
		addHeaderView();
		FontsManager.getInstance(activity).applyFont(tweetTotalText);
		// The popups are built before createAdapter because the adapter receives replyPopup and
		// inputPopup; swapping the two calls would hand it nulls.
		initPopups();

		// Tapping the empty layout after an error restarts from the first page in refresh state.
		this.emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pageIndex = 0;
				loadState = STATE_REFRESH;
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				requestData();
			}
		});
		// Returning false leaves every touch to the ListView's own scrolling and clicks.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return false;
			}
		});

		this.listView.setOnItemClickListener(this);
		this.listView.setOnScrollListener(this);
		adapter = createAdapter();
		adapter.setShowFooter(false);
		this.listView.setAdapter(adapter);
		this.listView.setDividerHeight(0);
		// 是否加载数据
		if (isDataCacheEnabled()) {
			// isDataCacheEnabled is fixed to true here, so init always shows the loading state and
			// requests data.
			this.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			loadState = STATE_NORMAL;
			requestData();
		} else
			this.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

		// emptyState starts at -1, meaning no forced state; any other value overrides the state
		// set above.
		if (emptyState != -1)
			this.emptyLayout.setErrorType(emptyState);

	}

	/**
	 * The reply popup is focusable and closes on an outside touch over a transparent background,
	 * while the input popup spans the width on white. Both inflate through
	 * TeacherDetailNewActivity.instance, which must not be null.
	 */
	private void initPopups() {
		View replyView = TeacherDetailNewActivity.instance
				.getLayoutInflater().inflate(R.layout.friend_reply, null);
		replyPopup = new PopupWindow(replyView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		replyPopup
				.setAnimationStyle(R.style.reply_window_anim);
		replyPopup.setBackgroundDrawable(TeacherDetailNewActivity.instance.getResources()
				.getDrawable(R.color.transparent));
		replyPopup.setOutsideTouchable(true);

		final View replyInputview = TeacherDetailNewActivity.instance
				.getLayoutInflater().inflate(R.layout.friend_replay_input, null);
		inputPopup = new PopupWindow(replyInputview,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		inputPopup.setBackgroundDrawable(TeacherDetailNewActivity.instance.getResources()
				.getDrawable(R.color.white));
		inputPopup.setOutsideTouchable(true);
		replyEditText = (EditText) replyInputview.findViewById(R.id.reply);
		sendButton = (Button) replyInputview.findViewById(R.id.send_msg);
	}

	/**
	 * Nulling emptyLayout marks the object as released for the async handlers, so answers that
	 * arrive later are dropped. Clearing instance makes the next getInstance build a fresh object.
	 */
	public void release() {
		cancelLoadTask();
		cancelParseTask();
		refreshing = false;
		parentView = null;
		listView = null;
		emptyLayout = null;
		adapter = null;
		instance = null;
		dialog=null;
	}

	public static final int STATE_NORMAL = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOAD_MORE = 2;
	public static final int STATE_NO_MORE = 3;
	public static final int STATE_EMPTY = 4;
	/**
	 * Static, so its value outlives release() and is shared with any later instance. init sets it
	 * to STATE_NORMAL, and both scroll handlers start a new page only while it holds that value.
	 */
	public static int loadState = STATE_NORMAL;

	private String teacherId;

	private static final String COMMENT_PREFIX = "detail_comment_";
	private static final String COMMENT_LIST_PREFIX = "detail_commentlist_";

	/**
	 * Adapter data size as of the last refreshAdapter call.
	 */
	private int lastItemCount = 0;

	// 回复评论
	EditText replyEditText;
	private InputMethodManager inputMethodManager;
	Button sendButton;
	private PopupWindow replyPopup;
	PopupWindow inputPopup;

	private View tweetDivider, bottomDivider;
	TextView tweetTotalText;
	RelativeLayout headerLayout;

	protected EmptyLayout emptyLayout;
	protected int emptyState = -1;
	protected ListView listView;
	FriendAdapter adapter;
	private AsyncTask<String, Void, ListEntity<Friend>> loadTask;
	private ParserTask parserTask;
	/**
	 * Zero-based page. Page 0 is cleared before new rows are added in showFriends and reports
	 * errors through the empty layout in onLoadError.
	 */
	protected int pageIndex = 0;
	private CacheManager cacheManager = new CacheManager();
	protected com.belrotix.app.bean.Result result;
	protected EvaluationHeadBean headBean;
	CommonDialog dialog;

	private final KJBitmap bitmapLoader = new KJBitmap();
	private boolean refreshing = false;

	protected String getCommentListCacheKey() {
		return COMMENT_LIST_PREFIX + "_" + pageIndex;
	}

	protected EvaluationListBeanList parseCommentList(String source)
			throws Exception {
		return JsonUtils.fillEvaluationList(headBean, source);
	}

	// 从服务器请求动态数据
	protected void requestData() {
		// uid stays empty for a guest. The page size 12 and offset 0 are literals, and pageIndex
		// is not sent. An empty teacherId selects the general list; otherwise that teacher's list
		// is requested.
		String uid = "";
		if (AppContext.getInstance().isLogin())
			uid = AppContext.getInstance().getLoginUser().getUserId();

		if (StringUtils.isEmpty(teacherId))
			YHXApi.getTweetList(uid, 12, 0,
					responseHandler);
		else
			YHXApi.getUserTweetList(teacherId,
					uid, 12, 0, responseHandler);
	}

	private void addHeaderView() {
		// The third argument makes the header selectable, so taps on it reach onItemClick.
		listView.addHeaderView(createHeaderView(), null, true);
	}

	protected boolean isPullRefreshEnabled() {
		return true;
	}

	protected boolean isNoDataHintEnabled() {
		return false;
	}

	protected View createHeaderView() {
		// Inflated with a null parent, so the root's own layout_ attributes are not applied. The
		// views found here are used later by init, handler and onFailure.
		View view = LayoutInflater.from(TeacherDetailNewActivity.instance).inflate(
				R.layout.user_tweet_layout, null);
		tweetDivider = view.findViewById(R.id.view0);
		tweetTotalText = (TextView) view.findViewById(R.id.tweet_total_tv);
		bottomDivider = view.findViewById(R.id.view1);
		headerLayout = (RelativeLayout) view.findViewById(R.id.layout);
		return view;
	}

	protected String getCommentPrefix() {
		return COMMENT_PREFIX;
	}

	protected boolean isDataCacheEnabled() {
		return true;
	}

	protected FriendAdapter createAdapter() {
		return new FriendAdapter(TeacherDetailNewActivity.instance, replyPopup,
				inputPopup,  new  Myflush(),
				false,isMyself);
	}

	@Override
	public void onClick(View paramView) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * getCommentListCacheKey already ends with the page, so the page appears twice: pageIndex 2
	 * gives "detail_commentlist_" + "_2" + "_2" = detail_commentlist__2_2.
	 */
	private String getCacheKey() {
		return new StringBuilder(getCommentListCacheKey()).append("_")
				.append(pageIndex).toString();
	}

	/**
	 * cancel(true) may interrupt a running doInBackground. Clearing the field makes a second call
	 * a no-op.
	 */
	private void cancelLoadTask() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	protected FriendList toFriendList(Serializable blog) {
		return (FriendList) blog;
	}

	/**
	 * The error state fills the empty layout for the first page, as no cached copy is read back
	 * here. Otherwise the list stays and the footer switches to type 5.
	 */
	protected void onLoadError(String err) {
		if (pageIndex == 0) {
			emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}

	protected void onDataLoaded() {
	}

	public void showFriends(List<Friend> friends) {
		// A null list, as after a parse error, is treated as no rows.
		if (friends == null) {
			friends = new ArrayList<Friend>();
		}

		// result comes from onSuccess, or from ParserTask when the list was empty. A failed call
		// therefore shows the server's message while any rows still render.
		if (result != null && !result.isSuccess()) {
			AppContext.showToast(result.getMessage());
		}

		emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// Only the first page replaces the adapter's rows.
		if (pageIndex == 0) {
			adapter.clear();
		}

		int footerType;
		// Footer choice by example: 12 rows on page 0 gives 1 (a full page), 5 rows on page 0
		// gives 2, 5 rows on page 1 gives 1, and a combined count of 0 gives 9.
		if ((adapter.getCount() + friends.size()) == 0) {
			footerType = 9;
			listView.setDividerHeight(0);
		} else if (friends.size() != 0
				&& (friends.size() >= getPageSize() || pageIndex != 0)) {
			footerType = 1;
		} else {
			footerType = 2;
			adapter.notifyDataSetChanged();
		}

		// More than 10 rows keeps only the first 10 and sets a check-all footer text. For example,
		// 12 rows shows rows 0 to 9, and the footerType chosen above is not applied.
		if (friends.size() > 10) {
			adapter.setState(ListBaseAdapter.STATE_CHECK_ALL);
			adapter.setLoadMoreText(R.string.check_all_tweets_text);
			
			ArrayList<Friend> top10Data = new  ArrayList<Friend>();
			for (int i=0 ;i<10 ;i++) {
				top10Data.add(i, friends.get(i));
			}
			adapter.setData(top10Data);
		} else {
			adapter.setState(footerType);
			adapter.setData(friends);
		}

		// A count of exactly 1 is taken as the no-data case. isNoDataHintEnabled returns false, so
		// the adapter's empty-item state is shown instead of the empty layout.
		if (adapter.getCount() == 1) {// 判断是否有数据
			if (isNoDataHintEnabled()) {
				emptyLayout.setNoDataContent(TeacherDetailNewActivity.instance
						.getString(R.string.error_view_no_message_data));
				emptyLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				listView.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}

		refreshAdapter();
		int lastPosition = 0;
		if (lastItemCount < adapter.getCount() - 1)
			lastPosition = adapter.getCount() - 1;

		emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

		// The measured list height plus 30dp is broadcast as listViewH under the
		// DETAIL_TWEET_HEIGHT action, for receivers of that action.
		int layoutH = ViewUtils.getListViewHeight(listView,
				StringUtils.dipToPx(TeacherDetailNewActivity.instance, 3));
		Intent intent = new Intent("com.belrotix.app.action.DETAIL_TWEET_HEIGHT");

		if (friends.size() > 10)// 最多显示10条动态信息
			intent.putExtra("listViewH", layoutH + StringUtils
					.dipToPx(TeacherDetailNewActivity.instance, 30));
		else
			intent.putExtra("listViewH",layoutH + StringUtils
					.dipToPx(TeacherDetailNewActivity.instance, 30));
		
		TeacherDetailNewActivity.instance.sendBroadcast(intent);
	}

	/**
	 * Redraws, then stores getDataSize in lastItemCount for the comparison in showFriends.
	 */
	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
		lastItemCount = adapter.getDataSize();
	}

	/**
	 * On failure the whole header is hidden and onLoadError offers a retry. On success result is
	 * parsed first so showFriends can toast a server error. An answer that comes after release()
	 * is dropped, as its views are gone.
	 */
	TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
		@Override
		public void onFailure(int arg0, org.apache.http.Header[] arg1,
				String arg2, Throwable arg3) {
			if (emptyLayout == null)
				return;
			headerLayout.setVisibility(View.GONE);
			onLoadError(arg2);
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, String response) {
			if (emptyLayout == null)
				return;
			Log.i("responseString", " ====+++++++++++++++ " + response);
			emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			result = JsonUtils.parseResult(response);
			// onDataLoaded is empty here, so the refresh branch adds nothing.
			if (loadState == SetTweetListViewData.STATE_REFRESH) {
				onDataLoaded();
			}
			// parseAsync cancels any earlier parse, so when two answers overlap only the later one
			// reaches showFriends.
			parseAsync(response);
		}
	};

	/**
	 * Also the full-page threshold that showFriends uses when choosing the footer.
	 */
	protected int getPageSize() {
		return 12;
	}

	/**
	 * Parses one response off the main thread. A cancelled AsyncTask does not run onPostExecute,
	 * so cancelParseTask keeps a stale parse from reaching showFriends. Any exception sets
	 * hasError and leaves friends null.
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {
		private final String content;
		private boolean hasError;
		private List<Friend> friends;

		public ParserTask(String content) {
			this.content = content;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// parseFriendList also posts the total to handler, which updates the header text
				// on the handler's thread, not here.
				ListEntity<Friend> data = parseFriendList(content);
				// Caching runs as its own task under getCacheKey, so the key uses the pageIndex
				// current at parse time.
				new SaveCacheTask(TeacherDetailNewActivity.instance, data, getCacheKey())
						.execute();
				friends = data.getList();
				// For a null or empty list, result is parsed from the same text so the server
				// message is available to showFriends.
				if (friends == null || friends.size() <= 0) {
					result = JsonUtils.parseResult(content);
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
			// Runs on the main thread. friends is null after a parse error, and showFriends treats
			// that as empty.
			showFriends(friends);
		}
	}

	final void parseAsync(String source) {
		cancelParseTask();
		parserTask = new ParserTask(source);
		parserTask.execute();
	}

	private void cancelParseTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	/**
	 * The total is sent as an empty string when the parse returns null, and handler then shows 0.
	 */
	protected FriendList parseFriendList(String json) throws Exception {
		FriendList blog = JsonUtils.parseFriends(json);

		Message msg = new Message();
		Bundle data = new Bundle();
		String tz = "";
		if (blog != null)
			tz = blog.getTotal();
		data.putString("total", tz);
		msg.setData(data);
		msg.what = 0;
		// The text is set through handler, not here, because this runs inside doInBackground, off
		// the main thread.
		handler.sendMessage(msg);

		return blog;
	}

	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Weak, so a pending save does not keep the Activity alive. If it is gone, saveObject
		 * receives null.
		 */
		private final WeakReference<Context> context;
		private final Serializable data;
		private final String cacheKey;

		private SaveCacheTask(Context context, Serializable data, String key) {
			this.context = new WeakReference<Context>(context);
			this.data = data;
			this.cacheKey = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			cacheManager.saveObject(context.get(), data, cacheKey);

			return null;
		}

	}

	@SuppressLint("NewApi")
	android.os.Handler handler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Bundle data = msg.getData();
				String total = data.getString("total", "");
				// For example, total "7" shows Ta的动态(7), and an empty total shows Ta的动态(0).
				if (!StringUtils.isEmpty(total))
					tweetTotalText.setText("Ta的动态(" + total + ")");
				else
					tweetTotalText.setText("Ta的动态(0)");
				break;
			case 1:
				// Message 1 comes from the input popup's dismiss listener, and the keyboard is
				// hidden and the text cleared 250ms later.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						TDevice.hideSoftKeyboard(replyEditText);
						TDevice.hideSoftKeyboard(TeacherDetailNewActivity.instance);
						replyEditText.getText().clear();
					}
				}, 250);
				break;
			}
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Nothing to page through, or a request is already running.
		if (adapter == null || adapter.getCount() == 0)
			return;
		if (loadState == STATE_LOAD_MORE || loadState == STATE_REFRESH)
			return;

		// 判断是否滚动到底部
		boolean scrollEnd = false;
		try {
			// A footer that is off screen gives INVALID_POSITION, which never equals a visible
			// position. Any exception also counts as not at the end.
			if (view.getPositionForView(adapter.getFooterView()) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}

		// Unlike onScroll, a network-error footer here also allows a retry by scrolling to the
		// end.
		if (loadState == STATE_NORMAL && scrollEnd
				&& (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
				|| adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {
			// pageIndex rises before requestData, and the footer shows its loading state while the
			// request runs.
			pageIndex++;
			loadState = SetTweetListViewData.STATE_LOAD_MORE;
			requestData();
			adapter.setFooterViewLoading(TeacherDetailNewActivity.instance);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (loadState == STATE_NO_MORE || loadState == STATE_LOAD_MORE
				|| loadState == STATE_REFRESH)
			return;
		if (adapter == null || adapter.getDataSize() <= 0)
			return;

		// listView.getCount includes the header view, so this compares against the list's last
		// position, not the adapter's.
		boolean scrollEnd = (listView.getLastVisiblePosition() == (listView
				.getCount() - 1));
		if (loadState == STATE_NORMAL && scrollEnd
				&& adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
			loadState = STATE_LOAD_MORE;
			pageIndex++;
			requestData();
		}
	}

	// 显示回复界面
	public void showReplyInput(final int position, final Reply reply) {
		// Focus is requested before the popup shows; showSoftKeyboardDelayed raises the keyboard
		// 250ms later.
		replyEditText.setFocusable(true);
		replyEditText.requestFocus();

		// A null reply means a comment on the post itself: the hint is empty, and an empty reply
		// id is sent below.
		if (reply != null) {
			replyEditText.setHint("回复" + reply.sendName + ":");
			replyEditText.setHintTextColor(TeacherDetailNewActivity.instance.getResources().getColor(
					R.color.color_cecece));
		} else {
			replyEditText.setHint("");
		}

		// The second setSoftInputMode replaces the first, so the popup resizes the window for the
		// keyboard.
		inputPopup.setFocusable(true);
		inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		inputPopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		inputPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		/* 使用TimerTask设置EditText获得焦点并弹出软键盘的行为 */
		TDevice.showSoftKeyboardDelayed(replyEditText, 250);
		/* PopupWindow 关闭时隐藏软键盘并清空输入框 */
		inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
		// The reply options popup is closed, so only the input popup remains on screen.
		replyPopup.dismiss();
		sendButton.setOnClickListener(new View.OnClickListener() {
			/* 点击发送生成回复 */
			@Override
			public void onClick(View v) {
				String text = replyEditText.getText().toString();
				if (StringUtils.isEmpty(text)) {
					return;
				}

				// The listener is removed on the first non-empty send so repeated taps post one
				// comment. It is set again by the next showReplyInput call or a failed request.
				final View.OnClickListener sendListener = this;
				sendButton.setOnClickListener(null);
				// position is the adapter index passed in from FriendAdapter, and the new reply is
				// attached to that item on success.
				final Friend msg = (Friend) adapter.getItem(position);

				// The post id is turned into text with + "", and the reply id is empty when
				// answering the post itself.
				YHXApi.saveComment(AppContext.getInstance().getLoginUser()
						.getUserId(), msg.getId() + "", text,
						reply == null ? "" : reply.getId(),
						new TextHttpResponseHandler() {

							@Override
							public void onFailure(int arg0,
									org.apache.http.Header[] arg1, String arg2,
									Throwable arg3) {
								// Restoring the listener lets the user retry with the text still
								// in the box.
								sendButton.setOnClickListener(sendListener);
								AppContext.showToast("评论失败，请重试");
							}

							@Override
							public void onSuccess(int code,
									Header[] headers, String response) {
								// The page may have gone while the comment was sent.
								if (emptyLayout == null)
									return;
								TDevice.hideSoftKeyboard(replyEditText);
								TDevice.hideSoftKeyboard(TeacherDetailNewActivity.instance);
								replyEditText.getText().clear();
								// Dismissing also fires message 1 through the dismiss listener, so
								// the input is cleared again 250ms later.
								inputPopup.dismiss();
								Log.i("评论动态", " ==== " + response);
								if (!StringUtils.isEmpty(response)) {
									com.belrotix.app.bean.Result rs = JsonUtils
											.parseResult(response);
									// Only a success with a non-empty data object adds a local
									// reply. The list is redrawn even when the JSON cannot be
									// read, and a failure shows the server's message.
									if (rs.isSuccess()) {
										try {
											JSONObject json = new JSONObject(
													response);
											if (json.has("data")
													&& !StringUtils
															.isEmpty(json
																	.optString("data"))) {
												JSONObject jsonDate = json
														.getJSONObject("data");
												Reply replyInfo = new Reply();
												replyInfo.setContent(jsonDate
														.optString("content")
														.trim());
												replyInfo.setId(jsonDate
														.optString("id")
														.trim());
												replyInfo
														.setAuthor(jsonDate
																.optString(
																		"author")
																.trim());
												replyInfo
														.setUserId(jsonDate
																.optString(
																		"user_id")
																.trim());
												// The replied-to name comes from the response and
												// falls back to the name on the reply being
												// answered. For a comment on the post with no name
												// in the response, it stays empty.
												String replyName = jsonDate
														.optString("comments")
														.trim();
												if (StringUtils
														.isEmpty(replyName)
														&& reply != null) {
													replyName = reply.sendName;
												}
												replyInfo
														.setComments(replyName);
												String sendName = jsonDate
														.optString("realname")
														.trim();
												// The sender's name falls back to the logged-in
												// user's real name.
												if (StringUtils
														.isEmpty(sendName)) {
													sendName = AppContext
															.getInstance()
															.getLoginUser()
															.getRealName();
												}
												replyInfo
														.setRealName(sendName);
												// The reply is added to the in-memory item only; no
												// reload is requested.
												msg.replies
														.add(replyInfo);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
										adapter.notifyDataSetChanged();
									} else {
										AppContext.showToast(rs.getMessage());
									}
								}
							}
						});
			}
		});
	}

	/**
	 * Failures are silent. On success the reply is removed from the item at position with
	 * List.remove, which matches by equals, and a null or empty list is left alone.
	 */
	private void deleteReply(final int position, final Reply reply) {
		YHXApi.deleteComment(AppContext.getInstance().getLoginUser()
				.getUserId(), reply.getId(), new TextHttpResponseHandler() {
			@Override
			public void onFailure(int arg0,
					org.apache.http.Header[] arg1, String arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int code,
					Header[] headers, String response) {
				if (emptyLayout == null)
					return;
				if (!StringUtils.isEmpty(response)) {
					com.belrotix.app.bean.Result rs = JsonUtils
							.parseResult(response);
					if (rs.isSuccess()) {
						ArrayList<Reply> replyList = ((Friend) adapter
								.getItem(position)).replies;
						if (replyList != null && replyList.size() > 0) {
							replyList.remove(reply);
							adapter.notifyDataSetChanged();
						}
					} else {
						AppContext.showToast(rs.getMessage());
					}
				}
			}
		});
	}

	/**
	 * Of the FriendAdapter callbacks, only onFavourChanged, onReplyClick and showReplyOptions act;
	 * the others are ignored here.
	 */
	class Myflush implements FriendAdapter.FlushListView {
		private Myflush() {
		}

		@Override
		public void refresh() {
		}

		@Override
		public void onPraiseStateChanged(boolean isPraise) {
		}

		@Override
		public void onDataChanged(Object data) {
		}

		@Override
		public void onComment(int position) {
		}

		@Override
		public void setCommentText(TextView tv, String commentString) {
		}

		@Override
		public void onFavourChanged(int position, boolean isFavour) {
			adapter.updateFavour(position, isFavour);
		}

		@Override
		public void onCommentSend(String content) {
		}

		@Override
		public void onReplyClick(int position, Reply reply) {
			showReplyInput(position, reply);
		}

		@Override
		public void onReplyIconClick(Friend friend) {
		}

		@Override
		public void onReplyTo(String name) {
		}

		@Override
		public void onReplyDelete(Reply reply) {
		}

		@Override
		public void setLoading(boolean isLoading) {
		}

		@Override
		public void showReplyOptions(final int position, final Reply reply,
				final String[] options) {
			// One dialog object is reused, and a second request while it is showing is ignored.
			if (dialog != null && dialog.isShowing())
				return;

			if (dialog == null) {
				// Built from the Activity passed to getInstance, not from
				// TeacherDetailNewActivity.instance.
				dialog = DialogHelper.getCommonDialog(activity);
			}
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle(null);
			// The action depends on the option text as well as its index. Item 0 may be 回复 or 删除,
			// while item 1 acts only when it reads 删除. Each action needs a login; without one a
			// toast shows and the dialog closes.
			dialog.setItems(options, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					if (pos == 0) {
						if (options[0].equals("回复")) {
							if (!AppContext.getInstance()
									.isLogin()) {
								AppContext
										.showToast("登录后才能回复评论哦~");
								dialog.dismiss();
								return;
							}
							onReplyClick(position, reply);
						} else if (options[0].equals("删除")) {
							if (!AppContext.getInstance()
									.isLogin()) {
								AppContext.showToast("登录后才能删除哦~");
								dialog.dismiss();
								return;
							}

							showDeleteConfirm(position, reply);
						}
					} else if (pos == 1) {
						if (options[1].equals("删除")) {
							if (!AppContext.getInstance()
									.isLogin()) {
								AppContext.showToast("登录后才能删除哦~");
								dialog.dismiss();
								return;
							}
							showDeleteConfirm(position, reply);
						}
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		}

		protected void showDeleteConfirm(int position, Reply reply) {
			// A new dialog is built each time. Confirming hands position and reply to Mylistener,
			// which runs deleteReply.
			CommonDialog dialog = DialogHelper
					.getCommonDialog(activity);
			dialog.setTitle(null);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setMessage("要删除此评论信息吗？");
			dialog.setButtonTextColors(Color.parseColor("#303030"),
					Color.parseColor("#f04c2c"));
			dialog.setNegativeButton("取消", null);
			dialog.setPositiveButton("删除", new Mylistener(position, reply));
			dialog.show();
		}

	}

	/**
	 * Carries the item position and the reply to the confirm button, and dismisses the dialog
	 * after starting the delete.
	 */
	class Mylistener implements DialogInterface.OnClickListener {

		int position = 0;
		Reply reply;

		public Mylistener(int position, Reply reply) {
			super();
			this.position = position;
			this.reply = reply;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			deleteReply(position, reply);
			dialog.dismiss();
		}

	}

}
