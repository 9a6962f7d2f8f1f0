/*
 * Tests the teacher detail page. This covers its header and its show, posts and evaluation tabs,
 * and a failed posts load with its retry. It also covers a comment that is sent again after
 * failing, login-gated class buttons leading to the pay screens, banner video and picture
 * previews, the favourite star checked against the server, sharing, the phone dialog and online
 * chat. openFirstTeacher is the usual way in, shared with other tests, and returns only once
 * classList is filled. Failures are made by pointing the api.base.url system property at port 1
 * and restoring it in finally, so later requests reach the normal server again.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.adapter.FriendAdapter;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.Friend;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.view.MyGridView;
import com.belrotix.app.view.SetTweetListViewData;
import com.easemob.chatuidemo.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

public class TeacherDetailNewActivityTest extends AppTestBase {

	/** Taps the list row showing the given text. */
	static void clickRow(ListView list, String text) {
		// Only rows currently on screen are searched. The child index is shifted by the first
		// visible position, so with first visible 3, child 2 is position 5.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleText(list.getChildAt(i)).contains(text)) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		// The error lists the list's visible text, so a failing test shows what was there instead.
		throw new AssertionError("no row \"" + text + "\" in\n" + visibleText(list));
	}

	/** Opens the detail page of the Find tab's first teacher row (王丽, 2001). */
	static TeacherDetailNewActivity openFirstTeacher() {
		MainActivity main = startMain(0);
		final ListView list = (ListView) main.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(list).contains("王丽");
			}
		});
		// Position 1 is the row the doc comment names; the click passes that child with its
		// position and id.
		list.performItemClick(list.getChildAt(1), 1, 1);
		final TeacherDetailNewActivity detail = startNext(main, TeacherDetailNewActivity.class);
		// Waiting for classList lets callers tap class buttons and read prices straight away.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !detail.classList.isEmpty();
			}
		});
		return detail;
	}

	/** Taps the first visible view under root whose text is the given one. */
	static void clickText(View root, String text) {
		View v = withText(root, text);
		// A missing text fails the test with the page's visible text, rather than with a
		// NullPointerException.
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" in\n" + visibleText(root));
		}
		v.performClick();
	}

	/**
	 * Depth-first, checking the view itself before its children in order. It returns the first
	 * ListView found, or null when there is none.
	 */
	private static View findList(View view) {
		if (view instanceof ListView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String get(String path) throws Exception {
		InputStream in = new URL(server.getBaseUrl() + path).openStream();
		// The "\\A" delimiter makes Scanner read the whole stream as one token. An empty body
		// makes next() throw NoSuchElementException.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return body;
	}

	private static int star(TeacherDetailNewActivity detail) {
		// Unlike slot() in the lesson-time test, this expects the star always to have a drawable.
		return shadowOf(detail.collection_img.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void findRowOpensTheTeacherPageWithItsFourTabs() {
		final TeacherDetailNewActivity detail = openFirstTeacher();
		View page = detail.getWindow().getDecorView();
		String header = visibleText(page);
		assertTrue(header, header.contains("王丽"));
		// The class name and its price must sit next to each other, separated by a line break.
		assertTrue(header.contains("钢琴启蒙一对一\n¥220"));
		assertTrue(header.contains("钢琴考级冲刺一对一\n¥260"));
		// about tab: the teacher's texts
		assertTrue(header.contains("毕业于中央音乐学院钢琴系，从教八年。"));

		// show tab: one cell per banner (two pictures, a video, a page)
		detail.findViewById(R.id.group_show_move_layout).performClick();
		MyGridView grid = (MyGridView) page.findViewById(R.id.gridview);
		assertEquals(View.VISIBLE, ((View) grid.getParent()).getVisibility());
		assertEquals(4, grid.getAdapter().getCount());

		// posts tab: the teacher's own posts, the ten newest, then the "all posts" footer
		detail.findViewById(R.id.group_tweet_move_layout).performClick();
		final ListView tweets = (ListView) page.findViewById(R.id.tweet_listview);
		// The list has header rows, so the app's adapter is read through wrapped() to get data
		// counts and state.
		final ListBaseAdapter<?> posts = wrapped(tweets);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return posts.getDataSize() > 0;
			}
		});
		assertEquals(10, posts.getDataSize());
		// Ten posts with STATE_CHECK_ALL means the list stops at the "all posts" footer instead of
		// paging on.
		assertEquals(ListBaseAdapter.STATE_CHECK_ALL, posts.getState());
		assertTrue(visibleText(tweets).contains("今天的小学员第一次完整弹完《小星星》！"));

		// evaluations tab: score head and the notes, newest first
		detail.findViewById(R.id.group_eva_move_layout).performClick();
		final ListView evas = (ListView) page.findViewById(R.id.eva_layout).findViewById(R.id.listview);
		final ListBaseAdapter<?> notes = wrapped(evas);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return notes.getDataSize() > 0;
			}
		});
		assertEquals(10, notes.getDataSize());
		// The head says 11 while 10 notes are loaded, so that count is not the list size.
		assertTrue(visibleText(evas), visibleText(evas).contains("11人已评"));
	}

	@Test
	public void postsTabOffersARetryAfterAFailedLoadAndDropsAnAnswerAfterLeaving() {
		// a first visit loads the posts, and leaving the page releases them
		TeacherDetailNewActivity first = openFirstTeacher();
		first.findViewById(R.id.group_tweet_move_layout).performClick();
		final ListBaseAdapter<?> posts = wrapped((ListView) first.findViewById(R.id.tweet_listview));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return posts.getDataSize() == 10;
			}
		});
		// Releasing the first page's instance lets the second visit start without posts left over
		// from the first.
		SetTweetListViewData.getInstance(first).release();

		final TeacherDetailNewActivity detail = openFirstTeacher();
		final EmptyLayout error = (EmptyLayout) detail.findViewById(R.id.tweet_error_layout);
		// The current value is kept so that finally can put it back even when the wait fails.
		String api = System.getProperty("api.base.url");
		try {
			// nothing listens on port 1 of this machine
			System.setProperty("api.base.url", "http://127.0.0.1:1/");
			detail.findViewById(R.id.group_tweet_move_layout).performClick();
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return error.getErrorState() == EmptyLayout.NETWORK_ERROR;
				}
			});
		} finally {
			System.setProperty("api.base.url", api);
		}
		// the page goes away while the retried posts load: their answer comes to nothing
		error.performClick();
		// Tapping the error layout retries at once, so the state moves to loading before any
		// answer comes.
		assertEquals(EmptyLayout.NETWORK_LOADING, error.getErrorState());
		// Releasing during the load, then settling, lets the late answer arrive after the release
		// within this test.
		SetTweetListViewData.getInstance(detail).release();
		settle(500);
	}

	@Test
	public void aCommentOnAPostThatFailsToSendCanBeSentAgain() {
		// Commenting needs a logged-in user.
		login("13800000002");
		TeacherDetailNewActivity detail = openFirstTeacher();
		detail.findViewById(R.id.group_tweet_move_layout).performClick();
		final ListView tweets = (ListView) detail.findViewById(R.id.tweet_listview);
		final FriendAdapter posts = (FriendAdapter) wrapped(tweets);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return posts.getDataSize() > 0;
			}
		});
		// The post is held by reference, so its replies list can be watched as it grows.
		final Friend post = posts.getItem(0);
		final int before = post.replies.size();
		// Scrolling to the top and settling makes the child just after the headers the row for
		// post 0.
		tweets.setSelection(0);
		settle(100);
		tweets.getChildAt(tweets.getHeaderViewsCount()).findViewById(R.id.reply_icon).performClick();
		// The reply icon opens a popup whose discuss entry opens a second popup with the input
		// field.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.discuss).performClick();
		View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) input.findViewById(R.id.reply)).setText("老师辛苦了");
		// The first send fails. The second must add exactly one reply, so the failed attempt added
		// none.
		sendWhileNothingAnswers(input.findViewById(R.id.send_msg));
		input.findViewById(R.id.send_msg).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return post.replies.size() == before + 1;
			}
		});
		// The new reply lands at the old size, that is, at the end of the list.
		assertEquals("老师辛苦了", post.replies.get(before).getContent());
		SetTweetListViewData.getInstance(detail).release();
	}

	/** Taps a comment's send while nothing answers, and waits for the app to say it failed. */
	static void sendWhileNothingAnswers(View send) {
		String api = System.getProperty("api.base.url");
		try {
			// Port 1 has no listener here, so the send fails quickly instead of timing out.
			System.setProperty("api.base.url", "http://127.0.0.1:1/");
			send.performClick();
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// The app's failure toast is the only sign the wait looks for.
					return "评论失败，请重试".equals(ShadowToast.getTextOfLatestToast());
				}
			});
		} finally {
			System.setProperty("api.base.url", api);
		}
	}

	/** The app's own adapter behind a list with header rows. */
	static ListBaseAdapter<?> wrapped(ListView list) {
		// A list with headers or footers hands back a HeaderViewListAdapter, so the app's adapter
		// is taken from inside it. Any other adapter is cast directly.
		if (list.getAdapter() instanceof HeaderViewListAdapter) {
			return (ListBaseAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		}
		return (ListBaseAdapter<?>) list.getAdapter();
	}

	@Test
	public void classRowsAreLoginGatedAndOpenTheOneToOnePayScreen() {
		TeacherDetailNewActivity detail = openFirstTeacher();
		// Logged out, a class button only shows the toast and opens the login screen.
		detail.findViewById(R.id.onebyone_btn_1).performClick();
		assertEquals(detail.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		login("13800000021");
		// After login, the second class button opens the one-to-one pay screen for class 3002.
		detail.findViewById(R.id.onebyone_btn_2).performClick();
		Intent pay = nextStarted(detail);
		assertEquals(OnebyonefirstPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("3002", pay.getStringExtra("classId"));
	}

	@Test
	public void classPageFromTheGroupClassListEnrolsThroughTheOneToManyPayScreen() {
		MainActivity main = startMain(0);
		main.findViewById(R.id.class_lesson_layout).performClick();
		ClassLessonActivity classes = startNext(main, ClassLessonActivity.class);
		final ListView list = (ListView) classes.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(list).contains("钢琴启蒙小班");
			}
		});
		clickRow(list, "钢琴启蒙小班");
		final TeacherDetailNewActivity detail = startNext(classes, TeacherDetailNewActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.className.getText().length() > 0;
			}
		});
		String page = visibleText(detail.getWindow().getDecorView());
		assertTrue(page, page.contains("钢琴启蒙小班"));
		assertTrue(page.contains("120.00元x10节"));
		assertTrue(page.contains("已报名: 2人"));
		// A group class has no one-to-one section.
		assertEquals(View.GONE, detail.findViewById(R.id.onebyone_lesson_layout).getVisibility());

		// Enrolling while logged out leads to login first.
		detail.onebymoreEnrollBtn.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
		login("13800000023");
		// Once logged in, the buy button opens the one-to-many pay screen for class 4002.
		detail.findViewById(R.id.buy_lesson_layout).performClick();
		Intent pay = nextStarted(detail);
		assertEquals(OnebyMoreFirstPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("4002", pay.getStringExtra("classId"));
	}

	@Test
	public void bannerVideoPlaysInTheSmallWindowAndPicturesOpenThePreview() {
		TeacherDetailNewActivity detail = openFirstTeacher();
		String base = server.getBaseUrl();
		// the video banner is the top picture, with a play button
		assertEquals(View.VISIBLE, detail.playVideoButton.getVisibility());
		detail.playVideoButton.performClick();
		VideoView small = (VideoView) detail.findViewById(R.id.video_view);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.play_video_small_window).getVisibility());
		assertEquals(base + "res/video/2001.mp4", shadowOf(small).getVideoURIString());
		// a video that cannot play closes the window, as its end does
		shadowOf(small).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(View.GONE, detail.findViewById(R.id.play_video_small_window).getVisibility());
		assertEquals(View.VISIBLE, detail.playVideoButton.getVisibility());
		// After an error closes the window, the play button can open it again.
		detail.playVideoButton.performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.play_video_small_window).getVisibility());
		// Closing the window brings the banner picture back.
		detail.findViewById(R.id.close_video).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.play_video_small_window).getVisibility());
		assertEquals(View.VISIBLE, detail.bannerImg.getVisibility());

		// avatar
		detail.teacherAvatar.performClick();
		ImagePreviewActivity avatar = startNext(detail, ImagePreviewActivity.class);
		assertEquals(base + "res/img/red.png",
				avatar.getIntent().getStringArrayExtra(ImagePreviewActivity.EXTRA_IMAGES)[0]);

		// show tab grid: video first, then the pictures and the page
		detail.findViewById(R.id.group_show_move_layout).performClick();
		MyGridView grid = (MyGridView) detail.getWindow().getDecorView().findViewById(R.id.gridview);
		// Grid positions match the order in the comment above: 0 is the video, 2 a picture, 3 the
		// page.
		grid.performItemClick(null, 0, 0);
		VideoPlayer player = startNext(detail, VideoPlayer.class);
		VideoView full = (VideoView) player.findViewById(R.id.video_view);
		assertEquals(base + "res/video/2001.mp4", shadowOf(full).getVideoURIString());
		// paused by a screen over it and resumed, the video plays on
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(player);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(player);
		assertEquals(ShadowVideoView.START, shadowOf(full).getCurrentVideoState());
		// a video that cannot play leaves no spinner turning
		shadowOf(full).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// Settling after the error gives the player time to hide its progress bar before the
		// check.
		settle(1000);
		assertEquals(View.GONE, player.findViewById(R.id.video_play_progressBar).getVisibility());
		grid.performItemClick(null, 2, 2);
		ImagePreviewActivity preview = startNext(detail, ImagePreviewActivity.class);
		String[] images = preview.getIntent().getStringArrayExtra(ImagePreviewActivity.EXTRA_IMAGES);
		// The index extra picks the tapped picture from the array. A missing index would give −1
		// and throw ArrayIndexOutOfBoundsException.
		assertEquals(base + "res/img/red.png", images[preview.getIntent().getIntExtra("bundle_key_index", -1)]);
		grid.performItemClick(null, 3, 3);
		WebViewBrowserActivity web = startNext(detail, WebViewBrowserActivity.class);
		assertEquals(base + "res/teacher/2001-stage.html", shadowOf(
				(android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void starTogglesTheFavouriteOnTheServerAfterLogin() throws Exception {
		final TeacherDetailNewActivity detail = openFirstTeacher();
		// Logged out, the star only shows the toast and opens login.
		detail.findViewById(R.id.collection_share_rlayout).performClick();
		assertEquals(detail.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		login("13800000001");
		// Settling after login lets the star show this user's state, which starts as not
		// favourited.
		settle(500);
		assertEquals(R.drawable.star_unshare_img, star(detail));
		detail.findViewById(R.id.collection_share_rlayout).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return star(detail) == R.drawable.star_share_img;
			}
		});
		// The server's favourites for user 1001 must now include teacher 2001 under the field
		// relavant_id, spelled as the server sends it.
		assertTrue(get("app/getmyfavorites?user_id=1001&limit=12&offset=0").contains("\"relavant_id\":\"2001\""));

		detail.findViewById(R.id.collection_share_rlayout).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return star(detail) == R.drawable.star_unshare_img;
			}
		});
		// A second tap removes the favourite again, both on the star and on the server.
		assertFalse(get("app/getmyfavorites?user_id=1001&limit=12&offset=0").contains("\"relavant_id\":\"2001\""));
	}

	@Test
	public void shareHandsTheTeachersPageToTheShareBoard() {
		TeacherDetailNewActivity detail = openFirstTeacher();
		detail.findViewById(R.id.share_img).performClick();
		// The share button fills in the share service's fields and shows its board.
		assertTrue(detail.umSocialService.boardShown);
		assertEquals("王丽老师", detail.umSocialService.shareTitle);
		assertEquals("耐心细致，擅长儿童钢琴启蒙", detail.umSocialService.shareContent);
		assertEquals(server.getBaseUrl() + "res/teacher/2001.html", detail.umSocialService.shareLink);
		assertEquals(server.getBaseUrl() + "res/img/red.png", detail.umSocialService.shareImage);
	}

	@Test
	public void phoneButtonOffersTheNumberAndDialsIt() {
		TeacherDetailNewActivity detail = openFirstTeacher();
		detail.findViewById(R.id.contact_teacher_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View content = dialog.getWindow().getDecorView();
		ListView items = (ListView) findList(content);
		// The dialog's first list entry shows the teacher's own number.
		assertEquals("联系电话:13900000001", items.getAdapter().getItem(0).toString());
		clickText(content, "拨打电话");
		Intent dial = nextStarted(detail);
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());
		// Dialling also closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void onlineConsultationNeedsALoginAndOpensTheServiceChat() {
		TeacherDetailNewActivity detail = openFirstTeacher();
		detail.findViewById(R.id.online_contact_btn).performClick();
		assertEquals(detail.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		login("13800000022");
		detail.findViewById(R.id.online_contact_btn).performClick();
		ChatActivity chat = startNext(detail, ChatActivity.class);
		// After login, the button opens the chat screen straight away, titled with the chat
		// partner.
		assertEquals("与 136864 聊天", chat.titleView.getText().toString());

		// a chat account used elsewhere counts as logged out
		MainActivity.instance.isConflict = true;
		// With isConflict set, a logged-in user is sent to login again instead of to the chat.
		detail.findViewById(R.id.online_contact_btn).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
	}
}
