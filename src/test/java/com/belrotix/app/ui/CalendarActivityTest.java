/*
 * Checks the lesson calendar opened from tab 1 while logged in. It covers today's lessons listed
 * at start, lesson days marked in the shown month, a tapped day listing only that day's lessons,
 * and a month without lessons showing no marks and the empty-day text. tapDay finds where the view
 * draws a day by reading its private grid sizes through reflection. It then dispatches a down and
 * an up touch at that cell's centre.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class CalendarActivityTest extends AppTestBase {

	/** Taps a day of the shown month where CalendarView draws it (its grid sizes, read from the view). */
	private static void tapDay(CalendarView view, int day) throws Exception {
		// The grid's days are laid out when the view draws, as it has on screen before a tap.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		Calendar c = Calendar.getInstance();
		c.setTime(view.currentDate);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Columns run from Sunday at 0: Monday gives 1, Saturday 6 and Sunday 7, so a month
		// starting on a Sunday begins in the second row. A month starting on a Wednesday
		// (DAY_OF_WEEK 4) gives first 3, and day 10 then lands at index 12, which is column 5 of
		// row 1.
		int first = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
		int index = first + day - 1;
		Field f = CalendarView.class.getDeclaredField("surface");
		f.setAccessible(true);
		Object surface = f.get(view);
		// These names must match public fields of the surface object; a rename there turns this
		// into a reflection exception.
		float week = surface.getClass().getField("weekRowHeight").getFloat(surface);
		float cell = surface.getClass().getField("cellHeight").getFloat(surface);
		float width = surface.getClass().getField("cellWidth").getFloat(surface);
		float x = (index % 7 + 0.5f) * width;
		// The 0.5 aims at the cell centre below the week-name row. For index 12 that is x = 5.5
		// cell widths and y = weekRowHeight + 1.5 cell heights.
		float y = week + (index / 7 + 0.5f) * cell;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static String text(CalendarActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void monthMarksAndDayLessons() throws Exception {
		MainActivity main = startMain(1);
		login("13800000001");
		main.getSupportFragmentManager().findFragmentByTag("1").getView()
				.findViewById(R.id.banner_rightbtn_tv_layout).performClick();
		final CalendarActivity calendar = startNext(main, CalendarActivity.class);
		// Today's lessons are listed as the screen opens, and the month marks every lesson day.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(calendar.mListView).contains("钢琴启蒙 第3课") && calendar.calendar.markedDays != null;
			}
		});
		Calendar today = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(today.getTime()), text(calendar, R.id.calendarCenter));
		// Commas wrap the joined days so only a whole day number matches; for example, today being
		// 3 is not found inside 13.
		String marked = "," + join(calendar.calendar.markedDays) + ",";
		assertTrue(marked, marked.contains("," + today.get(Calendar.DAY_OF_MONTH) + ","));

		// A day with a lesson: tomorrow (in this month or the next).
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// When tomorrow falls in the next month, the view is advanced first; otherwise tapDay
		// would hit a day of the wrong month.
		if (tomorrow.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
			calendar.findViewById(R.id.next_mouth).performClick();
		}
		tapDay(calendar.calendar, tomorrow.get(Calendar.DAY_OF_MONTH));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(calendar.mListView).contains("10:00-11:00\n钢琴启蒙 第4课");
			}
		});
		assertTrue(!visibleText(calendar.mListView).contains("第3课"));

		// Two months on there are no lessons: no marks.
		calendar.findViewById(R.id.next_mouth).performClick();
		calendar.findViewById(R.id.next_mouth).performClick();
		// Two pages forward from tomorrow's month; cloning leaves tomorrow itself unchanged.
		Calendar later = (Calendar) tomorrow.clone();
		later.add(Calendar.MONTH, 2);
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(later.getTime()), text(calendar, R.id.calendarCenter));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A month without lessons leaves markedDays as a single empty string, not null or
				// an empty array.
				return Arrays.equals(new String[] { "" }, calendar.calendar.markedDays)
						&& "当天没有课程\n".equals(visibleText(calendar.mListView));
			}
		});
	}

	private static String join(String[] parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			sb.append(sb.length() > 0 ? "," : "").append(p);
		}
		return sb.toString();
	}
}
