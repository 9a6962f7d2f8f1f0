/*
 * Checks that the teacher detail page's buy control first sends a logged-out user to LoginActivity
 * with the unlogin toast. After logging in phone 13800000031, the same control opens
 * TeacherLessonActivity for user 2001, and its list fills with that teacher's lessons.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class TeacherLessonActivityTest extends AppTestBase {

	@Test
	public void buyButtonListsAllOfTheTeachersLessonsAfterLogin() {
		TeacherDetailNewActivity detail = TeacherDetailNewActivityTest.openFirstTeacher();
		detail.findViewById(R.id.buy_lesson_layout).performClick();
		assertEquals(detail.getString(R.string.unlogin), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		login("13800000031");
		detail.findViewById(R.id.buy_lesson_layout).performClick();
		TeacherLessonActivity lessons = startNext(detail, TeacherLessonActivity.class);
		assertEquals("2001", lessons.getIntent().getStringExtra("userId"));
		final ListView list = (ListView) lessons.findViewById(R.id.listview);
		// The lesson list fills asynchronously, so the test polls for one title before checking
		// that the other is also shown.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(list).contains("钢琴考级冲刺一对一");
			}
		});
		assertTrue(visibleText(list).contains("钢琴启蒙一对一"));
	}
}
