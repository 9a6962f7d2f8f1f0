/*
 * Opens the arts-circle tab of the main activity, checks the tab labels and the first posts under
 * the banner header, then taps two banners and reads the intents they start. openArtsCircle is
 * reused by other tests. It blocks until the fragment holds two banners and a known post is
 * visible, so no assertion runs against a half-loaded tab.
 */
package com.belrotix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.WebViewBrowserActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * The arts-circle tab (tab 2): banners over the posts and articles pager.
 */
public class PagerHeaderFragmentTest extends AppTestBase {

	/** Opens tab 2 and waits for its banners and first posts. */
	static PagerHeaderFragment openArtsCircle() {
		startMain(2);
		final PagerHeaderFragment fragment = PagerHeaderFragment.instance;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The banners and the posts fill separately, so the wait covers both; either check
				// alone could pass before the other list is shown.
				return fragment.adList.size() == 2
						&& visibleText(fragment.getView()).contains("陪孩子学琴的第一个月，记录一下。");
			}
		});
		return fragment;
	}

	@Test
	public void bannersAndPostsThenBannerTaps() {
		PagerHeaderFragment fragment = openArtsCircle();
		String text = visibleText(fragment.getView());
		assertTrue(text.contains("动态"));
		assertTrue(text.contains("文章"));
		assertTrue(text.contains("小明妈妈"));

		// banner 11 links a page, banner 12 a teacher
		MainActivity main = MainActivity.instance;
		// Positions 200 and 201 are neighbouring gallery positions. The asserts show the first
		// opens a web page with uri and title extras, and the second opens a teacher's detail
		// screen.
		fragment.adGallery.performItemClick(null, 200, 200);
		Intent page = nextStarted(main);
		assertEquals(WebViewBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.getBaseUrl() + "res/article/2.html", page.getStringExtra("uri"));
		assertEquals("艺术圈摄影大赛", page.getStringExtra("title"));
		fragment.adGallery.performItemClick(null, 201, 201);
		Intent teacher = nextStarted(main);
		assertEquals(TeacherDetailNewActivity.class.getName(), teacher.getComponent().getClassName());
		assertEquals("2002", teacher.getStringExtra("userId"));
	}
}
