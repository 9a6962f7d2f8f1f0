/*
 * Drives the teacher-category screen from the home tiles and checks its paging, sorting,
 * subcategory filter and fallback list against the test server. openMusic and openTile each click
 * a home tile, take the started FoundteacherActivity and wait on its loadState field before
 * reading the list. waitForRows also takes a row count and a first name, so a test can tell one
 * reload from the next after each sort tap. names joins the adapter's real names with a trailing
 * space after each, so expected strings end in a space. The second test sets location and API base
 * URL system properties and puts the URL back in a finally block.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

public class FoundteacherActivityTest extends AppTestBase {

	/**
	 * The music tile must pass class_type 10031, and the first page must hold 10 rows before a
	 * test touches the list.
	 */
	private static FoundteacherActivity openMusic() {
		MainActivity main = startMain(0);
		main.findViewById(R.id.musical_Layout).performClick();
		FoundteacherActivity category = startNext(main, FoundteacherActivity.class);
		assertEquals(10031, category.getIntent().getIntExtra("class_type", 0));
		waitForRows(category, 10, null);
		return category;
	}

	/** Waits until a load has ended with the given number of rows, the first being the given teacher. */
	private static void waitForRows(final FoundteacherActivity category, final int rows, final String first) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// loadState 0 is taken as no load running. A null first skips the name check, so
				// openMusic waits only on the count.
				return category.loadState == 0 && category.teacherAdapter.getDataSize() == rows
						&& (first == null || first.equals(category.teacherAdapter.getItem(0).getRealName()));
			}
		});
	}

	private static String names(FoundteacherActivity category) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < category.teacherAdapter.getDataSize(); i++) {
			// Every name gets a trailing space, so a list of ten names compares equal to a string
			// ending in a space.
			sb.append(category.teacherAdapter.getItem(i).getRealName()).append(' ');
		}
		return sb.toString();
	}

	/** Opens a home category tile and waits until the list's first load has ended. */
	private static FoundteacherActivity openTile(MainActivity main, int tile) {
		main.findViewById(tile).performClick();
		final FoundteacherActivity category = startNext(main, FoundteacherActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The row count is not known here, so this waits for the error layout to leave
				// state 2. That works for a list that loads empty as well as for a full one.
				return category.loadState == 0 && category.mErrorLayout.getErrorState() != 2;
			}
		});
		return category;
	}

	@Test
	public void aCategoryListsItsTeachersPageByPageAndARowOpensTheTeacher() {
		FoundteacherActivity category = openMusic();
		assertEquals("器乐", category.sort_type_tv.getText().toString());
		assertEquals("王丽 周杰 李娜 张伟 吴芳 郑浩 孙悦 马骏 胡静 林峰 ", names(category));

		// scrolling to the last row loads the next page
		category.mListView.setSelection(category.mListView.getCount() - 1);
		// Gives the main looper 100 ms so the scroll to the last row can reach the list before the
		// wait for the second page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The second page adds 2 rows, 10 + 2 = 12. The first row is unchanged, which shows the
		// page was appended and did not replace the list.
		waitForRows(category, 12, "王丽");
		assertTrue(names(category).endsWith("何敏 高翔 "));

		// Position 11 is the last of the 12 rows and comes from the second page. Its teacher id
		// and latitude are passed to the detail screen as string extras.
		category.mListView.performItemClick(null, 11, 0);
		Intent detail = nextStarted(category);
		assertEquals(TeacherDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2015", detail.getStringExtra("userId"));
		assertEquals("40.020", detail.getStringExtra("latitude"));
	}

	@Test
	public void sortingByRatingOrDistanceAndPickingASubcategoryReloadTheList() {
		// the user stands at Wudaokou
		System.setProperty("amap.latitude", "39.990");
		// Set before the screen opens, so the distance sort and the "0.0km" label have a user
		// position to work from.
		System.setProperty("amap.longitude", "116.300");
		FoundteacherActivity category = openMusic();

		// rating: the one with a poor evaluation drops off the first page
		category.sort_evaluate_layout.performClick();
		waitForRows(category, 10, "王丽");
		assertFalse(names(category).contains("周杰"));

		category.sort_distance_layout.performClick();
		waitForRows(category, 10, "李娜");
		assertTrue(names(category).startsWith("李娜 王丽 马骏 "));
		assertTrue(visibleText(category.mListView).contains("0.0km"));

		category.sort_type_layout.performClick();
		assertEquals(View.VISIBLE, category.select_list_layout.getVisibility());
		assertEquals("钢琴", visibleText(category.rightAdapter.getView(1, null, category.select_list_right)).trim());
		category.select_list_right.performItemClick(null, 1, 0);
		// Picking index 1 of the right-hand list reloads the list with 5 rows and renames the sort
		// label.
		waitForRows(category, 5, "王丽");
		assertEquals("钢琴", category.sort_type_tv.getText().toString());
		assertEquals("王丽 周杰 何敏 吴芳 孙悦 ", names(category));

		// a later visit whose request fails shows the category's own first page, in its first sort
		String api = System.getProperty("api.base.url");
		try {
			// nothing listens on port 1 of this machine
			System.setProperty("api.base.url", "http://127.0.0.1:1/");
			// Port 1 refuses the connection, so the screen falls back to the category's first page
			// in its default order: the same ten names as the live first load.
			assertEquals("王丽 周杰 李娜 张伟 吴芳 郑浩 孙悦 马骏 胡静 林峰 ", names(openMusic()));
		} finally {
			// Restored in finally, so the failing URL never reaches later tests even when the
			// assertion throws.
			System.setProperty("api.base.url", api);
		}
	}

	@Test
	public void aTileOpensItsOwnCategoryAndTheTypeFilterOnIt() {
		MainActivity main = startMain(0);
		// no singer teaches in Beijing: the list loads empty
		FoundteacherActivity category = openTile(main, R.id.vocalist_layout);
		assertEquals("声乐", category.sort_type_tv.getText().toString());
		category.sort_type_layout.performClick();
		assertEquals("美声", visibleText(category.rightAdapter.getView(1, null, category.select_list_right)).trim());

		FoundteacherActivity more = openTile(main, R.id.more_layout);
		// The "more" tile passes its own class_type, 10071.
		assertEquals(10071, more.getIntent().getIntExtra("class_type", 0));
		assertEquals("更多", more.sort_type_tv.getText().toString());
	}
}
