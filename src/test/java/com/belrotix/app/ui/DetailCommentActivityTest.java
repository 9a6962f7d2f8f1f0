/*
 * From the first teacher's detail screen, opens the evaluation section and taps its footer row to
 * reach the screen that lists every evaluation of that teacher.
 * TeacherDetailNewActivityTest.wrapped gets each list's ListBaseAdapter so the test can read data
 * counts and footer state.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;

import org.junit.Test;

import java.util.concurrent.Callable;

public class DetailCommentActivityTest extends AppTestBase {

	@Test
	public void allEvaluationsFooterOpensEveryEvaluationOfTheTeacher() {
		TeacherDetailNewActivity detail = TeacherDetailNewActivityTest.openFirstTeacher();
		detail.findViewById(R.id.group_eva_move_layout).performClick();
		ListView evas = (ListView) detail.findViewById(R.id.eva_layout).findViewById(R.id.listview);
		final ListBaseAdapter<?> notes = TeacherDetailNewActivityTest.wrapped(evas);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return notes.getDataSize() > 0;
			}
		});
		assertEquals(ListBaseAdapter.STATE_CHECK_ALL, notes.getState());
		// In the STATE_CHECK_ALL state the last position is the footer. So getView at getCount() -
		// 1 builds that footer, and its click starts the all-evaluations screen.
		notes.getView(notes.getCount() - 1, null, evas).performClick();

		DetailCommentActivity all = startNext(detail, DetailCommentActivity.class);
		assertEquals("2001", all.getIntent().getStringExtra("teacherId"));
		final ListView list = (ListView) all.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return TeacherDetailNewActivityTest.wrapped(list).getDataSize() > 0;
			}
		});
		// The full list holds eleven evaluations.
		assertEquals(11, TeacherDetailNewActivityTest.wrapped(list).getDataSize());
		assertTrue(visibleText(list).contains("讲解清楚，课堂气氛好。"));
	}
}
