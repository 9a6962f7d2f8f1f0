/*
 * Opens the group classes from the home screen and checks that two classes with their price are
 * listed for the current city and that a third class is absent. It also checks that tapping a
 * class opens the teacher detail screen in class mode, carrying the teacher and class ids.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;

import java.util.concurrent.Callable;

public class ClassLessonActivityTest extends AppTestBase {

	@Test
	public void theCitysGroupClassesAreListedAndOneOpensInClassMode() {
		MainActivity main = startMain(0);
		main.findViewById(R.id.class_lesson_layout).performClick();
		final ClassLessonActivity classes = startNext(main, ClassLessonActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return classes.mAdapter.getDataSize() > 0;
			}
		});
		String rows = visibleText(classes.mListView);
		assertEquals(2, classes.mAdapter.getDataSize());
		assertTrue(rows.contains("民谣吉他周末班") && rows.contains("钢琴启蒙小班") && rows.contains("¥80"));
		assertFalse(rows.contains("流行演唱集训营"));

		classes.mListView.performItemClick(null, 1, 0);
		Intent detail = nextStarted(classes);
		assertEquals(TeacherDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		// The default of true makes this assert fail unless the intent carries false explicitly.
		assertFalse(detail.getBooleanExtra("isOnebyOneLesson", true));
		assertEquals("2001", detail.getStringExtra("userId"));
		assertEquals("4002", detail.getStringExtra("classId"));
	}
}
