/*
 * Drives a teacher's full post list. From the first teacher's detail page it opens
 * TeacherTweetsListActivity through the last row of the posts tab. It then checks the intent
 * extras, the post count and a post's text, and a like and comment round trip. openAllPosts is the
 * way in for both tests, and reloadFirst and tapAction work on that activity's adapter and list.
 * Each server-side check reloads through onRefresh, so the values come from a fresh answer rather
 * than from objects the app changed in place.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.adapter.FriendAdapter;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.bean.Reply;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

public class TeacherTweetsListActivityTest extends AppTestBase {

	/** Opens the teacher's posts from the last row ("all posts") of the detail page's posts tab. */
	private static TeacherTweetsListActivity openAllPosts(TeacherDetailNewActivity detail) {
		// Switches the detail page to its posts tab, whose list then fills asynchronously.
		detail.findViewById(R.id.group_tweet_move_layout).performClick();
		ListView tweets = (ListView) detail.getWindow().getDecorView().findViewById(R.id.tweet_listview);
		final ListBaseAdapter<?> posts = TeacherDetailNewActivityTest.wrapped(tweets);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return posts.getDataSize() > 0;
			}
		});
		// The last adapter position is clicked as the all-posts row, and the wait above makes sure
		// the posts have loaded first.
		posts.getView(posts.getCount() - 1, null, tweets).performClick();
		TeacherTweetsListActivity all = startNext(detail, TeacherTweetsListActivity.class);
		final ListView list = (ListView) all.findViewById(R.id.friend_list);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter may not be set yet when the activity has just started, hence the
				// null check before unwrapping it.
				return list.getAdapter() != null && TeacherDetailNewActivityTest.wrapped(list).getDataSize() > 0;
			}
		});
		return all;
	}

	@Test
	public void allPostsFooterOpensTheTeachersPosts() {
		TeacherTweetsListActivity all = openAllPosts(TeacherDetailNewActivityTest.openFirstTeacher());
		assertEquals("2001", all.getIntent().getStringExtra("publicTweetsUserId"));
		assertEquals("王丽", all.getIntent().getStringExtra("publishTweetsName"));
		ListView list = (ListView) all.findViewById(R.id.friend_list);
		// Counts the adapter's data, not the rows on screen: eleven posts are expected for user
		// 2001.
		assertEquals(11, TeacherDetailNewActivityTest.wrapped(list).getDataSize());
		assertTrue(visibleText(list).contains("今天的小学员第一次完整弹完《小星星》！"));
	}

	/** Pulls the list to refresh and returns the first post as the server now has it. */
	private static Friend reloadFirst(TeacherTweetsListActivity all) {
		final Friend old = all.adapter.getItem(0);
		final FriendAdapter adapter = all.adapter;
		all.onRefresh();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A different object at position 0 shows that the refresh replaced the data. The
				// same post id comes back, so identity, not content, is compared.
				return adapter.getDataSize() > 0 && adapter.getItem(0) != old;
			}
		});
		return adapter.getItem(0);
	}

	/** Taps the first row's reply icon, then the given item of the like/comment popup. */
	private static void tapAction(TeacherTweetsListActivity all, int id) {
		// Scrolls the first post into view, and the settle lets layout run, so that child 0 is
		// that post's row.
		all.mListView.setSelection(0);
		settle(100);
		all.mListView.getChildAt(0).findViewById(R.id.reply_icon).performClick();
		// The like/comment popup is taken as the latest popup the application shadow recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(id).performClick();
	}

	@Test
	public void likeAndCommentThere() {
		TeacherDetailNewActivity detail = TeacherDetailNewActivityTest.openFirstTeacher();
		login("13800000002");
		final TeacherTweetsListActivity all = openAllPosts(detail);
		final Friend post = all.adapter.getItem(0);
		// online is the field the parser fills from isPraise, so this post starts unliked by the
		// logged-in user.
		assertFalse(post.online);

		tapAction(all, R.id.tweets_love_layout);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return post.online;
			}
		});
		Friend reloaded = reloadFirst(all);
		assertEquals(post.getId(), reloaded.getId());
		assertTrue(reloaded.online);
		// note holds the ids of the users who liked the post, so after the like it must contain
		// 1002.
		assertTrue(reloaded.note.contains("1002"));

		// an empty comment sends nothing; a written one is added to the post
		final int before = reloaded.replies.size();
		tapAction(all, R.id.discuss);
		// A send with an empty box must add nothing; the before + 1 wait below would fail if it
		// had added a reply.
		all.sendButton.performClick();
		settle(300);
		all.replyEditText.setText("老师弹得真好");
		// a send that fails says so, and the same text can be sent again
		TeacherDetailNewActivityTest.sendWhileNothingAnswers(all.sendButton);
		all.sendButton.performClick();
		// The comment is appended to the adapter's first item in place, so polling that item's
		// replies waits for the send to finish.
		final Friend commented = all.adapter.getItem(0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return commented.replies.size() == before + 1;
			}
		});
		// it shows under the post after the comments before it
		all.mListView.setSelection(0);
		settle(100);
		assertTrue(visibleText(all.mListView.getChildAt(0)).contains("小红: 老师弹得真好"));
		List<Reply> replies = reloadFirst(all).replies;
		assertEquals(before + 1, replies.size());
		assertEquals("老师弹得真好", replies.get(before).getContent());
		assertEquals("小红", replies.get(before).sendName);
	}
}
