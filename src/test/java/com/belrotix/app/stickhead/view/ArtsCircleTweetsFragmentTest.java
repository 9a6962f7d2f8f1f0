/*
 * Exercises the arts-circle post list against the test base's server: liking and unliking,
 * commenting, replying, deleting one's own comment, paging, pull-to-refresh and sharing. Helpers
 * find a post by id in the adapter, scroll its row into view, and tap the row's reply icon and
 * then an item of the popup it opens. Results are checked twice: on the Friend the adapter holds,
 * and on a first page fetched anew by reload. That covers both the list's own update and the
 * server's stored state.
 */
package com.belrotix.app.stickhead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.bean.Reply;
import com.belrotix.app.fragment.PagerHeaderFragment;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The posts of the arts circle (tab 2): like, comment, reply, delete and share, against the
 * stand-in server's state.
 */
public class ArtsCircleTweetsFragmentTest extends AppTestBase {

	/** Opens tab 2 (logged in as phone, unless null) and waits for the posts. */
	private static ArtsCircleTweetsFragment openPosts(String phone) {
		startMain(2);
		if (phone != null) {
			login(phone);
		}
		// the header's banner answers reload the list too; let them pass
		settle(1000);
		final ArtsCircleTweetsFragment fragment = ArtsCircleTweetsFragment.getInstance();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(fragment, 101);
			}
		});
		return fragment;
	}

	/** Reloads the first page from the server, as a pull-to-refresh does. */
	private static Friend reload(final ArtsCircleTweetsFragment fragment, final int tweetId) {
		// Clearing first matters because the wait below checks for post 101, which the old data
		// would already satisfy; without the clear, reload could return a stale Friend.
		fragment.adapter.clear();
		fragment.loadData(true);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(fragment, 101);
			}
		});
		return post(fragment, tweetId);
	}

	/** Whether the list holds the post; the preset posts 101-105 are on the first page. */
	private static boolean shows(ArtsCircleTweetsFragment fragment, int tweetId) {
		for (Friend friend : fragment.adapter.getData()) {
			if (friend.getId() == tweetId) {
				return true;
			}
		}
		return false;
	}

	private static Friend post(ArtsCircleTweetsFragment fragment, int tweetId) {
		for (Friend friend : fragment.adapter.getData()) {
			if (friend.getId() == tweetId) {
				return friend;
			}
		}
		throw new AssertionError("no post " + tweetId);
	}

	/** The list row that shows the post, scrolled into view. */
	private static View row(ArtsCircleTweetsFragment fragment, int tweetId) {
		ListView list = fragment.mListView;
		// indexOf finds the row because post returns the very object the adapter holds.
		// setSelection scrolls the row on screen and the settle lets the list lay it out. The
		// child index is the adapter position minus the first visible position; for example,
		// position 4 with position 2 on top is child 2.
		int position = fragment.adapter.getData().indexOf(post(fragment, tweetId));
		list.setSelection(position);
		settle(100);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the row's reply icon, then the given item of the like/comment popup. */
	private static void tapAction(View row, int id) {
		row.findViewById(R.id.reply_icon).performClick();
		// The popup read is the latest one the application shadow recorded, so this must follow
		// the reply icon's click directly.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(id).performClick();
	}

	private static String replies(Friend friend) {
		StringBuilder sb = new StringBuilder();
		// Each line reads sender>replied-to:content, with nothing between > and : for a comment on
		// the post itself, as the assertions below expect.
		for (Reply reply : friend.replies) {
			sb.append(reply.sendName).append('>').append(reply.getComments()).append(':')
					.append(reply.getContent()).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void likeAndUnlikeAPost() {
		final ArtsCircleTweetsFragment fragment = openPosts("13800000002");
		final Friend post = post(fragment, 103);
		// On Friend, online tracks whether the logged-in user likes the post, and note holds the
		// liker ids. After the like, note is 1002 (the id the saveComment call below also uses for
		// this user); after the unlike, it is empty.
		assertFalse(post.online);

		tapAction(row(fragment, 103), R.id.tweets_love_layout);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return post.online;
			}
		});
		TextView favour = (TextView) row(fragment, 103).findViewById(R.id.favour_name);
		assertTrue(favour.getText().toString().contains("小红"));
		Friend reloaded = reload(fragment, 103);
		assertTrue(reloaded.online);
		assertEquals("1002", reloaded.note);

		// This tap uses a different popup item than the like. The unlike is checked on the Friend
		// the adapter holds now, since reload replaced the earlier object.
		tapAction(row(fragment, 103), R.id.favuor);
		final Friend liked = post(fragment, 103);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !liked.online;
			}
		});
		assertEquals("", reload(fragment, 103).note);
	}

	@Test
	public void loggedOutUserCannotLikeCommentOrReply() {
		ArtsCircleTweetsFragment fragment = openPosts(null);
		View row = row(fragment, 105);
		// The like, comment and reply taps each stop at a login toast. The reload afterwards shows
		// the post's preset like and single reply unchanged.
		tapAction(row, R.id.love_im);
		assertEquals("登录后才能点赞哦~", ShadowToast.getTextOfLatestToast());
		tapAction(row, R.id.discuss);
		assertEquals("登录后才能评论哦~", ShadowToast.getTextOfLatestToast());
		// Reset so the next assertion cannot pass on the identical toast left by the comment tap.
		ShadowToast.reset();
		ListView replyList = (ListView) row.findViewById(R.id.reply_list);
		replyList.performItemClick(replyList.getChildAt(0), 0, 0);
		assertEquals("登录后才能评论哦~", ShadowToast.getTextOfLatestToast());
		settle(300);
		Friend reloaded = reload(fragment, 105);
		assertEquals("2001", reloaded.note);
		assertEquals(1, reloaded.replies.size());
	}

	/** Taps the view under root that shows text. */
	private static void tapText(View root, String text) {
		// Clicks a matching text view and returns; otherwise it walks every child, so every
		// matching view in the tree gets clicked, not only the first.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			return;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				tapText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	private static ListView findList(View root) {
		if (root instanceof ListView) {
			return (ListView) root;
		}
		// Depth-first: the first ListView found wins, and null comes back when the tree has none.
		// The instanceof test in the loop condition stops the walk at leaf views.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) root).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	private static void tapReply(View row, int position) {
		ListView replyList = (ListView) row.findViewById(R.id.reply_list);
		// The position serves as both the adapter position and the child index, which holds while
		// the reply list shows its rows from the top.
		replyList.performItemClick(replyList.getChildAt(position), position, position);
	}

	@Test
	public void commentReplyAndDeleteOwnComment() {
		final ArtsCircleTweetsFragment fragment = openPosts("13800000002");
		// a comment on the post itself; an empty text sends nothing
		tapAction(row(fragment, 102), R.id.discuss);
		// Sending with an empty input must add nothing; otherwise the wait below for exactly one
		// reply would not be met.
		fragment.sendButton.performClick();
		settle(300);
		fragment.replyInput.setText("好听！");
		fragment.sendButton.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return post(fragment, 102).replies.size() == 1;
			}
		});
		assertEquals("小红>:好听！\n", replies(post(fragment, 102)));
		// The same text from the adapter and from a fresh reload shows the comment was both shown
		// at once and stored.
		assertEquals("小红>:好听！\n", replies(reload(fragment, 102)));

		// a reply to another user's comment, once the sent one's input is cleared (250 ms on)
		settle(300);
		// Reply 0 of post 101 belongs to another user, so tapping it starts a reply to that user
		// rather than offering deletion. Post 101 starts with two replies.
		tapReply(row(fragment, 101), 0);
		fragment.replyInput.setText("谢谢分享");
		fragment.sendButton.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return post(fragment, 101).replies.size() == 3;
			}
		});
		assertTrue(replies(reload(fragment, 101)).endsWith("小红>小明妈妈:谢谢分享\n"));
		// all three comments show under the post, not its first only
		assertTrue(visibleText(row(fragment, 101)).contains("小红回复小明妈妈: 谢谢分享"));

		// tapping your own comment offers to delete it, after a confirmation
		tapReply(row(fragment, 102), 0);
		// The options dialog's list is found by walking its decor view, and item 0 is the delete
		// entry. Clicking it opens a second dialog that asks for confirmation.
		ListView options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertEquals("删除", options.getAdapter().getItem(0).toString());
		options.performItemClick(null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(visibleText(confirm.getWindow().getDecorView()).contains("要删除此评论信息吗？"));
		tapText(confirm.getWindow().getDecorView(), "删除");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return post(fragment, 102).replies.isEmpty();
			}
		});
		assertEquals("", replies(reload(fragment, 102)));
	}

	@Test
	public void pullDownAfterTheSecondPageShowsTheFirstAnew() {
		final ArtsCircleTweetsFragment fragment = openPosts(null);
		// scrolled to the end, the list asks for its second page (posts 13 to 15)
		fragment.mListView.setSelection(fragment.adapter.getCount() - 1);
		// Waiting on the exact count 15 confirms the second page was appended to the first twelve
		// posts rather than replacing them.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return fragment.adapter.getDataSize() == 15;
			}
		});
		final AtomicBoolean saved = new AtomicBoolean();
		// Adds a comment to post 104 straight through the API as user 1002, so only a fresh first
		// page can show it. onFailure does nothing, so a failed save shows up as the wait below
		// timing out.
		YHXApi.saveComment("1002", "104", "周末一起练琴吧", "", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				saved.set(true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return saved.get();
			}
		});
		// back at the top, a pull down
		fragment.mListView.setSelection(0);
		// The pull-to-refresh frame belongs to the header fragment, not to the list, and its
		// autoRefresh starts a refresh as a pull down would.
		settle(100);
		((PtrFrameLayout) PagerHeaderFragment.instance.getView().findViewById(R.id.rotate_header_web_view_frame)).autoRefresh();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return fragment.adapter.getDataSize() != 15;
			}
		});
		// Twelve, not fifteen, shows the refresh replaced the paged data with the first page
		// alone; the new comment shows the data came fresh from the server.
		assertEquals(12, fragment.adapter.getDataSize());
		assertEquals("小红>:周末一起练琴吧\n", replies(post(fragment, 104)));
	}

	@Test
	public void shareAPost() {
		ArtsCircleTweetsFragment fragment = openPosts(null);
		row(fragment, 105).findViewById(R.id.share_layout).performClick();
		// The share tap records its board, title, content and link on the social service for this
		// key, and the test reads them back.
		UMSocialService share = UMServiceFactory.getUMSocialService("yihaoxue");
		assertTrue(share.boardShown);
		assertTrue(share.shareTitle.contains("小明妈妈"));
		assertEquals("陪孩子学琴的第一个月，记录一下。", share.shareContent);
		assertEquals(server.getBaseUrl() + "res/tweet/105.html", share.shareLink);
	}
}
