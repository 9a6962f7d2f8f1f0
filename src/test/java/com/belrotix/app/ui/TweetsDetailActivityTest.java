/*
 * Creates news for user 1001 by calling YHXApi as user 1002, then logs in as 1001 on tab 2 and
 * follows the new-message button. The path runs to TweetsNotificationActivity, then
 * TweetsDetailActivity, then ImagePreviewActivity, and the test finally checks that the button
 * hides once the post has been opened. The tab refreshes its news count when it resumes, and
 * backToFront triggers that without a real screen switch. tap sends touch events so that the
 * list's own item handling picks the row. A second test opens a post id the server treats as
 * withdrawn.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.stickhead.view.ArtsCircleTweetsFragment;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * New likes and comments on the login user's post: the bar of the arts-circle tab, the notice
 * list, then the post.
 */
public class TweetsDetailActivityTest extends AppTestBase {

	/** User 1002 (小红) likes and comments on post 105 of user 1001, through the app's API calls. */
	private static void otherUserLikesAndCommentsPost105() {
		// Counts only successful answers and ignores failures, so the wait below ends only once
		// both calls have succeeded.
		final AtomicInteger answers = new AtomicInteger();
		TextHttpResponseHandler counter = new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				answers.incrementAndGet();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		};
		// Both calls share one handler, so a count of 2 means the like and the comment are both
		// stored.
		YHXApi.setPraise(true, "1002", "105", counter);
		YHXApi.saveComment("1002", "105", "坚持就是胜利！", "", counter);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answers.get() == 2;
			}
		});
	}

	private static View newMessageButton() {
		// The fragment is reached through its static instance, so this works only after tab 2 has
		// created its view.
		return ArtsCircleTweetsFragment.getInstance().getView().findViewById(R.id.new_message_btn);
	}

	/** Pauses and resumes the screen, as a screen started over it and closed again does. */
	private static void backToFront(MainActivity main) {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		// Pausing and then resuming runs the same lifecycle callbacks as returning from another
		// screen, which is where the tab asks for news.
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnResume(main);
	}

	/** A finger's tap on the middle of the view: it goes to whatever the screen shows there. */
	private static void tap(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Coordinates are window-relative, the frame the decor view dispatches in. For example, a
		// row at (0, 200) sized 480x100 is tapped at (240, 250).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event follows the down by 50 ms, keeping it a tap, and the settle lets the click
		// handler run.
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle(300);
	}

	@Test
	public void readNewsThenOpenThePostAndItsPhoto() {
		otherUserLikesAndCommentsPost105();
		MainActivity main = startMain(2);
		login("13800000001");
		// back from the login screen, the tab asks for news
		backToFront(main);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return newMessageButton().isShown();
			}
		});
		// Two news items: the like and the comment made by otherUserLikesAndCommentsPost105.
		assertEquals("2条新消息", ((TextView) newMessageButton()).getText().toString());

		newMessageButton().performClick();
		TweetsNotificationActivity notices = startNext(main, TweetsNotificationActivity.class);
		AdapterView<?> list = (AdapterView<?>) notices.findViewById(R.id.tweets_list);
		settle(100);
		String text = visibleText(list);
		assertTrue(text.contains("2条新消息"));
		assertTrue(text.contains("陪孩子学琴的第一个月，记录一下。"));

		// A touch is used because calling performClick on the row view would not reach the
		// AdapterView's item click listener.
		tap(notices, list.getChildAt(0));
		final TweetsDetailActivity detail = startNext(notices, TweetsDetailActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(detail.getWindow().getDecorView()).contains("坚持就是胜利！");
			}
		});
		String post = visibleText(detail.getWindow().getDecorView());
		assertTrue(post.contains("陪孩子学琴的第一个月，记录一下。"));
		assertTrue(post.contains("小红"));

		AdapterView<?> photos = (AdapterView<?>) detail.findViewById(R.id.image_content);
		// The item click goes through the AdapterView with a null view, which is enough for its
		// listener to start the preview.
		photos.performItemClick(null, 0, 0);
		Intent preview = nextStarted(detail);
		assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

		// the news were marked read when the post was opened
		backToFront(main);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return newMessageButton().getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void aWithdrawnPostClosesWithANotice() {
		startMain(2);
		// With post 999 the activity shows the withdrawn toast and finishes on its own, which the
		// wait detects.
		Intent intent = new Intent().putExtra("tweet_id", "999");
		final TweetsDetailActivity detail = start(TweetsDetailActivity.class, intent);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		assertEquals("此动态已被撤销...", ShadowToast.getTextOfLatestToast());
	}
}
