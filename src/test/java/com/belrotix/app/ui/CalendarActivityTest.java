package com.belrotix.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;

import java.util.Calendar;
import java.util.concurrent.Callable;

public class CalendarActivityTest extends AppTestBase {

	@Test
	public void monthMarksAndDayLessons() {
		MainActivity main = startMain(1);
		login("13800000001");
		main.getSupportFragmentManager().findFragmentByTag("1").getView()
				.findViewById(R.id.banner_rightbtn_tv_layout).performClick();
		final CalendarActivity calendar = startNext(main, CalendarActivity.class);
		// Today's lesson at 19:00 is listed as soon as the screen opens.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(calendar.mListView).contains("钢琴启蒙 第3课");
			}
		});
		System.out.println("=== cal\n" + visibleText(calendar.getWindow().getDecorView()));
		System.out.println(java.util.Arrays.toString(calendar.calendar.markedDays));
	}
}
