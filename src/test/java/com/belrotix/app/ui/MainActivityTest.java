/*
 * Covers how MainActivity starts and what its tabs show: the launcher intent resolving to it, the
 * first-start guide, each tab's content from the test server, and pressing back to exit.
 * AppContext's first-start flag decides between the guide and the tabs, so each start-up test sets
 * it first. content returns the realtabcontent view, and the tab checks read its visible text.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

public class MainActivityTest extends AppTestBase {

	@Test
	public void launcherStartsMainActivityWithFiveTabs() {
		// Cleared first so the launch does not divert to the guide.
		AppContext.setFirstStart(false);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// The launcher query must return MainActivity as its first match.
		assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

		MainActivity activity = start(MainActivity.class, main);
		String tabs = visibleText(activity.findViewById(R.id.main_tabs));
		for (MainTab tab : MainTab.values()) {
			assertTrue(tabs.contains(activity.getString(tab.getTitleRes())));
		}
		// MainActivity keeps a static instance, and it must point at the activity just launched.
		assertEquals(MainActivity.instance, activity);
	}

	@Test
	public void firstStartShowsTheGuideWhoseEntryButtonLeadsToMain() {
		AppContext.setFirstStart(true);
		MainActivity main = start(MainActivity.class, null);
		// With the first-start flag set, MainActivity finishes at once and starts the guide.
		assertTrue(main.isFinishing());
		GuidancePageAcivity guide = startNext(main, GuidancePageAcivity.class);

		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// The entry button is shown on page index 3.
		pager.setCurrentItem(3);
		View entry = guide.findViewById(R.id.btn_entry);
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();
		// The entry button clears the first-start flag, so the next MainActivity stays open with
		// tab 0 selected.
		assertFalse(AppContext.isFirstStart());
		MainActivity next = startNext(guide, MainActivity.class);
		assertFalse(next.isFinishing());
		assertTrue(((ViewGroup) next.findViewById(R.id.main_tabs)).getChildAt(0).isSelected());
	}

	@Test
	public void eachTabShowsItsContentFromTheServer() {
		final MainActivity main = startMain(0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(content(main)).contains("王丽");
			}
		});

		main.setCurrentTab(1);
		// Tabs 1 and 3 show the login prompt while no user is logged in.
		assertTrue(visibleText(content(main)).contains(main.getString(R.string.ui_tv_unlogin_layout)));
		main.setCurrentTab(3);
		assertTrue(visibleText(content(main)).contains(main.getString(R.string.ui_tv_unlogin_layout)));

		main.setCurrentTab(2);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(content(main)).contains("陪孩子学琴的第一个月，记录一下。");
			}
		});

		main.setCurrentTab(4);
		assertTrue(visibleText(content(main)).contains(main.getString(R.string.ui_my_collect_tv)));
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = startMain(0);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and only warns with a toast. The second press finishes
		// the activity.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(main.getString(R.string.tip_double_click_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	private static View content(Activity activity) {
		return activity.findViewById(R.id.realtabcontent);
	}
}
