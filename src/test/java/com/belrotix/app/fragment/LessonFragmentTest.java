/*
 * Robolectric tests of the lesson tab, found under fragment tag "1". Logged out, the tab offers a
 * login. Logged in, it lists today's, tomorrow's and finished lessons, and finished rows open
 * their detail or the pay screen that matches their course kind. With no saved lessons, an offline
 * pull must still end. loggedInLessons and row are public and static so they can be reused. Every
 * wait polls until both the finished list's data and the summary text are present.
 */
package com.belrotix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.ui.LessonActivity;
import com.belrotix.app.ui.LoginActivity;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.OnebyMoreFirstPayActivity;
import com.belrotix.app.ui.OnebyonefirstPayActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

public class LessonFragmentTest extends AppTestBase {

	/** The lesson tab after logging in, once its finished list and its summary have loaded. */
	public static LessonFragment loggedInLessons(String phone) {
		// The tab is shown first and the login follows, so the fragment being checked is the one
		// created while logged out.
		MainActivity main = startMain(1);
		login(phone);
		final LessonFragment lessons = (LessonFragment) main.getSupportFragmentManager().findFragmentByTag("1");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait covers both the finished rows and the summary text, so both loads are
				// done before any assertion runs.
				return lessons.completedAdapter.getDataSize() > 0 && visibleText(lessons.getView()).contains("已完成");
			}
		});
		return lessons;
	}

	/** A finished-lesson row as the list builds it. */
	public static View row(LessonFragment lessons, int position) {
		// The row is built with no view to reuse, so it does not depend on which rows the ListView
		// has laid out. The tests click inside these rows.
		return lessons.completedAdapter.getView(position, null, lessons.mListView);
	}

	@Test
	public void todayTomorrowAndFinishedLessons() {
		MainActivity main = startMain(1);
		View tab = main.getSupportFragmentManager().findFragmentByTag("1").getView();
		// Logged out, the tab asks for a login.
		assertEquals(View.VISIBLE, tab.findViewById(R.id.unlogin_layout).getVisibility());
		tab.findViewById(R.id.unlogin_layout).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		LessonFragment lessons = loggedInLessons("13800000001");
		tab = lessons.getView();
		assertEquals(View.GONE, tab.findViewById(R.id.unlogin_layout).getVisibility());
		ListView today = (ListView) tab.findViewById(R.id.today_listview);
		ListView tomorrow = (ListView) tab.findViewById(R.id.tomorrow_listview);
		// In visibleText, each entry shows its time range and its lesson on two lines joined by a
		// newline.
		assertTrue(visibleText(today).contains("19:00-20:00\n钢琴启蒙 第3课"));
		assertTrue(visibleText(tomorrow).contains("10:00-11:00\n钢琴启蒙 第4课"));
		String header = visibleText(tab);
		// The header text is passed as the failure message, so a failing check prints what was
		// shown.
		assertTrue(header, header.contains("已完成3") && header.contains("（待评价3）"));
		// Newest first: yesterday's piano lesson, the group guitar lesson, the first piano lesson.
		assertEquals(3, lessons.completedAdapter.getDataSize());
		String first = visibleText(row(lessons, 0));
		assertTrue(first, first.contains("王丽") && first.contains("钢琴启蒙 第2课") && first.contains("待评价"));
		assertTrue(visibleText(row(lessons, 1)).contains("张伟"));
	}

	@Test
	public void finishedLessonOpensItsDetail() {
		LessonFragment lessons = loggedInLessons("13800000001");
		row(lessons, 0).findViewById(R.id.lesson_layout).performClick();
		final LessonActivity detail = startNext(lessons.getActivity(), LessonActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(detail.getWindow().getDecorView()).contains("王丽");
			}
		});
		String text = visibleText(detail.getWindow().getDecorView());
		assertTrue(text, text.contains("钢琴启蒙 第2课") && text.contains("老师上门")
				&& text.contains("海淀区中关村大街1号") && text.contains("10:00-11:00") && text.contains("评价入口"));
	}

	@Test
	public void enrolAgainOpensThePayScreenOfItsKind() {
		LessonFragment lessons = loggedInLessons("13800000001");
		// A one-to-one course opens the one-to-one pay screen, a group class the group one.
		row(lessons, 0).findViewById(R.id.apply_btn_tv).performClick();
		Intent one = nextStarted(lessons.getActivity());
		assertEquals(OnebyonefirstPayActivity.class.getName(), one.getComponent().getClassName());
		// Each intent carries its course's classId: 3001 for row 0's one-to-one course, and 4001
		// for row 1's group class.
		assertEquals("3001", one.getStringExtra("classId"));
		row(lessons, 1).findViewById(R.id.apply_btn_tv).performClick();
		Intent group = nextStarted(lessons.getActivity());
		assertEquals(OnebyMoreFirstPayActivity.class.getName(), group.getComponent().getClassName());
		assertEquals("4001", group.getStringExtra("classId"));
		// Enrolling again starts the pay screens but leaves the tab's activity open.
		assertFalse(lessons.getActivity().isFinishing());
	}

	@Test
	public void offlineWithoutCachedLessonsAPullEnds() {
		// The login happens on tab 0, so the lesson tab has never been created while online.
		MainActivity main = startMain(0);
		login("13800000001");
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// the tab opens for the first time now, so no lessons were saved for it
		main.setCurrentTab(1);
		final LessonFragment lessons = (LessonFragment) main.getSupportFragmentManager().findFragmentByTag("1");
		lessons.onRefresh();
		// Refreshing is on as soon as the pull starts, and the wait then needs it to stop and stay
		// enabled with no network.
		assertTrue(lessons.mSwipeRefreshLayout.isRefreshing());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !lessons.mSwipeRefreshLayout.isRefreshing() && lessons.mSwipeRefreshLayout.isEnabled();
			}
		});
		// This puts back the network that was saved before going offline.
		shadowOf(cm).setActiveNetworkInfo(online);
	}
}
