/*
 * Shows one circle post, fetched by the id in the launching intent, and lets the user like it,
 * comment on it, reply to or delete comments, share it and open the author's page. onCreate binds
 * views, applies fonts and calls initViews, which builds the two popups and starts loadDetail.
 * tweetDetailHandler stores the parsed post in currentTweet, and bindTweet fills every view from
 * it. currentTweet is the shared state: the click handlers, the like callback and the comment add
 * and delete callbacks all change it, then rebind or refresh the same praise and reply views. A
 * failed or unusable response closes the screen, while a missing network leaves a retryable error
 * layout.
 */
package com.belrotix.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jiayen.friend.MyListView;
import cn.jiayen.friend.ReplyAdapter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.ShareManager;
import com.belrotix.app.adapter.ImageAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.bean.Photos;
import com.belrotix.app.bean.Reply;
import com.belrotix.app.bean.Result;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.util.UIHelper;
import com.belrotix.app.view.MyGridView;
import com.belrotix.app.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

/**
 * 学圈动态详情
 */
public class TweetsDetailActivity extends BaseActivity implements
		View.OnClickListener, DialogControl {

	/**
	 * These annotated fields are filled by TweetsDetailActivity$$ViewInjector.inject when onCreate
	 * calls ButterKnife.inject, and each stays null until then.
	 */
	@InjectView(R.id.iv_avatar)
	AvatarView head_avatar;
	@InjectView(R.id.name)
	TextView name;
	@InjectView(R.id.content_text)
	TextView contentText;
	@InjectView(R.id.reply_content)
	LinearLayout replyContent;
	@InjectView(R.id.link_content)
	LinearLayout linkContent;
	@InjectView(R.id.date)
	TextView sendDate;
	@InjectView(R.id.praise_line)
	View praiseLine;
	@InjectView(R.id.class_name)
	TextView class_name;
	@InjectView(R.id.reply_list)
	MyListView replyList;
	@InjectView(R.id.link_icon)
	ImageView linkIcon;
	@InjectView(R.id.link_description)
	TextView linkDescription;
	@InjectView(R.id.favour_name)
	TextView favourName;
	@InjectView(R.id.delete)
	TextView delText;

	@InjectView(R.id.favour_temp)
	LinearLayout favourTemp;
	@InjectView(R.id.reply_icon)
	ImageView replyIcon;

	/**
	 * Holds the comment editor. initPopups caches replyEditText and sendButton from its content,
	 * and showReplyInput rewires them each time it opens.
	 */
	PopupWindow replyInputPopup;
	/**
	 * Kept so showOptionDialog can tell whether a dialog is already open, and so the option
	 * listener can dismiss it.
	 */
	CommonDialog optionDialog;
	private InputMethodManager imm;

	private Intent intent;
	EditText replyEditText;
	Button sendButton;

	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	private final KJBitmap bitmap = new KJBitmap();
	Activity activity;

	@InjectView(R.id.image_content)
	MyGridView tweetsGridviewImage;

	@InjectView(R.id.publish_tweets_location)
	TextView tweetsLocation;
	@InjectView(R.id.tuichu_install_rl)
	RelativeLayout tuichu_install_rl;

	/**
	 * Read from the "tweet_id" intent extra in initViews and sent with every detail request,
	 * including retries from the error layout.
	 */
	private String tweetId;

	@InjectView(R.id.friend_circle)
	RelativeLayout topLayout;

	private PopupWindow replyPopup;
	private TextView[] textViews = null;
    @InjectView(R.id.share_layout)
    RelativeLayout share_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before ButterKnife.inject, since the injector requires every id
		// to exist. inject in turn must come before applyFonts and initViews, which dereference
		// the bound fields.
		setContentView(R.layout.activity_tweets_detail);
		setTitleName("某动态详情");
		activity = this;

		ButterKnife.inject(this);
		applyFonts();
		initViews();
		// Registers with AppManager; onDestroy calls finishActivity with the same instance.
		AppManager.getInstance().pushActivity(this);
	}

	private void applyFonts() {
		// Only these seven text views receive the FontsManager font. Views inflated later, such as
		// the popup contents, keep their default typeface.
		textViews = new TextView[] { class_name, // 课程类型
				name, // 标题
				contentText, // 内容
				tweetsLocation, // 位置
				sendDate, // 时间
				delText, // 删除动态
				favourName, // 赞某（人）
		};
		int i = 0;
		for (; i < textViews.length; i++)
			FontsManager.getInstance(this).applyFont(textViews[i]);
	}

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	private WaitDialog waitDialog;
	/**
	 * Gates both showWaitDialog and dismissWaitDialog. While it is false, show returns null and
	 * dismiss does nothing.
	 */
	private boolean showWaitDialog = true;

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String text) {
		// One dialog is reused and only its message changes per call. It is created lazily on the
		// first call and again after a successful dismiss has cleared it.
		if (showWaitDialog) {
			if (waitDialog == null)
				waitDialog = DialogHelper.getWaitDialog(this, text);
			// The check covers getWaitDialog returning null, in which case this method returns
			// null as well.
			if (waitDialog != null) {
				waitDialog.setMessage(text);
				waitDialog.show();
			}
			return waitDialog;
		}
		return null;
	}

	@Override
	public void dismissWaitDialog() {
		if (showWaitDialog && waitDialog != null) {
			try {
				waitDialog.dismiss();
				// Nulled only when dismiss succeeds. If dismiss throws, the old instance is kept
				// and reused by the next show call.
				waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * init views ,
	 */
	private void initViews() {

		// init popups
		initPopups();
		linkContent.setVisibility(View.GONE);

		tweetId = getIntent().getStringExtra("tweet_id");
		// Shows the loading state before the first request. Clicking the error layout re-runs
		// loadDetail with the same tweetId.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadDetail();
			}
		});
		loadDetail();
		// 禁用触摸事件
		tweetsGridviewImage.setTouchBlocked(true);
		
		//回复
		replyIcon.setOnClickListener(this);
	    //分享
		share_layout.setOnClickListener(this);
		// Name, avatar and back clicks all go to onClick, which ignores name and avatar clicks
		// until currentTweet has loaded.
		name.setOnClickListener(this);
		head_avatar.setOnClickListener(this);
		tuichu_install_rl.setOnClickListener(this);

	}

	private void initPopups() {
		// The like and comment bubble is focusable so it takes touches. Together with
		// setOutsideTouchable, the transparent background lets a touch outside the bubble dismiss
		// it.
		View customView = activity.getLayoutInflater().inflate(
				R.layout.friend_reply, null);
		replyPopup = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		replyPopup.setAnimationStyle(R.style.reply_window_anim);
		replyPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		replyPopup.setOutsideTouchable(true);

		View customView2 = activity.getLayoutInflater().inflate(
				R.layout.friend_replay_input, null);
		// A full-width input bar that showReplyInput places at the bottom of topLayout.
		replyInputPopup = new PopupWindow(customView2,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		replyInputPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		replyInputPopup.setOutsideTouchable(true);
		replyEditText = (EditText) customView2.findViewById(R.id.reply);
		sendButton = (Button) customView2.findViewById(R.id.send_msg);

	}

	protected void loadDetail() {
		// Each call resets to the loading state so retries show progress. Without a network no
		// request is made and the error layout offers a retry.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

		if (TDevice.isNetworkAvailable()) {
			YHXApi.getTweetDetail(tweetDetailHandler, tweetId,
					AppContext.getInstance().getLoginUser().getUserId());
		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	/*
	 * 动态详情请求的回调
	 */
	Friend currentTweet;
	/**
	 * Every unusable outcome is routed to onFailure: a null body, an unsuccessful result, an
	 * unparseable detail, or any exception thrown while binding. The screen therefore either shows
	 * the post or closes.
	 */
	private final TextHttpResponseHandler tweetDetailHandler = new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					try {
						com.umeng.socialize.utils.Log.a(
								"responseString=======================",
								responseString);
						if (responseString == null) {
							onFailure(statusCode, headers, responseString, null);
							return;
						}
						if (JsonUtils.parseResult(responseString).isSuccess()) {

							currentTweet = JsonUtils
									.parseFriendDetail(responseString);
							if (currentTweet != null) {
								mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
								bindTweet(currentTweet);

							} else {
								onFailure(statusCode, headers, responseString,
										null);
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
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					// Used for network errors and bad responses alike. It refreshes the
					// notification list if that activity exists, shows the same toast and finishes
					// this activity.
					if (TweetsNotificationActivity.instance != null) {
						TweetsNotificationActivity.instance.refreshList();
					}
					AppContext.showToast("此动态已被撤销...");
					finish();
				}
			};

	/**
	 * Called after the first load and again after a comment is added or deleted. Each call
	 * rebuilds the reply adapter and re-registers the listeners from the given post. It touches
	 * views, so it runs on the UI thread.
	 */
	private void bindTweet(final Friend tweet) {
		if (tweet == null)
			return;

		name.setText(tweet.avatar);
		head_avatar.setAvatarUrl(tweet.nickname);
		// The " | " separator is added only when there is a class name.
		class_name
				.setText(StringUtils.isEmpty(tweet.getClassName()) ? ""
						: " | " + tweet.getClassName());

		// 位置
		if (StringUtils.isEmpty(tweet.email)) {
			tweetsLocation.setVisibility(View.GONE);
		} else {
			tweetsLocation.setVisibility(View.VISIBLE);
			tweetsLocation.setText(tweet.email);
		}
		// 内容
		if (isEmptyString(tweet.province)) {
			contentText.setVisibility(View.GONE);
		} else {
			contentText.setVisibility(View.VISIBLE);
		}
		contentText.setText(tweet.province);
		if (isEmptyString(tweet.city)) {
			linkContent.setVisibility(View.GONE);
		} else {
			linkContent.setVisibility(View.GONE);
			linkIcon.setImageResource(R.drawable.ic_launcher);

			linkDescription.setText("我只是做个测试");
		}
		// 时间
		sendDate.setText(formatTime(tweet.country));
		// favourTemp holds the praise names and shows when remark is non-empty. praiseLine appears
		// only when replies follow as well.
		if (isEmptyString(tweet.remark)) {
			favourTemp.setVisibility(View.GONE);
		} else {
			favourTemp.setVisibility(View.VISIBLE);
			if (isEmptyList(tweet.replies)) {
				praiseLine.setVisibility(View.GONE);
			} else {
				praiseLine.setVisibility(View.VISIBLE);
			}
		}
		// 点赞／评论
		if (isEmptyString(tweet.remark) && isEmptyList(tweet.replies)) {
			replyContent.setVisibility(View.GONE);
		} else {
			replyContent.setVisibility(View.VISIBLE);
		}
		if (isEmptyList(tweet.replies)) {
			replyList.setVisibility(View.GONE);
		} else {
			replyList.setVisibility(View.VISIBLE);
		}
		favourName.setText(tweet.remark);

		// isEmptyString also treats "null" and "[]" as empty, so a photo field holding an empty
		// JSON array hides the grid.
		if (isEmptyString(tweet.birthday)) {
			tweetsGridviewImage.setVisibility(View.GONE);
		} else {
			tweetsGridviewImage.setVisibility(View.VISIBLE);
			final ArrayList<Photos> list = parsePhotos(tweet.birthday);
			if (list != null) {
				new ImageAdapter(activity);

				ViewGroup.LayoutParams listPhotosLayParams = tweetsGridviewImage
						.getLayoutParams();
				// Two or more photos use three columns, at 83 dp per row plus 4 dp gaps. For 5
				// photos the loop runs for i = 0 and 3, giving two rows of 83 dp, then 5 / 3 = 1
				// gap of 4 dp plus a final 4 dp, about 174 dp. Each term is converted to pixels
				// separately.
				if (list.size() >= 2) {
					tweetsGridviewImage.setNumColumns(3);
					// 每行三张图，按行数累加高度
					int gridWidth = 0;
					for (int i = 0; i < list.size(); i += 3) {
						gridWidth += StringUtils.dipToPx(activity, 83);
					}
					listPhotosLayParams.height = gridWidth
							+ (list.size() / 3)
							* StringUtils.dipToPx(activity, 4)
							+ StringUtils.dipToPx(activity, 4);
				} else {
					// Fewer than two photos get one column at a fixed 166 dp height.
					tweetsGridviewImage.setNumColumns(1);
					listPhotosLayParams.height = StringUtils.dipToPx(activity, 166);
				}
				tweetsGridviewImage.setLayoutParams(listPhotosLayParams);
				tweetsGridviewImage.setAdapter(new ImageAdapter(
						activity, list));
				tweetsGridviewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The preview receives every photo path, with the tapped position as its
						// starting index.
						String[] bigPicUrl = new String[list.size()];
						for (int i = 0; i < list.size(); i++) {
							bigPicUrl[i] = list.get(i).imagePath;
						}
						if (bigPicUrl != null && bigPicUrl.length > 0) {
							UIHelper.showImagePreview(activity, position, bigPicUrl, null);
						}
					}
				});
			}
		}

		// 评论
		ReplyAdapter adapter = new ReplyAdapter(this);
		replyList.setAdapter(adapter);
		ArrayList<Reply> replies = tweet.replies;
		adapter.setReplies(replies);
		// The list is stored as the ListView's tag, so the item listeners below look up the tapped
		// reply by position in the same list the adapter shows.
		replyList.setTag(replies);

		// 评论点击事件
		replyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Reply reply = ((ArrayList<Reply>) parent.getTag()).get(position);
				// Tapping one's own reply offers the delete options. Tapping anyone else's opens
				// the reply editor, but only when logged in. reply.userId must be non-null here.
				if (reply.userId.equals(AppContext.getInstance().getLoginUser()
						.getUserId())) {
					showOptionDialog(
							reply,
							getResources().getStringArray(
									R.array.delete_option));
				} else {
					if (!AppContext.getInstance().isLogin()) {
						AppContext.showToast("登录后才能回复评论哦~");
						return;
					}
					showReplyInput(reply);
				}
			}
		});

		// 评论长按事件
		replyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Reply reply = ((ArrayList<Reply>) parent.getTag()).get(position);
				// The options depend on ownership: one's own reply gets delete_option, the post's
				// author gets reply_delete_option for others' replies, and everyone else gets
				// reply_option. Returning true consumes the long press, so no click follows it.
				if (reply.userId.equals(AppContext.getInstance().getLoginUser()
						.getUserId())) {
					showOptionDialog(
							reply,
							getResources().getStringArray(
									R.array.delete_option));
				} else if (tweet.getUserId().equals(
						AppContext.getInstance().getLoginUser().getUserId())) {
					showOptionDialog(
							reply,
							getResources().getStringArray(
									R.array.reply_delete_option));
				} else {
					showOptionDialog(
							reply,
							getResources()
									.getStringArray(R.array.reply_option));
				}
				return true;
			}
		});
		// delText is shown, with this post as its tag, only to the post's author, and it loses its
		// click listener otherwise.
		if (tweet.getUserId().equals(
				AppContext.getInstance().getLoginUser().getUserId())) {
			delText.setVisibility(View.VISIBLE);
			delText.setTag(tweet);
			delText.setOnClickListener(this);
		} else {
			delText.setVisibility(View.GONE);
			delText.setOnClickListener(null);
		}
		// The reply icon carries the post as its tag, and showReplyPopup copies that tag onto
		// every button in the bubble.
		replyIcon.setTag(tweet);
		replyIcon.setOnClickListener(this);
	}

	private boolean isEmptyString(String text) {
		// Besides null and the empty string, the literal texts "null" and "[]" count as empty, so
		// they hide views the same way a missing value does.
		return (text == null || "".equals(text) || "null".equals(text)
				|| "[]".equals(text) || text == null);
	}

	private boolean isEmptyList(@SuppressWarnings("rawtypes") List list) {
		return (list == null || list.size() <= 0);
	}

	/**
	 * Returns null when the text has no '[' or when any element fails to parse; otherwise it
	 * returns a list. Each entry takes img_path for both description and imagePath. The argument
	 * must be non-null, which bindTweet ensures through isEmptyString.
	 */
	private ArrayList<Photos> parsePhotos(String tweetPhotos) {
		ArrayList<Photos> list = null;
		if (tweetPhotos.contains("[")) {
			list = new ArrayList<Photos>();
			try {
				JSONArray photosArray = new JSONArray(tweetPhotos);
				int photosCount = photosArray.length();
				for (int i = 0; i < photosCount; i++) {
					JSONObject obj = photosArray.getJSONObject(i);
					Photos photoTemp = new Photos();
					photoTemp.description = obj.getString("img_path");
					photoTemp.imagePath = obj.getString("img_path");
					list.add(photoTemp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list;
	}

	/**
	 * The input is epoch milliseconds as text. Non-numeric input is caught and yields "". Blank or
	 * null input returns "" before parsing.
	 */
	private String formatTime(String s) {
		String formatedTime = "";
		if (s == null || "".equals(s.trim()))
			return formatedTime;

		try {
			long currTime = System.currentTimeMillis();
			long timeTemp = Long.parseLong(s);
			// suffix is the elapsed time in seconds, and labels go by whole elapsed days, not
			// calendar days. One day gives yesterday with HH:mm. Two or more days give a date,
			// with the year only when it differs from now. Under a day the label shows hours,
			// minutes or "刚刚". For example, 5400 s gives 5400 / 3600 = 1 hour. A future time gives
			// negative quotients, which fall through to "刚刚".
			long suffix = (currTime - (timeTemp)) / 1000;

			if (suffix / (24 * 60 * 60) > 0
					&& suffix / (24 * 60 * 60) < 2) {
				formatedTime = "昨天 "
						+ StringUtils.formatDate(timeTemp, "HH:mm");
			} else if (suffix / (24 * 60 * 60) > 1) {
				if (StringUtils.formatDate(currTime, "yyyy").equals(
						StringUtils.formatDate(timeTemp, "yyyy"))) {
					formatedTime = StringUtils.formatDate(timeTemp,
							"MM月dd日 HH:mm");
				} else {
					formatedTime = StringUtils.formatDate(timeTemp,
							"yyyy年MM月dd日 HH:mm");
				}
			} else if (suffix / 3600 > 0) {
				formatedTime = suffix / 3600 + "小时前";
			} else if (suffix / 60 > 0) {
				formatedTime = suffix / 60 + "分钟前";
			} else {
				formatedTime = "刚刚";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return formatedTime;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A one-shot Timer hides the keyboard 250 ms after resuming and then cancels itself, which
		// ends the timer's background thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				TDevice.hideSoftKeyboard(activity);
				timer.cancel();
			}
		}, 250);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back refreshes the notification list when that activity exists, then finishes this one.
		// The event is reported as handled, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TweetsNotificationActivity.instance != null) {
				TweetsNotificationActivity.instance.refreshList();
			}
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 分享activity回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed on to ShareManager in addition to the base handling.
		super.onActivityResult(requestCode, resultCode, data);
		ShareManager.getInstance(TweetsDetailActivity.this)
				.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Before the post has loaded, only the back control works. Every other click is dropped
		// because the cases below dereference currentTweet.
		if (currentTweet == null && v.getId() != R.id.tuichu_install_rl)
			return;
		switch (v.getId()) {
		case R.id.name:
		case R.id.iv_avatar:
			// teacher profile page
			if (!StringUtils.isEmpty(currentTweet.realName)) {
				// The teacher page opens only when realName equals "0", passing location as the
				// userId extra. Any other value does nothing.
				if (currentTweet.realName.equals("0")) {
					Intent intent = new Intent();
					intent.setClass(this,
							TeacherDetailNewActivity.class);
					intent.putExtra("userId", currentTweet.location);
					startActivity(intent);
				}
			}
			break;
		// 返回
		case R.id.tuichu_install_rl:
			if (TweetsNotificationActivity.instance != null) {
				TweetsNotificationActivity.instance.refreshList();
			}
			finish();
			break;
        // 分享
		case R.id.share_layout:
			// province is the share description, with a fixed text when it is empty. phone and
			// nickname fill the remaining share arguments.
			String sharePhoto = currentTweet.province;
			if (StringUtils.isEmpty(sharePhoto)) {
				sharePhoto = "[有美图]";
			}
			ShareManager.getInstance(TweetsDetailActivity.this).shareToAll(
					"晨光课堂" + currentTweet.avatar + "老师的动态",
					sharePhoto, currentTweet.phone, currentTweet.nickname);
			ShareManager.getInstance(TweetsDetailActivity.this)
					.openShareBoard();
			break;
		case R.id.reply_icon:
			showReplyPopup(v);
			break;
		// 点赞
		case R.id.tweets_love_layout:
		// These ids belong to the bubble built in showReplyPopup, which routes its clicks here.
		case R.id.love_im:
		case R.id.favuor:
			if (!AppContext.getInstance().isLogin()) {
				AppContext.showToast("登录后才能点赞哦~");
				return;
			}
			// online marks the current user's like, so the request toggles it: an unliked post is
			// liked and a liked one is unliked.
			final boolean like = currentTweet.online ? false : true;
			YHXApi.setPraise(like, AppContext.getInstance().getLoginUser()
					.getUserId(), String.valueOf(currentTweet.getId()),
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String arg2) {
							com.umeng.socialize.utils.Log.a("点赞/取消点赞",
									" ==== " + arg2);
							if (StringUtils.isEmpty(arg2)) {
								return;
							}
							Result resultBean = JsonUtils.parseResult(arg2);
							if (resultBean.isSuccess()) {
								// Praise names and ids are joined strings, with names separated by
								// ", " and ids by ",". Liking appends the user. Unliking tries ",
								// name", then "name, ", then the bare name, and String.replace
								// strips every occurrence of the first form found. For example,
								// names "Ann, Bob" become "Ann" when Bob unlikes, and ids "1,2"
								// become "1" for user 2.
								String oldName = currentTweet.remark;
								String oldID = currentTweet.note;
								if (like) {
									if (StringUtils.isEmpty(oldName)) {
										oldName = AppContext.getInstance()
												.getLoginUser().getUserName();
									} else {
										oldName += ", "
												+ AppContext.getInstance()
														.getLoginUser().getUserName();
									}
									if (StringUtils.isEmpty(oldID)) {
										oldID = AppContext.getInstance()
												.getLoginUser().getUserId();
									} else {
										oldID += ","
												+ AppContext.getInstance()
														.getLoginUser().getUserId();
									}
								} else {
									if (oldName.contains(", "
											+ AppContext.getInstance().getLoginUser()
													.getUserName())) {
										oldName = oldName.replace(", "
												+ AppContext.getInstance()
														.getLoginUser().getUserName(), "");
									} else if (oldName.contains(AppContext
											.getInstance().getLoginUser().getUserName()
											+ ", ")) {
										oldName = oldName.replace(AppContext
												.getInstance().getLoginUser().getUserName()
												+ ", ", "");
									} else if (oldName.contains(AppContext
											.getInstance().getLoginUser().getUserName())) {
										oldName = oldName
												.replace(AppContext
														.getInstance()
														.getLoginUser().getUserName(), "");
									}
									if (oldID.contains(","
											+ AppContext.getInstance().getLoginUser()
													.getUserId())) {
										oldID = oldID.replace(","
												+ AppContext.getInstance()
														.getLoginUser().getUserId(), "");
									} else if (oldID.contains(AppContext
											.getInstance().getLoginUser().getUserId() + ",")) {
										oldID = oldID.replace(AppContext
												.getInstance().getLoginUser().getUserId()
												+ ",", "");
									} else if (oldID.contains(AppContext
											.getInstance().getLoginUser().getUserId())) {
										oldID = oldID.replace(AppContext
												.getInstance().getLoginUser().getUserId(),
												"");
									}
								}
								// After the setters, the views below are refreshed from
								// currentTweet with the same visibility rules as bindTweet,
								// without a full rebind.
								currentTweet.setPraiserNames(oldName);
								currentTweet.setPraiserIds(oldID);
								currentTweet.setPraised(like);

								// 点赞／评论
								if (isEmptyString(currentTweet.remark)) {
									favourTemp.setVisibility(View.GONE);
								} else {
									favourTemp.setVisibility(View.VISIBLE);
									if (isEmptyList(currentTweet.replies)) {
										praiseLine.setVisibility(View.GONE);
									} else {
										praiseLine.setVisibility(View.VISIBLE);
									}
								}
								// 点赞／评论
								if (isEmptyString(currentTweet.remark)
										&& isEmptyList(currentTweet.replies)) {
									replyContent.setVisibility(View.GONE);
								} else {
									replyContent.setVisibility(View.VISIBLE);
								}
								if (isEmptyList(currentTweet.replies)) {
									replyList.setVisibility(View.GONE);
								} else {
									replyList.setVisibility(View.VISIBLE);
								}
								favourName.setText(currentTweet.remark);
							} else {
								AppContext.showToast(resultBean.getMessage());
							}
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
						}
					});
			// The bubble closes as soon as the request is sent, before the response arrives.
			replyPopup.dismiss();
			break;
		// 评论
		case R.id.tweets_comment_layout:
		case R.id.comment_im:
		case R.id.discuss:
			if (!AppContext.getInstance().isLogin()) {
				AppContext.showToast("登录后才能评论哦~");
				return;
			}
			// null means a comment on the post itself rather than a reply to a comment.
			showReplyInput(null);
			break;
		default:
			break;
		}
	}

	private void showReplyPopup(View parent) {
		parent.getWidth();
		int[] location = new int[2];
		parent.getLocationInWindow(location);
		// The bubble's left edge sits 205 dp in from the screen's right edge. Its top sits 6 dp
		// above the anchor's top, in window coordinates.
		int pLeft = AppContext.screenWidth - StringUtils.dipToPx(this, 205);
		int pTop = location[1] - StringUtils.dipToPx(this, 6);
		View customView = replyPopup.getContentView();

		RelativeLayout commentRL = (RelativeLayout) customView
				.findViewById(R.id.tweets_comment_layout);
		RelativeLayout loveRL = (RelativeLayout) customView
				.findViewById(R.id.tweets_love_layout);

		ImageView loveIcon = (ImageView) customView.findViewById(R.id.love_im);
		TextView loveName = (TextView) customView.findViewById(R.id.favuor);
		ImageView commentIcon = (ImageView) customView
				.findViewById(R.id.comment_im);
		TextView commentName = (TextView) customView.findViewById(R.id.discuss);
		// 赞或取消赞
		if (currentTweet.online) {
			loveIcon.setImageResource(R.drawable.reply_favour_icon_nor);
			loveName.setText("取消");
		} else {
			loveIcon.setImageResource(R.drawable.reply_favour_icon_over);
			loveName.setText("赞");
		}
		// All six views forward to this activity's onClick, where their ids select the like or
		// comment branch.
		commentRL.setOnClickListener(this);
		loveRL.setOnClickListener(this);
		loveIcon.setOnClickListener(this);
		loveName.setOnClickListener(this);
		commentIcon.setOnClickListener(this);
		commentName.setOnClickListener(this);

		commentRL.setTag(parent.getTag());
		loveRL.setTag(parent.getTag());
		loveIcon.setTag(parent.getTag());
		loveName.setTag(parent.getTag());
		commentIcon.setTag(parent.getTag());
		commentName.setTag(parent.getTag());

		replyPopup.showAtLocation(parent, Gravity.NO_GRAVITY, pLeft, pTop);
	}

	public int dipToPx(Context context, float dipValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 83 dp gives
		// 124.5 + 0.5 = 125.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public int pxToDip(Context context, float pxValue) {
		// Rounds the same way in the other direction. At density 3.0, 300 px gives 100 + 0.5,
		// truncated to 100.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 显示评论窗口
	 */
	private void showReplyInput(final Reply reply) {

		replyEditText.setFocusable(true);
		replyEditText.requestFocus();
		// With a target reply, the hint names its sender. Without one, the hint is cleared so an
		// earlier reply's hint does not stay.
		if (reply != null) {
			replyEditText.setHint("回复" + reply.sendName + ":");
			replyEditText.setHintTextColor(getResources().getColor(
					R.color.color_cecece));
		} else {
			replyEditText.setHint("");
		}
		replyInputPopup.setFocusable(true);
		replyInputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// The second setSoftInputMode call replaces the first, so the popup ends up with
		// adjust-resize.
		replyInputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		replyInputPopup.showAtLocation(topLayout, Gravity.BOTTOM, 0, 0);
		TDevice.showSoftKeyboardDelayed(replyEditText, 250);

		// Closing the editor in any way posts message 1. The handler then clears the text and
		// hides the keyboard, so a half-typed comment is discarded.
		replyInputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});

		// The bubble is closed so only the input bar remains on screen.
		replyPopup.dismiss();

		// A fresh listener is installed on each opening so it captures the current reply target.
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String replyContent = replyEditText.getText().toString();
				if (!StringUtils.isEmpty(replyContent)) {
					// Removed before sending to block a second submission. The next
					// showReplyInput or a failed request sets it again.
					final View.OnClickListener sendListener = this;
					sendButton.setOnClickListener(null);
					// An empty parent id is sent when there is no target reply, and the reply's id
					// otherwise.
					YHXApi.saveComment(AppContext.getInstance()
							.getLoginUser().getUserId(), String.valueOf(currentTweet
							.getId()), replyContent,
							reply == null ? "" : reply.getId(),
							new TextHttpResponseHandler() {
								@Override
								public void onSuccess(int arg0, Header[] arg1,
										String arg2) {
									// The editor is closed before the body is checked, so even an
									// empty or unsuccessful response ends the input.
									TDevice.hideSoftKeyboard(replyEditText);
									TDevice.hideSoftKeyboard(activity);
									replyEditText.getText().clear();
									replyInputPopup.dismiss();
									com.umeng.socialize.utils.Log.a(
											"评论动态", " ==== " + arg2);
									if (StringUtils.isEmpty(arg2)) {
										return;
									}
									Result resultBean = JsonUtils
											.parseResult(arg2);
									if (resultBean.isSuccess()) {
										try {
											// The new comment is built from the returned data
											// object instead of reloading the post. When data is
											// missing or blank, nothing is added.
											JSONObject jsonObjectTemp = new JSONObject(arg2);
											if (jsonObjectTemp.has("data")
													&& !StringUtils
															.isEmpty(jsonObjectTemp
																	.optString("data"))) {
												JSONObject jsonObject = jsonObjectTemp
														.getJSONObject("data");
												Reply newReply = new Reply();
												newReply.setContent(jsonObject
														.optString("content")
														.trim());
												newReply.setId(jsonObject
														.optString("id").trim());
												newReply.setAuthor(jsonObject
														.optString("author")
														.trim());
												newReply.setUserId(jsonObject
														.optString("user_id")
														.trim());

												String replyName = jsonObject
														.optString("comments")
														.trim();
												// comments falls back to the replied-to sender when
												// the server leaves it empty, and realname falls
												// back to the logged-in user's real name.
												replyName = StringUtils
														.isEmpty(replyName) && reply != null ? reply
														.sendName
														: replyName;
												newReply.setComments(replyName);

												String sendName = jsonObject
														.optString("realname")
														.trim();
												sendName = StringUtils
														.isEmpty(sendName) ? AppContext
														.getInstance()
														.getLoginUser().getRealName()
														: sendName;
												newReply.setRealName(sendName);

												// Appending to currentTweet.replies and rebinding
												// redraws the list; replies must be non-null here.
												currentTweet.replies.add(newReply);
												bindTweet(currentTweet);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										AppContext
												.showToast(resultBean.getMessage());
									}
								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										String arg2, Throwable arg3) {
									sendButton.setOnClickListener(sendListener);
									AppContext.showToast("评论失败，请重试");
								}
							});
				}
			}
		});
	}

	/**
	 * Created as a field while the activity is constructed, so it handles messages on that thread.
	 * Only what == 1, sent when the input popup closes, does any work.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Runs 250 ms later on the main thread.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						TDevice.hideSoftKeyboard(replyEditText);
						TDevice.hideSoftKeyboard(activity);
						replyEditText.getText().clear();
					}
				}, 250);
			default:
				break;
			}
		}
	};

	public void showOptionDialog(Reply reply, String[] options) {
		// A new dialog is built only when none is showing, so a request made while one is open is
		// ignored. Each new dialog gets its own listener bound to the given reply and options.
		if (optionDialog == null || !optionDialog.isShowing()) {
			optionDialog = DialogHelper.getCommonDialog(this);
			optionDialog.setCanceledOnTouchOutside(true);
			optionDialog.setTitle(null);
			optionDialog.setItems(options,
					new MyOptionItemClickListener(reply, options));
			optionDialog.show();
		}
	}

	class MyOptionItemClickListener implements AdapterView.OnItemClickListener {
		Reply reply;
		String[] options;

		MyOptionItemClickListener(Reply reply, String[] options) {
			this.reply = reply;
			this.options = options;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {
			// Actions are chosen by the label text at positions 0 and 1: "回复" opens the reply
			// editor and "删除" asks to delete. Any other label or position just closes the dialog.
			// A failed login check returns before dismiss, leaving the dialog open.
			if (position == 0) {
				if (options[0].equals("回复")) {
					if (!AppContext.getInstance().isLogin()) {
						AppContext.showToast("登录后才能回复评论哦~");
						return;
					}
					showReplyInput(reply);
				} else if (options[0].equals("删除")) {
					if (!AppContext.getInstance().isLogin()) {
						AppContext.showToast("登录后才能删除评论哦~");
						return;
					}
					confirmDeleteReply(reply);
				}
			} else if (position == 1) {
				if (options[1].equals("删除")) {
					if (!AppContext.getInstance().isLogin()) {
						AppContext.showToast("登录后才能删除评论哦~");
						return;
					}
					confirmDeleteReply(reply);
				}
			}
			optionDialog.dismiss();
		}
	}

	/**
	 * Deletion needs confirmation. Only the positive button runs Mylistener, which deletes the
	 * reply and then closes the dialog. Cancelling or touching outside does nothing more.
	 */
	private void confirmDeleteReply(Reply reply) {
		CommonDialog commonDialog = DialogHelper
				.getCommonDialog(this);
		commonDialog.setTitle(null);
		commonDialog.setCanceledOnTouchOutside(true);
		commonDialog.setMessage("要删除此评论信息吗？");
		commonDialog.setButtonTextColors(Color.parseColor("#303030"),
				Color.parseColor("#f04c2c"));
		commonDialog.setNegativeButton("取消", null);
		commonDialog.setPositiveButton("删除", new Mylistener(reply));
		commonDialog.show();

	}

	class Mylistener implements DialogInterface.OnClickListener {
		// 通过构造方法，得到bean
		Reply reply;

		public Mylistener(Reply reply) {
			this.reply = reply;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			deleteReply(reply);
			dialog.dismiss();
		}
	}

	private void deleteReply(final Reply reply) {
		// Sends the reply author's id together with the reply id. On success the Reply object is
		// removed from currentTweet.replies by equals and the post is rebound. An unsuccessful
		// result shows the server's message, and a failed request changes nothing.
		YHXApi.deleteComment(reply.userId, reply.getId(),
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						if (StringUtils.isEmpty(arg2)) {
							return;
						}
						Result resultBean = JsonUtils.parseResult(arg2);
						if (resultBean.isSuccess()) {
							ArrayList<Reply> replies = currentTweet.replies;
							if (replies != null && replies.size() > 0) {
								replies.remove(reply);
								bindTweet(currentTweet);
							}
						} else {
							AppContext.showToast(resultBean.getMessage());
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
					}
				});

	}
}
