/*
 * Checks the My Favourites screen. A teacher and a class are favourited for user 1001 through
 * YHXApi. The list must then show both, open each on its own screen, and delete one by long press.
 * favourite counts successful answers in the static added field and waits for it to grow. rowOf
 * and findList find a list row and the dialog's list by what they show.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class MyFavoritesActivityTest extends AppTestBase {

	/**
	 * Static so the anonymous handler can increment it. It counts across every call and is never
	 * reset, so favourite compares it with a snapshot rather than with zero.
	 */
	private static int added;

	/** Favourites a teacher (type "2") or a class (type "1") as the detail screen's star does. */
	private static void favourite(String id, String type) {
		// The snapshot makes each call wait for its own success only.
		final int before = added;
		YHXApi.addFavorite(new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				added++;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		}, "1001", id, type);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return added > before;
			}
		});
	}

	/** The list's row that shows the given text. */
	private static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleText(list.getChildAt(i)).contains(text)) {
				// Children are numbered from the first visible row, so adding
				// getFirstVisiblePosition gives the adapter position.
				return list.getFirstVisiblePosition() + i;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	@Test
	public void seeOpenAndDeleteFavourites() {
		MainActivity main = startMain(4);
		login("13800000001");
		favourite("2001", "2");
		favourite("4001", "1");
		main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.my_collect_layout).performClick();
		final MyFavoritesActivity favorites = startNext(main, MyFavoritesActivity.class);
		final ListView list = (ListView) favorites.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(list).contains("王丽");
			}
		});
		assertTrue(visibleText(list).contains("吉他"));

		// A teacher opens the teacher page, a class the class page.
		int teacher = rowOf(list, "王丽");
		// Subtracting the first visible position turns the adapter position back into a child
		// index for the view argument.
		list.performItemClick(list.getChildAt(teacher - list.getFirstVisiblePosition()), teacher, 0);
		Intent open = nextStarted(favorites);
		assertEquals(TeacherDetailNewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2001", open.getStringExtra("userId"));
		int group = rowOf(list, "吉他");
		list.performItemClick(list.getChildAt(group - list.getFirstVisiblePosition()), group, 0);
		open = nextStarted(favorites);
		assertEquals("4001", open.getStringExtra("classId"));
		// A class opened from favourites must carry isOnebyOneLesson false. The default of true
		// makes a missing extra fail the check.
		assertFalse(open.getBooleanExtra("isOnebyOneLesson", true));

		// A long press offers to delete; the server takes the class favourite away and the row goes.
		View row = list.getChildAt(group - list.getFirstVisiblePosition());
		// Calls the long-click listener directly to raise the delete dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, row, group, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Lets the dialog lay out its list before the children are read.
		settle(200);
		ListView items = findList(dialog.getWindow().getDecorView());
		// The dialog list's first item is the delete action.
		items.performItemClick(items.getChildAt(0), 0, 0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "删除成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(dialog.isShowing());
		assertFalse(visibleText(list).contains("吉他"));
		assertTrue(visibleText(list).contains("王丽"));
	}

	private static ListView findList(View view) {
		// Depth-first search that returns the first ListView found, or null when there is none.
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
