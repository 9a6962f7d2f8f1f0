/*
 * Feeds a list of Friend items into rows that show author, text, location, relative time, an image
 * grid, praise names and a reply list, and routes row actions to a FlushListView host. getItemView
 * reuses or builds a ViewHolder and calls bindViewHolder, which sets visibility from the item
 * fields and registers this adapter as click listener, with the item stored in each clickable
 * view's tag. onClick reads that tag back to open a profile, share, send a praise request through
 * YHXApi or start a comment. Praise success is reported to the host through onFavourChanged, while
 * updateFavour and updateFriendList edit dataList in place and refresh. The replies and
 * selectedReply fields are shared by every row and hold only what was last bound or clicked.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.view.MyGridView;
import cn.jiayen.friend.MyListView;
import cn.jiayen.friend.ReplyAdapter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.utils.Log;
import com.belrotix.app.AppContext;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.ShareManager;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.bean.Photos;
import com.belrotix.app.bean.Reply;
import com.belrotix.app.bean.Result;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.TeacherTweetsListActivity;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.UIHelper;
import com.belrotix.app.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类路径 com.belrotix.app.adapter.FriendAdapter
 */
public class FriendAdapter extends ListBaseAdapter<Friend> implements
		View.OnClickListener {

	Activity activity;
	private boolean allowReplyClick = true;
	private PopupWindow operatePopup;
	private PopupWindow replyPopup;
	private RelativeLayout groupLayout;
	private ListView listView;

	private boolean allowItemClick;
	private EditText replyEdit;
	private Button sendButton;
	/**
	 * Receives every reply, option and praise event from this adapter; it is called without null
	 * checks, so it must be non-null.
	 */
	FlushListView flushListener;// Refresh interface
	/**
	 * selectedReply and replies are overwritten on each bind and each reply click, so they
	 * describe only the most recent row, not any particular one.
	 */
	Reply selectedReply;
	ArrayList<Reply> replies;

	/**
	 * Static, so each new ViewHolder replaces this array with its own views; it is read only
	 * inside applyFonts.
	 */
	private static TextView[] fontViews = null;

	/**
	 * Creates the adapter; operatePopup holds the praise and comment actions,
	 * replyPopup holds the reply input.
	 * */
	public FriendAdapter(Activity activity, PopupWindow operatePopup,
			PopupWindow replyPopup, FlushListView flushListener,
			boolean allowReplyClick, boolean allowItemClick) {
		this.activity = activity;
		this.operatePopup = operatePopup;
		this.allowReplyClick = allowReplyClick;
		this.allowItemClick = allowItemClick;
		this.flushListener = flushListener;
		this.replyPopup = replyPopup;
		// replyPopup must already have a content view containing R.id.reply and R.id.send_msg;
		// getContentView returns null when none is set, and this lookup would then throw.
		replyEdit = (EditText) replyPopup.getContentView().findViewById(
				R.id.reply);
		sendButton = (Button) replyPopup.getContentView().findViewById(
				R.id.send_msg);
		LayoutInflater inflaterHead = LayoutInflater.from(activity);
		groupLayout = (RelativeLayout) inflaterHead.inflate(
				R.layout.tweets_group_activity, null);
	}

	/**
	 * A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row is
	 * inflated and tagged so later calls can skip the lookups.
	 */
	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.friend_items, null);
			vh = new ViewHolder(convertView, parent.getContext());
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Any exception thrown while binding is caught and dropped, so the row is returned in
		// whatever state binding reached.
		try {
			if (null != dataList) {
				Friend data = (Friend) dataList.get(position);
				// level is rewritten with the current position on every bind, and the row view's
				// id becomes the item's userId.
				data.level = position;
				convertView.setId(data.userId);
				bindViewHolder(vh, data);
			}
		} catch (Exception e) {
		}
		return convertView;
	};

	/**
	 * Every field is set in both its shown and hidden state because the holder may come from a
	 * recycled row still showing another item.
	 */
	@SuppressWarnings("deprecation")
	private void bindViewHolder(final ViewHolder vh, final Friend options) {

		if (null != options) {
			vh.name.setText(options.avatar);
			vh.head_avatar.setAvatarUrl(options.nickname);
			if (allowItemClick) {
				// The tag lets onClick recover the item from whichever view was tapped.
				vh.name.setTag(options);
				vh.head_avatar.setTag(options);
				vh.head_avatar.setOnClickListener(this);
				vh.name.setOnClickListener(this);
			} else {
				vh.head_avatar.setOnClickListener(null);
				vh.name.setOnClickListener(null);
			}
			// An empty class name shows nothing; otherwise it is prefixed with " | ".
			vh.class_name
					.setText(StringUtils.isEmpty(options.getClassName()) ? ""
							: " | " + options.getClassName());
			if (StringUtils.isEmpty(options.email)) {
				vh.tweetsLocation.setVisibility(View.GONE);
			} else {
				vh.tweetsLocation.setVisibility(View.VISIBLE);
				vh.tweetsLocation.setText(options.email);
			}
			// contentText is hidden when province is null, empty or the literal text null or [],
			// but its text is set either way.
			if (isBlank(options.province)) {
				vh.contentText.setVisibility(View.GONE);
			} else {
				vh.contentText.setVisibility(View.VISIBLE);
			}
			vh.contentText.setText(options.province);
			vh.sendDate.setText(formatTime(options.country));
			// Hide the praise row when nobody has praised
			if (isBlank(options.remark)) {
				vh.favourTemp.setVisibility(View.GONE);
			} else {
				vh.favourTemp.setVisibility(View.VISIBLE);
				// praiseLine is visible only when there are both praiser names and replies; with
				// praises alone it stays hidden.
				if (isListEmpty(options.replies))
					vh.praiseLine.setVisibility(View.GONE);
				else
					vh.praiseLine.setVisibility(View.VISIBLE);
			}
			// Hide the interaction area when there are no praises and no replies
			if (isBlank(options.remark) && isListEmpty(options.replies)) {
				vh.replyContent.setVisibility(View.GONE);
			} else {
				vh.replyContent.setVisibility(View.VISIBLE);
			}

			// Hide the reply list when there are no replies
			if (isListEmpty(options.replies)) {
				vh.replyList.setVisibility(View.GONE);
			} else {
				vh.replyList.setVisibility(View.VISIBLE);
			}

			// --------------------- Dynamic display of interactive
			// praise-----------------------------
			vh.favourName.setText("\u3000 " + options.remark);
			// user himself issued
			if (options.getUserId().equals(
					AppContext.getInstance().getLoginUser().getUserId())) {
				vh.delText.setVisibility(View.VISIBLE);
				vh.delText.setTag(options);
				vh.delText.setOnClickListener(this);
			} else {
				vh.delText.setVisibility(View.GONE);
				vh.delText.setOnClickListener(null);
			}
			// The reply icon always opens the praise and comment popup, whatever the click flags
			// say.
			vh.replyIcon.setTag(options);
			vh.replyIcon.setOnClickListener(this);
			// This block sets the same name and avatar listeners as the allowItemClick block above
			// and runs after it, so their final clickability follows allowReplyClick alone.
			if (allowReplyClick) {
				vh.name.setTag(options);
				vh.head_avatar.setTag(options);
				vh.name.setOnClickListener(this);
				vh.head_avatar.setOnClickListener(this);
			} else {
				vh.name.setOnClickListener(null);
				vh.head_avatar.setOnClickListener(null);
			}
			vh.share_layout.setTag(options);
			vh.share_layout.setOnClickListener(this);
			// ------------------------------Gallery-----------------------------
			if (isBlank(options.birthday)) {
				vh.tweetsGridviewImage.setVisibility(View.GONE);
			} else {
				vh.tweetsGridviewImage.setVisibility(View.VISIBLE);
				final ArrayList<Photos> list;
				list = parsePhotos(options.birthday);
				if (list != null) {
					ViewGroup.LayoutParams lp = vh.tweetsGridviewImage.getLayoutParams();
					// Two or more photos use three columns. The height is 83dp for each started
					// row of three, plus 4dp per full row of three, plus 4dp. For example, five
					// photos give two rows: 166dp + 4dp + 4dp = 174dp, converted to px. A single
					// photo gets one column 166dp tall.
					if (list.size() >= 2) {
						vh.tweetsGridviewImage.setNumColumns(3);
						int dpHeight = 0;
						for (int i = 0; i < list.size(); i++) {
							if (i % 3 == 0) {
								dpHeight += StringUtils
										.dipToPx(activity, 55 + 28);
							}
						}
						// 4dp spacing per row plus 4dp padding
						lp.height = dpHeight + list.size() / 3
								* StringUtils.dipToPx(activity, 4)
								+ StringUtils.dipToPx(activity, 4);
					} else {
						vh.tweetsGridviewImage.setNumColumns(1);
						lp.height = StringUtils.dipToPx(activity, 166);
					}
					vh.tweetsGridviewImage.setLayoutParams(lp);
					vh.tweetsGridviewImage
							.setAdapter(new ImageAdapter(
									activity, list));
					// The listener collects every imagePath in list order, so the preview opens at
					// the tapped position among all of this item's images.
					vh.tweetsGridviewImage
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									String[] urls = new String[list.size()];
									for (int i = 0; i < list.size(); i++) {
										urls[i] = list.get(i).imagePath;
									}

									if (urls != null && urls.length > 0)
										UIHelper.showImagePreview(activity, position, urls,
												null);
								}

							});
				}
			}
			// ---------------------------------------------------------------------------------
			// comment -----------------------------------------------
			ReplyAdapter adapter = new ReplyAdapter(activity);
			replies = options.replies;
			// age becomes the reply count; size() is called directly here, so options.replies must
			// be non-null at this point.
			options.age = options.replies.size();
			adapter.setReplies(replies);
			vh.replyList.setAdapter(adapter);
			// The reply list's tag holds this row's replies, so both click handlers below index
			// the right list even after another row's bind has reassigned the shared replies
			// field.
			vh.replyList.setTag(replies);
			vh.replyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Tapping a reply requires a login. Your own reply opens the delete_option
					// choices through showReplyOptions; anyone else's reply goes to onReplyClick.
					if (!AppContext.getInstance().isLogin()) {
						AppContext.showToast("登录后才能评论哦~");
						return;
					}
					replies = (ArrayList<Reply>) parent.getTag();
					selectedReply = replies.get(position);
					// indexOf is computed at click time, so it reflects insertions or removals
					// made since binding; it is -1 if the item has left dataList.
					int indexOf = dataList.indexOf(options);
					if (selectedReply.userId.equals(AppContext.getInstance()
							.getLoginUser().getUserId())) {
						flushListener
								.showReplyOptions(
										indexOf,
										selectedReply,
										activity.getResources()
												.getStringArray(
														R.array.delete_option));
					} else {
						flushListener.onReplyClick(indexOf, selectedReply);
					}
				}
			});

			vh.replyList
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@SuppressWarnings("unchecked")
						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Long-press options depend on who presses: the reply's author gets
							// delete_option, the item's author gets reply_delete_option for other
							// people's replies, and everyone else gets reply_option.
							replies = (ArrayList<Reply>) parent.getTag();
							selectedReply = replies.get(position);
							int indexOf = dataList.indexOf(options);
							if (selectedReply.userId.equals(AppContext
									.getInstance().getLoginUser().getUserId())) {
								flushListener
										.showReplyOptions(
												indexOf,
												selectedReply,
												activity.getResources()
														.getStringArray(
																R.array.delete_option));
							} else if (options.getUserId().equals(AppContext.getInstance().getLoginUser().getUserId())) {
								flushListener.showReplyOptions(indexOf, selectedReply, activity.getResources().getStringArray(R.array.reply_delete_option));
							} else {
								flushListener
										.showReplyOptions(
												indexOf,
												selectedReply,
												activity.getResources()
														.getStringArray(
																R.array.reply_option));
							}
							// Returning true consumes the long press, so the item click listener
							// does not fire as well.
							return true;
						}
					});
			// ----------------------------------------------------------------
		}

	}

	/**
	 * Parses the photo JSON array from the server; returns null when the
	 * content is not an array or cannot be parsed
	 * */
	private ArrayList<Photos> parsePhotos(String content) {
		// Content without a [ returns null without parsing; the caller has already ruled out null.
		// Each element's img_path fills both description and imagePath. A non-object element or a
		// missing key throws JSONException, and the whole result becomes null, so a partial list
		// is never returned.
		ArrayList<Photos> photos = null;
		if (content.contains("[")) {
			photos = new ArrayList<Photos>();
			try {
				JSONArray array = new JSONArray(content);
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = null;
					object = array.getJSONObject(i);
					Photos p = new Photos();
					p.description = object.getString("img_path");
					p.imagePath = object.getString("img_path");
					photos.add(p);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				photos = null;
			}
		}
		return photos;
	}

	/**
	 * Shows the praise and comment popup next to the clicked view
	 * 
	 * @param view
	 *            view the popup is positioned at
	 * */
	private void showOperatePopup(View view) {
		// The clicked view's tag must hold the Friend set in bindViewHolder; the host is notified
		// through onReplyIconClick before the popup opens.
		Friend data = (Friend) view.getTag();
		flushListener.onReplyIconClick(data);
		int[] location = new int[2];
		view.getLocationInWindow(location);// Gets the position of the current
											// view in its window
		int locationX = AppContext.screenWidth - StringUtils.dipToPx(activity, 205);
		int locationY = location[1] - StringUtils.dipToPx(activity, 6);// y 坐标
		View popView = operatePopup.getContentView();// to obtain the current popupwindow view
		RelativeLayout commentLayout = (RelativeLayout) popView
				.findViewById(R.id.tweets_comment_layout);
		RelativeLayout loveLayout = (RelativeLayout) popView
				.findViewById(R.id.tweets_love_layout);
		ImageView loveImage = (ImageView) popView.findViewById(R.id.love_im);
		TextView loveTv = (TextView) popView.findViewById(R.id.favuor);
		ImageView commentImage = (ImageView) popView
				.findViewById(R.id.comment_im);
		TextView commentTv = (TextView) popView.findViewById(R.id.discuss);
		// for praise popup window state changes
		if (data.online) {
			loveImage.setImageResource(R.drawable.reply_favour_icon_nor);
			loveTv.setText("取消");
		} else {
			loveImage.setImageResource(R.drawable.reply_favour_icon_over);
			loveTv.setText("赞");
		}
		commentLayout.setOnClickListener(this);
		loveLayout.setOnClickListener(this);
		loveImage.setOnClickListener(this);
		loveTv.setOnClickListener(this);
		commentImage.setOnClickListener(this);
		commentTv.setOnClickListener(this);
		// for detecting praise and comment popup windows
		commentLayout.setTag(view.getTag());
		loveLayout.setTag(view.getTag());
		loveImage.setTag(view.getTag());
		loveTv.setTag(view.getTag());
		commentImage.setTag(view.getTag());
		commentTv.setTag(view.getTag());
		operatePopup.showAtLocation(view,
				Gravity.NO_GRAVITY, locationX, locationY);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so this one handler serves the row views and the popup children
		// alike.
		switch (v.getId()) {
		case R.id.name:
		case R.id.iv_avatar:
			Friend friend = (Friend) v.getTag();
			if (!StringUtils.isEmpty(friend.realName)) {
				// Only a realName of 0 opens the teacher detail screen, and location is passed as
				// the userId extra; any other value, or an empty one, does nothing.
				if (friend.realName.equals("0")) {
					Intent intent = new Intent();
					intent.setClass(activity, TeacherDetailNewActivity.class);
					intent.putExtra("userId", friend.location);
					activity.startActivity(intent);
				}
			}
			break;
		case R.id.share_layout:
			Friend data = (Friend) v.getTag();
			// The share text is the item's province, or a fixed placeholder when province is
			// empty. The title places avatar between fixed text, and phone and nickname fill the
			// remaining share arguments.
			String content=data.province;
			String text="";
			if (StringUtils.isEmpty(content)) {
				text="[有美图]";
			}else {
				text=content;
			}
			ShareManager.getInstance(activity).shareToAll("青禾课堂"+data.avatar+"老师的动态", text, data.phone, data.nickname);
			ShareManager.getInstance(activity).openShareBoard();
			break;
		case R.id.reply_icon:
			// Popup popup popup praise and reply
			showOperatePopup(v);
			break;
		case R.id.tweets_love_layout:
		case R.id.love_im:
		case R.id.favuor: {
			if (!AppContext.getInstance().isLogin()) {
				AppContext.showToast("登录后才能点赞哦~");
				return;
			}
			// The position and the target state are captured before the asynchronous request, so
			// the callback reports the index the item had at click time.
			final Friend data1 = (Friend) v.getTag();
			final int indexOf = this.dataList.indexOf(data1);
			// The request asks for the opposite of the current state: praise when not yet praised,
			// cancel otherwise.
			final boolean favour = !data1.online;
			// through the network to send praise action to the server
			YHXApi.setPraise(favour, AppContext.getInstance().getLoginUser()
					.getUserId(), data1.getId() + "",
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							// An empty body changes nothing; a Result that is not a success shows
							// its message instead of notifying the host.
							if (!StringUtils.isEmpty(responseString)) {
								Result result = JsonUtils.parseResult(responseString);
								if (result.isSuccess()) {
									flushListener.onFavourChanged(indexOf,
											favour);
								} else
									AppContext.showToast(result.getMessage());
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							if (favour)
								AppContext.showToast("点赞失败");
							else
								AppContext.showToast("取消点赞失败");
						}
					});
			// The popup closes right after the request is sent, without waiting for the response.
			operatePopup.dismiss();
			break;
		}
		case R.id.tweets_comment_layout:
		case R.id.comment_im:
		case R.id.discuss:
			if (!AppContext.getInstance().isLogin()) {
				AppContext.showToast("登录后才能评论哦~");
				return;
			}
			// Reply to trigger the reply button on the displayed view
			Friend data2 = (Friend) v.getTag();
			int indexOf = this.dataList.indexOf(data2);
			// A null reply is passed, unlike reply-list taps, which pass the tapped Reply.
			flushListener.onReplyClick(indexOf, null);
			break;
		}
	}

	@Override
	public void onItemClick() {
		super.onItemClick();
		Intent intent = new Intent();
		intent.setClass(activity, TeacherTweetsListActivity.class);
		intent.putExtra("publishTweetsName", TeacherDetailNewActivity.instance.teacherDetail.getRealName());
		intent.putExtra("publicTweetsUserId", TeacherDetailNewActivity.instance.teacherDetail.getUserId());
		activity.startActivity(intent);
	}
	
	/**
	 * Removal compares friendId with each userId turned into text, deletes the first match only
	 * and refreshes. An empty friendId, or no match, leaves the list untouched. Adding always puts
	 * friend at index 0 and ignores friendId.
	 */
	public void updateFriendList(boolean add, String friendId, Friend friend) {
		if (!add) {// remove the item with this id
			for (int i = 0; i < dataList.size(); i++) {
				Friend f = dataList.get(i);
				if (!StringUtils.isEmpty(friendId) && friendId.equals(f.userId + "")) {
					dataList.remove(i);
					notifyDataSetChanged();
					return;
				}
			}
		} else {// insert at the top
			dataList.add(0, friend);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Adds or removes the current user in the praise list of an item
	 * 
	 * @param idx
	 * @param favour
	 */
	public void updateFavour(int idx, boolean favour) {
		// remark holds praiser names separated by comma and space, and note holds ids separated by
		// a bare comma. Praising appends the current user to both, e.g. A becomes "A, B" and 3
		// becomes "3,7"; an empty string simply becomes the new entry.
		String remark = dataList.get(idx).remark;
		String note = dataList.get(idx).note;
		if (favour) {// For praise
			remark = StringUtils.isEmpty(remark) ? AppContext.getInstance()
					.getLoginUser().getUserName() : remark + ", "
					+ AppContext.getInstance().getLoginUser().getUserName();
			note = StringUtils.isEmpty(note) ? AppContext.getInstance()
					.getLoginUser().getUserId() : note + ","
					+ AppContext.getInstance().getLoginUser().getUserId();

		} else {// To counter
			// Removal tries ", name" first, then "name, ", then the bare name, so the separator
			// leaves with the name wherever it sits. For example, "A, B" gives A, "B, A" gives A,
			// and B alone gives an empty string.
			if (remark.contains(", "
					+ AppContext.getInstance().getLoginUser().getUserName()))
				remark = remark.replace(", "
						+ AppContext.getInstance().getLoginUser().getUserName(), "");
			else if (remark.contains(AppContext.getInstance().getLoginUser()
					.getUserName() + ", "))
				remark = remark.replace(AppContext.getInstance().getLoginUser()
						.getUserName() + ", ", "");
			else if (remark.contains(AppContext.getInstance().getLoginUser()
					.getUserName()))
				remark = remark.replace(AppContext.getInstance().getLoginUser()
						.getUserName(), "");

			// Ids are removed in the same three-step order, using a comma without a space.
			if (note.contains("," + AppContext.getInstance().getLoginUser().getUserId()))
				note = note.replace(
						","
								+ AppContext.getInstance().getLoginUser().getUserId(),
						"");
			else if (note.contains(AppContext.getInstance().getLoginUser()
					.getUserId() + ","))
				note = note.replace(AppContext.getInstance().getLoginUser()
						.getUserId() + ",", "");
			else if (note.contains(AppContext.getInstance().getLoginUser()
					.getUserId()))
				note = note.replace(AppContext.getInstance().getLoginUser()
						.getUserId(), "");
		}
		// The rebuilt strings and the new praised state are written back through the item's
		// setters before the list redraws.
		dataList.get(idx).setPraiserNames(remark);
		dataList.get(idx).setPraiserIds(note);
		dataList.get(idx).setPraised(favour);
		notifyDataSetChanged();
	}

	/**
	 * Callbacks by which the adapter hands user actions to its host; positions passed are indexes
	 * into dataList.
	 */
	public interface FlushListView {
		public void refresh();

		public void onDataChanged(Object data);

		public void onPraiseStateChanged(boolean b);

		public void onComment(int idx);

		public void onCommentSend(String text);
		
		public void setCommentText(TextView tv, String text);

		public void onReplyDelete(Reply rp);
		
		public void onReplyClick(int pos, Reply rp);

		public void onReplyTo(String replyTo);

		public void setLoading(boolean enable);
		
		public void onFavourChanged(int idx, boolean increase);

		public void onReplyIconClick(Friend fri);

		public void showReplyOptions(int idx, Reply rp,
				String[] stringArray);
	}
	
	public void onPositionChanged(int idx, int newPos) {
		
	}

	/**
	 * Shows the window position of a view in a toast.
	 * 
	 * @param variant
	 */
	private void showLocationDebug(int variant) {
		// location[0] -- >X coordinate;
		// location[1] -- >y coordinate
		int[] location = new int[2];
		View view = null;
		view.getLocationInWindow(location);
		showToast("x=" + location[0] + "                   y=" + location[1]);
	}

	/**
	 * In identifying blank empty, return true
	 * 
	 * @param value
	 * @return return true or false
	 */
	private boolean isBlank(String value) {
		// The literal texts null and [] count as blank, along with null and the empty string.
		if (null == value || "".equals(value) || "null".equals(value)
				|| "[]".equals(value) || value == null) {
			return true;
		}
		return false;
	}

	/**
	 * When the judgment collection does not contain the data, return true
	 * 
	 * @param list
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private boolean isListEmpty(List list) {
		// A null list and a list of size zero both count as empty.
		if (null == list || list.size() <= 0) {
			return true;
		}
		return false;
	}

	private void showToast(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Formats a publish time given in milliseconds as a relative description
	 * 
	 * @param publishTime
	 * @return
	 */
	private String formatTime(String publishTime) {
		// Blank input returns an empty string, and so does a non-numeric value, because parseLong
		// throws inside the try.
		if (null == publishTime || "".equals(publishTime.trim()))
			return "";
		else {
			String time = "";
			try {
				// Will be converted to time
				long currentTime = System.currentTimeMillis();
				long lastTime = Long.parseLong(publishTime);
				// current time and time of publication
				long temp = (currentTime - lastTime) / 1000;
				if (temp > 0) {
					// Calendar fields are compared from largest to smallest: a different year
					// shows the full date, and a different month shows month, day and time.
					if (Long.parseLong(StringUtils.formatDate(currentTime,
							"yyyy"))
							- Long.parseLong(StringUtils.formatDate(lastTime,
									"yyyy")) > 0) {
						// published in an earlier year: show the full date
						time = StringUtils.formatDate(lastTime,
								"yyyy年MM月dd日 HH:mm");
					} else {
						if (Integer.parseInt(StringUtils.formatDate(
								currentTime, "MM"))
								- Integer.parseInt(StringUtils.formatDate(
										lastTime, "MM")) > 0) {
							// published in an earlier month: show month and day
							time = StringUtils.formatDate(lastTime,
									"MM月dd日 HH:mm");
						} else {
							if (Integer.parseInt(StringUtils.formatDate(
									currentTime, "dd"))
									- Integer.parseInt(StringUtils.formatDate(
											lastTime, "dd")) > 0) {
								// When the day of month differs by exactly one, the result is the
								// yesterday label plus the time; a larger gap shows month and day.
								if (Integer.parseInt(StringUtils.formatDate(
										currentTime, "dd"))
										- Integer.parseInt(StringUtils
												.formatDate(lastTime, "dd")) == 1) {
									time = "昨天 "
											+ StringUtils.formatDate(lastTime,
													"HH:mm");
								} else {
									time = StringUtils.formatDate(lastTime,
											"MM月dd日 HH:mm");
								}
							} else {
								// same day of month: decide by the elapsed
								// seconds
								if (temp / 86400 > 0 && temp / 86400 < 2) {
									time = "昨天 "
											+ StringUtils.formatDate(lastTime,
													"HH:mm");
								} else if (temp / 86400 > 1) {
									if (StringUtils.formatDate(lastTime, "yyyy")
											.equals(StringUtils.formatDate(
													currentTime, "yyyy"))) {
										time = StringUtils.formatDate(lastTime,
												"MM月dd日 HH:mm");
									} else {
										time = StringUtils.formatDate(lastTime,
												"yyyy年MM月dd日 HH:mm");
									}
								} else {
									// hours ago
									if (temp / 3600 > 0) {
										time = temp / 3600 + "小时前";
									} else {
										// minutes ago, otherwise just now
										if (temp / 60 > 0) {
											time = temp / 60 + "分钟前";
										} else {
											time = "刚刚";
										}
									}
								}
							}
						}
					}
				} else {
					time = "刚刚";
				}
			} catch (Exception e) {
				e.printStackTrace();
				time = "";
			}
			return time;
		}
	}

	/**
	 * Converts dp into px
	 * 
	 * @param context
	 * @param dpi
	 * @return
	 */
	public int dpToPx(Context context, float dpi) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 +
		// 0.5 = 8.0, so 8px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpi * scale + 0.5f);
	}

	/**
	 * Converts px into dp
	 * 
	 * @param context
	 * @param pxi
	 * @return
	 */
	public int pxToDp(Context context, float pxi) {
		// Uses the same rounding in reverse: 45px at density 2.0 gives 22.5 + 0.5 = 23.0, so 23dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxi / scale + 0.5f);
	}
	
	/**
	 * Holds one row's child views; each annotation names the id the injector looks up for that
	 * field.
	 */
	static class ViewHolder {
		@InjectView(R.id.reply_content)
		LinearLayout replyContent;
		@InjectView(R.id.content_text)
		TextView contentText;
		@InjectView(R.id.class_name)
		TextView class_name;
		@InjectView(R.id.reply_icon)
		ImageView replyIcon;
		@InjectView(R.id.favour_temp)
		LinearLayout favourTemp;
		@InjectView(R.id.favour_name)
		TextView favourName;
		@InjectView(R.id.share_layout)
		RelativeLayout share_layout;
		@InjectView(R.id.reply_list)
		MyListView replyList;
		
		@InjectView(R.id.image_content)
		MyGridView tweetsGridviewImage;
		
		@InjectView(R.id.iv_avatar)
		AvatarView head_avatar;
		@InjectView(R.id.name)
		TextView name;

		@InjectView(R.id.reply_more)
		TextView replyMore;
		@InjectView(R.id.share_tv)
		TextView share_tv;
		@InjectView(R.id.ta_more_tweets_tv)
		TextView ta_more_tweets_tv;

		@InjectView(R.id.delete)
		TextView delText;
		@InjectView(R.id.publish_tweets_location)
		TextView tweetsLocation;

		@InjectView(R.id.date)
		TextView sendDate;

		@InjectView(R.id.praise_line)
		View praiseLine;

		ViewHolder(View view, Context context) {
			// inject must run first, because applyFonts reads the injected fields; in the reverse
			// order it would pass null views to the font manager.
			ButterKnife.inject(this, view);
			applyFonts(context);
		}

		/**
		 * Applies the app font to the text views
		 */
		private void applyFonts(Context context) {
			// Ten text views of the row receive the app font; the array is static, so this
			// replaces whatever an earlier holder stored.
			fontViews = new TextView[] { class_name, contentText, delText,
					favourName, name, replyMore, sendDate, ta_more_tweets_tv,
					tweetsLocation, share_tv };
			for (int i = 0; i < fontViews.length; i++) {
				FontsManager.getInstance(context).applyFont(fontViews[i]);
			}
		}

	}
	
	/**
	 * Logs each successful response body and parses non-empty ones with JsonUtils.parseResult; a
	 * failure triggers no action.
	 */
	TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			Log.a("responseString"," ==== "+responseString);
			if (!StringUtils.isEmpty(responseString)) {
				JsonUtils.parseResult(responseString).isSuccess();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			
		}
		
	};
}
