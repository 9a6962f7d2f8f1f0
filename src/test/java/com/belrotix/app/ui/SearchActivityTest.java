/*
 * Tests the search screen opened from the main screen's banner button: keyword results, paging,
 * opening a teacher, and the search history. The helpers type a keyword, fire the keyboard's
 * search action and then poll the activity's loaded, state, page and error-layout fields until the
 * request has settled. Each search must be awaited before the next one starts. history() renders
 * every row of the history adapter and joins their texts, so a whole list can be compared as one
 * string.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class SearchActivityTest extends AppTestBase {

	private static SearchActivity openSearch(MainActivity main) {
		main.findViewById(R.id.banner_rightbtn_img_layout).performClick();
		return startNext(main, SearchActivity.class);
	}

	/** Types the keyword and presses the keyboard's search key, then waits for the results. */
	private static void search(final SearchActivity search, String keyword) {
		search.edit_content_tv.setText(keyword);
		search.edit_content_tv.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForResults(search);
	}

	private static void waitForResults(final SearchActivity search) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// All three must hold together, so a search counts as finished only when results
				// are loaded, state is back at 0 and the error layout reports 4.
				return search.loaded && search.state == 0 && search.mErrorLayout.getErrorState() == 4;
			}
		});
	}

	/** Scrolls the results to their end, which loads the next page, and waits for it. */
	private static void loadNextPage(final SearchActivity search) {
		// The target page is taken before scrolling, because page changes once the next page has
		// loaded.
		final int next = search.page + 1;
		// Selecting the last row (count − 1) puts the list at its end, which starts the next load.
		search.mListView.setSelection(search.mListView.getCount() - 1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return search.page == next && search.state == 0;
			}
		});
	}

	private static String history(SearchActivity search) {
		StringBuilder sb = new StringBuilder();
		// Each row is built fresh with getView(i, null, …), so rows come from the adapter even
		// when they are not on screen. Each text is followed by one space, so three rows 张, 李, 王
		// give "张 李 王 ". That is why every expected history string ends in a space.
		for (int i = 0; i < search.mAutoListView.getAdapter().getCount(); i++) {
			View row = search.mAutoListView.getAdapter().getView(i, null, search.mAutoListView);
			sb.append(((TextView) row.findViewById(R.id.auto_content)).getText()).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void aKeywordFindsTheCitysMatchingTeachersAndARowOpensTheTeacher() {
		SearchActivity search = openSearch(startMain(0));
		// Before any search, the empty-state text is shown.
		assertEquals(View.VISIBLE, search.nothing_state_tv.getVisibility());

		// Searching with an empty box starts no request and only shows the prompt toast.
		search.edit_content_tv.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		search(search, "钢琴");
		assertEquals(View.VISIBLE, search.mListView.getVisibility());
		assertEquals(5, search.adapter.getDataSize());
		String rows = visibleText(search.mListView);
		assertTrue(rows.contains("王丽") && rows.contains("周杰"));
		// Teachers not matching 钢琴 must be left out of the five rows.
		assertFalse(rows.contains("刘洋") || rows.contains("李娜"));

		// The first result row opens teacher 2001.
		search.mListView.performItemClick(null, 0, 0);
		Intent detail = nextStarted(search);
		assertEquals(TeacherDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2001", detail.getStringExtra("userId"));

		// a new search starts from the first page, even after paging through another
		search(search, "区");
		// "区" gives 12 rows on its first page. After one more page, a search for 小提琴 shows just 3,
		// so the earlier pages were dropped.
		assertEquals(12, search.adapter.getDataSize());
		loadNextPage(search);
		search(search, "小提琴");
		assertEquals(3, search.adapter.getDataSize());
	}

	@Test
	public void historyKeepsFiveNewestFirstSearchesAgainOnATapAndCanBeCleared() {
		MainActivity main = startMain(0);
		SearchActivity search = openSearch(main);
		// Six searches against a history that keeps five. 吉他 is pushed out, and the rest come back
		// newest first: "张 李 王 小提琴 钢琴 ".
		String[] words = { "吉他", "钢琴", "小提琴", "王", "李", "张" };
		for (String word : words) {
			search(search, word);
		}

		// The history list shows on a fresh search screen, so the screen is reopened.
		search = openSearch(main);
		assertEquals(View.VISIBLE, search.mAutoListView.getVisibility());
		assertEquals("张 李 王 小提琴 钢琴 ", history(search));
		// a search from the history starts from the first page, even after paging through another
		search(search, "区");
		loadNextPage(search);
		// typing filters the history by its start
		search.edit_content_tv.setText("小");
		assertEquals("小提琴 ", history(search));

		// Tapping a history row runs that search again and puts the word back in the box.
		search.mAutoListView.getAdapter().getView(0, null, search.mAutoListView)
				.findViewById(R.id.history_list_layout).performClick();
		waitForResults(search);
		assertEquals("小提琴", search.edit_content_tv.getText().toString());
		assertEquals(3, search.adapter.getDataSize());
		assertTrue(visibleText(search.mListView).contains("李娜"));

		search = openSearch(main);
		// 小提琴 moves to the front instead of being listed twice. 区 follows, and 钢琴 is now the one
		// pushed out.
		assertEquals("小提琴 区 张 李 王 ", history(search));
		// Position 4, the fifth and last row, is the one carrying the clear-history control.
		View last = search.mAutoListView.getAdapter().getView(4, null, search.mAutoListView);
		assertEquals(View.VISIBLE, last.findViewById(R.id.clear_history_layout).getVisibility());
		last.findViewById(R.id.clear_history_tv).performClick();
		// Confirming the dialog empties the history, hides its list and brings the empty-state
		// text back.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals(View.VISIBLE, search.nothing_state_tv.getVisibility());
		assertEquals(View.GONE, search.mAutoListView.getVisibility());
		assertEquals(0, search.mAutoListView.getAdapter().getCount());
	}
}
