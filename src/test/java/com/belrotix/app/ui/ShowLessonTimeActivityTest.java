/*
 * Opens a teacher's lesson-time screen from the detail page and waits for the schedule to load. It
 * checks which slot images carry the appointment drawable and which stay empty. It then follows
 * the clickable link in the message text, through the dialog's "拨打电话" entry, to a tel: intent.
 * slot() turns an image into the resource id its drawable was made from, or 0 when there is no
 * drawable, so marked and plain slots compare as integers.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class ShowLessonTimeActivityTest extends AppTestBase {

	private static int slot(ImageView v) {
		// Robolectric's drawable shadow keeps the resource id the drawable was created from.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void lessonTimeRowShowsTheTeachersFreeSlotsAndOffersTheServiceNumber() {
		TeacherDetailNewActivity detail = TeacherDetailNewActivityTest.openFirstTeacher();
		detail.lessonTimeLayout.performClick();
		final ShowLessonTimeActivity times = startNext(detail, ShowLessonTimeActivity.class);
		assertEquals("2001", times.getIntent().getStringExtra("TeacherId"));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// text3 is one of the marked slots, so its drawable appearing shows the schedule
				// has been applied.
				return slot((ImageView) times.findViewById(R.id.text3)) != 0;
			}
		});
		// ",3,10,17,": three slots marked, the others left plain
		assertEquals(R.drawable.appointmenttime, slot((ImageView) times.findViewById(R.id.text10)));
		assertEquals(R.drawable.appointmenttime, slot((ImageView) times.findViewById(R.id.text17)));
		assertEquals(0, slot((ImageView) times.findViewById(R.id.text_1)));
		assertEquals(0, slot((ImageView) times.findViewById(R.id.text4)));

		TextView message = (TextView) times.findViewById(R.id.show_lesson_time_message);
		Spanned text = (Spanned) message.getText();
		// At least one clickable span must exist, and the first one opens the phone dialog.
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		assertNotEquals(0, links.length);
		links[0].onClick(message);
		TeacherDetailNewActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打电话");
		Intent dial = nextStarted(times);
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		// The number dialled here comes from the message link, not from the teacher.
		assertEquals("tel:4001234567", dial.getDataString());
	}
}
