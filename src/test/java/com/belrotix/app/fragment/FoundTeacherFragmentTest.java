/*
 * Robolectric tests drive the home tab of MainActivity against the test server from AppTestBase.
 * They check that the banners and the city's teacher list load, that rows, banners and header
 * entries start the expected screens, that a located city differing from the shown one is offered
 * in a dialog, that a banner swipe leaves pull to refresh on, and that offline loads end. Loading
 * is asynchronous, so each test polls with waitFor or waitForRow before it asserts. The tests read
 * the fragment's fields directly from the same package and check started screens through
 * nextStarted or startNext.
 */
package com.belrotix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.ui.ClassLessonActivity;
import com.belrotix.app.ui.LoginActivity;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.VideoPlayer;
import com.belrotix.app.ui.WebViewBrowserActivity;
import com.belrotix.app.ui.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class FoundTeacherFragmentTest extends AppTestBase {

	/** The home fragment of the main screen. */
	private static FoundTeacherFragment home(MainActivity main) {
		// The tag "0" is the same index the tests pass to startMain, so the lookup expects tab 0
		// to have been shown.
		return (FoundTeacherFragment) main.getSupportFragmentManager().findFragmentByTag("0");
	}

	/** Waits until the home list shows the given teacher. */
	private static void waitForRow(final FoundTeacherFragment home, final String name) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait needs both data in the adapter and the name in the list's visible text,
				// so it ends only once the expected rows are drawn and not on any earlier empty
				// state.
				return home.commentAdapter.getDataSize() > 0 && visibleText(home.mListView).contains(name);
			}
		});
	}

	@Test
	public void homeShowsBannersAndTheCitysTeachersAndARowOpensTheTeacher() {
		MainActivity main = startMain(0);
		final FoundTeacherFragment home = home(main);
		waitForRow(home, "王丽");

		assertEquals(4, home.adList.size());
		// Beijing's teachers only, best recommended first
		assertEquals(12, home.commentAdapter.getDataSize());
		assertEquals("王丽", home.commentAdapter.getItem(0).getRealName());
		assertEquals("周杰", home.commentAdapter.getItem(1).getRealName());
		String rows = visibleText(home.mListView);
		assertFalse(rows.contains("陈晨"));
		assertTrue(rows.contains("¥180起"));
		assertTrue(rows.contains("中央音乐学院"));

		// the list's position 0 is the header
		home.mListView.performItemClick(null, 2, 0);
		// nextStarted returns the intent the row click started. Its extras hold the teacher's id
		// and coordinates as strings with three decimals.
		Intent detail = nextStarted(main);
		assertEquals(TeacherDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2007", detail.getStringExtra("userId"));
		assertEquals("39.960", detail.getStringExtra("latitude"));
		assertEquals("116.350", detail.getStringExtra("longitude"));

		// pull to refresh asks again, now with the located coordinates, and the rows come back
		home.onRefresh();
		// Refreshing must be on right after onRefresh, before any reply arrives. The wait then
		// requires it to end with the same 12 rows.
		assertTrue(home.mSwipeRefreshLayout.isRefreshing());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !home.mSwipeRefreshLayout.isRefreshing() && home.commentAdapter.getDataSize() == 12;
			}
		});
		// Only after the refresh with located coordinates do the rows show a distance in km.
		assertTrue(visibleText(home.mListView).contains("km"));

		// back to top shows once the header has scrolled away, and takes the list back up
		home.onScroll(home.mListView, 3, 4, 13);
		assertEquals(View.VISIBLE, home.listview_top_btn.getVisibility());
		home.listview_top_btn.performClick();
		home.onScroll(home.mListView, 0, 4, 13);
		assertEquals(View.GONE, home.listview_top_btn.getVisibility());
	}

	@Test
	public void bannersOpenTheTeacherThePageTheVideoOrAskForALogin() {
		MainActivity main = startMain(0);
		FoundTeacherFragment home = home(main);
		waitForRow(home, "王丽");

		// 0: a teacher; the banner's metaData is the teacher's id
		home.gallery.performItemClick(null, 400, 0);
		Intent teacher = nextStarted(main);
		assertEquals(TeacherDetailNewActivity.class.getName(), teacher.getComponent().getClassName());
		assertEquals("2001", teacher.getStringExtra("userId"));

		// -1: a web page, titled with the banner's title
		home.gallery.performItemClick(null, 401, 0);
		// startNext builds the started activity, so its WebView's loaded URL and its title view
		// can be read.
		WebViewBrowserActivity page = startNext(main, WebViewBrowserActivity.class);
		assertEquals(server.getBaseUrl() + "res/article/1.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("如何为孩子选择乐器", ((TextView) page.findViewById(R.id.webview_itile_tv)).getText().toString());

		// 2: only for a logged-in user
		home.gallery.performItemClick(null, 402, 0);
		// While logged out, this banner shows the unlogin toast and starts LoginActivity instead
		// of its own target.
		assertEquals(main.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		// -2: a video, from the row or from its play button
		home.gallery.performItemClick(null, 403, 0);
		VideoPlayer player = startNext(main, VideoPlayer.class);
		assertEquals(server.getBaseUrl() + "res/video/piano.mp4",
				shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
		// getView builds the video banner's item fresh, and its play button is visible. The
		// teacher banner at 400 hides its play button.
		View item = home.gallery.getAdapter().getView(403, null, home.gallery);
		View play = item.findViewById(R.id.play_video_btn);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		// The play button's intent carries the same video URL under the "viderUri" extra.
		assertEquals(server.getBaseUrl() + "res/video/piano.mp4", nextStarted(main).getStringExtra("viderUri"));
		assertEquals(View.GONE, home.gallery.getAdapter().getView(400, null, home.gallery)
				.findViewById(R.id.play_video_btn).getVisibility());

		login("13800000001");
		// After login the same banner starts nothing that nextStarted can return.
		home.gallery.performItemClick(null, 402, 0);
		assertNull(nextStarted(main));
	}

	@Test
	public void aLocatedCityOtherThanTheShownOneIsOfferedAndSwitchedTo() {
		// These properties supply the location the app is given: city, city code and coordinates.
		System.setProperty("amap.city", "上海市");
		System.setProperty("amap.citycode", "021");
		System.setProperty("amap.latitude", "31.23");
		System.setProperty("amap.longitude", "121.47");
		// the first start locates the user; the located city is offered on the next start
		waitForRow(home(startMain(0)), "王丽");
		// getCity already holds the located city, while the shown city stays the earlier one; the
		// dialog below names both.
		assertEquals("上海", AppContext.getCity());

		MainActivity main = startMain(0);
		final FoundTeacherFragment home = home(main);
		// as a person would, answer once the start's own list (of the shown city) has loaded:
		// an answer to it that came after the switch would show that city's teachers again
		waitForRow(home, "王丽");
		// The latest dialog must be the switch offer, and the cast fails the test if some other
		// dialog was shown last.
		CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(visibleText(dialog.getWindow().getDecorView()).contains("您当前的城市为北京,是否切换至上海?"));
		// withText finds the dialog's switch button by its label.
		withText(dialog.getWindow().getDecorView(), "切换").performClick();
		waitForRow(home, "陈晨");
		assertEquals("上海", home.banner_left_tv.getText().toString());
		// After the switch, the shown city code is the located one and the list holds only that
		// city's 2 teachers. isShowMsg reads as the string "false" once the offer has been
		// answered.
		assertEquals("021", AppContext.getShowCityCode());
		assertEquals(2, home.commentAdapter.getDataSize());
		assertFalse(visibleText(home.mListView).contains("王丽"));
		assertEquals("false", AppContext.isShowMsg());

		// once answered, it is not offered again
		int shown = ShadowDialog.getShownDialogs().size();
		home(startMain(0));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void headerEntriesOpenGroupClassesAndTheHelpMeFindATeacherForm() {
		MainActivity main = startMain(0);
		FoundTeacherFragment home = home(main);
		home.mListView.findViewById(R.id.class_lesson_layout).performClick();
		assertEquals(ClassLessonActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		home.mListView.findViewById(R.id.help_find_teacher_layout).performClick();
		WebViewBrowserActivity form = startNext(main, WebViewBrowserActivity.class);
		assertEquals(server.getBaseUrl() + "app/findTeacher.jsp",
				shadowOf((WebView) form.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("帮我找老师", ((TextView) form.findViewById(R.id.webview_itile_tv)).getText().toString());
	}

	@Test
	public void aSwipeOnTheBannersLeavesPullToRefreshOn() {
		MainActivity main = startMain(0);
		final FoundTeacherFragment home = home(main);
		waitForRow(home, "王丽");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !home.mSwipeRefreshLayout.isRefreshing();
			}
		});
		// a finger swipes the banners from right to left
		int[] at = new int[2];
		// The gesture goes to the decor view in window coordinates, so it passes through normal
		// touch dispatch instead of calling the gallery directly.
		home.gallery.getLocationInWindow(at);
		// y is the banner's vertical middle.
		float y = at[1] + home.gallery.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View screen = main.getWindow().getDecorView();
		// The gesture goes down 300 px right of the gallery's left edge, moves to 150 and lifts at
		// 100 over 100 ms with only 2 px of vertical drift. That makes a mostly horizontal swipe
		// of 200 px.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 300, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, at[0] + 150, y + 2, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at[0] + 100, y + 2, 0));
		// settle lets any posted work run before the check that refresh is still enabled.
		settle(300);
		assertTrue("pull to refresh is off", home.mSwipeRefreshLayout.isEnabled());
	}

	@Test
	public void offlineWithoutCachedBannersTheFirstLoadAndAPullEnd() {
		ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Clearing the active network makes the app see no connection. The earlier value is kept
		// so it can be restored at the end, but a wait that fails skips the restore.
		shadowOf(cm).setActiveNetworkInfo(null);
		// offline the banners come from their cache, which a new install doesn't have
		final FoundTeacherFragment home = home(startMain(0));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The test takes the error layout leaving state 2 as the sign that the first load
				// has ended.
				return home.mErrorLayout.getErrorState() != 2;
			}
		});
		home.onRefresh();
		assertTrue(home.mSwipeRefreshLayout.isRefreshing());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Even with no network, the pull must stop refreshing and leave the refresh layout
				// enabled.
				return !home.mSwipeRefreshLayout.isRefreshing() && home.mSwipeRefreshLayout.isEnabled();
			}
		});
		shadowOf(cm).setActiveNetworkInfo(online);
	}
}
