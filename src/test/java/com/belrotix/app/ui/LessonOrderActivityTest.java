/*
 * Checks a logged-in user's lesson order list and order detail against the test server. The test
 * first taps the orders entry while logged out and expects the login screen, then logs in and taps
 * it again. tapButton walks a dialog's view tree and presses a button by its text. dialFrom uses
 * it to check the phone dialog and the tel: intent the dialog fires.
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
import android.widget.TextView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class LessonOrderActivityTest extends AppTestBase {

	/** Taps the dialog button that shows the given text. */
	private static boolean tapButton(View view, String text) {
		// Depth-first search: a text view with matching text is clicked, and a group searches its
		// children in order and stops at the first one that reports a click.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tapButton(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps a button of the detail screen, checks the phone dialog and dials from it. */
	private static void dialFrom(OrderDetailActivity detail, int button, String phone) {
		detail.findViewById(button).performClick();
		// Gives the dialog 200 ms to show before the latest dialog is read.
		settle(200);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(visibleText(dialog.getWindow().getDecorView()).contains("联系电话:" + phone));
		assertTrue(tapButton(dialog.getWindow().getDecorView(), "拨打电话"));
		Intent call = nextStarted(detail);
		// The dial uses ACTION_VIEW with a tel: URI, and the dialog must be gone once it has
		// fired.
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:" + phone, call.getData().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void ordersThenDetailWithCallAndRefund() {
		MainActivity main = startMain(4);
		View me = main.getSupportFragmentManager().findFragmentByTag("4").getView();
		me.findViewById(R.id.my_lessonorder_layout).performClick();
		// While logged out, the entry starts LoginActivity instead of the order list.
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		login("13800000001");
		me.findViewById(R.id.my_lessonorder_layout).performClick();
		final LessonOrderActivity orders = startNext(main, LessonOrderActivity.class);
		final ListView list = (ListView) orders.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(list).contains("张伟");
			}
		});
		String text = visibleText(orders.getWindow().getDecorView());
		assertTrue(text, text.contains("钢琴启蒙一对一") && text.contains("¥720元") && text.contains("民谣吉他周末班"));
		// The coupon box of the shared layout stays hidden here.
		assertFalse(text, text.contains("添加"));
		// a row scrolled away and reused for the group class (mode 4) keeps no mode label
		View row = orders.adapter.getView(0, null, list);
		assertEquals("老师上门", ((TextView) row.findViewById(R.id.lesson_mode_tv)).getText().toString());
		orders.adapter.getView(1, row, list);
		assertEquals("", ((TextView) row.findViewById(R.id.lesson_mode_tv)).getText().toString());

		list.getChildAt(0).findViewById(R.id.message_item_layout).performClick();
		final OrderDetailActivity detail = startNext(orders, OrderDetailActivity.class);
		// The detail receives the order number as an extra, and it must match the first order the
		// server holds for user 1001.
		assertEquals(server.orderNosOf("1001").get(0), detail.getIntent().getStringExtra("orderNo"));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(detail.getWindow().getDecorView()).contains("钢琴启蒙 第4课");
			}
		});
		text = visibleText(detail.getWindow().getDecorView());
		assertTrue(text, text.contains("王丽") && text.contains("￥180/节") && text.contains("4节"));
		dialFrom(detail, R.id.call_tv, "13900000001");
		// The refund button opens the same kind of phone dialog, with the service number.
		dialFrom(detail, R.id.refund_btn_tv, "4008000000");
	}
}
