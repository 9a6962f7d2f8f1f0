/*
 * Books one-to-one lessons through OnebyonefirstPayActivity and checks the price, the hour limits,
 * the teaching modes, coupons and the recommend code. Its static helpers are shared with the
 * group-class test. startLoggedIn, openPay and loaded give a pay screen whose detail has arrived.
 * waitForTotal waits for a given total, and waitForStart waits for the next activity the screen
 * starts. The totals change after taps on hours, mode or coupon, so the tests wait on the total
 * text before reading the fields that follow from it.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class OnebyonefirstPayActivityTest extends AppTestBase {

	/** Starts the app on the Find tab and logs in with the given phone. */
	static MainActivity startLoggedIn(String phone) {
		MainActivity main = startMain(0);
		login(phone);
		return main;
	}

	/** Opens the one-to-one pay screen of a class as the app does, and waits for its detail. */
	static OnebyonefirstPayActivity openPay(String classId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnebyonefirstPayActivity.class);
		intent.putExtra("classId", classId);
		// Starts the screen directly with only a classId extra.
		return loaded(start(OnebyonefirstPayActivity.class, intent));
	}

	static OnebyonefirstPayActivity loaded(final OnebyonefirstPayActivity pay) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The total stays empty until the class detail arrives, so any text means it has
				// loaded.
				return pay.lesson_pay_money_tv.getText().length() > 0;
			}
		});
		return pay;
	}

	/** Waits until the server's price answer shows the given total. */
	static void waitForTotal(final OnebyonefirstPayActivity pay, final String total) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pay.lesson_pay_money_tv.getText().toString().equals(total);
			}
		});
		// Lets follow-up updates, such as the final amount, land before the caller asserts on
		// them.
		settle(100);
	}

	@Test
	public void bookOneToOneFromTheTeachersLessonsAndGoToPayment() {
		MainActivity main = startMain(0);
		final ListView list = (ListView) main.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(list).contains("王丽");
			}
		});
		list.performItemClick(list.getChildAt(1), 1, 1);
		login("13800000001");
		final TeacherDetailNewActivity detail = startNext(main, TeacherDetailNewActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the teacher's classes have arrived before opening the full lesson
				// list.
				return !detail.classList.isEmpty();
			}
		});
		detail.findViewById(R.id.all_lesson_rl).performClick();
		TeacherLessonActivity lessons = startNext(detail, TeacherLessonActivity.class);
		ListView rows = (ListView) lessons.findViewById(R.id.listview);
		rows.getChildAt(0).findViewById(R.id.onebyone_btn).performClick();
		OnebyonefirstPayActivity pay = loaded(startNext(lessons, OnebyonefirstPayActivity.class));
		assertEquals("钢琴启蒙一对一", pay.lesson_name_tv.getText().toString());
		assertEquals("10", pay.show_number_tv.getText().toString());
		// Default of 10 hours at 220 each gives ¥2200.00.
		assertEquals("¥2200.00", pay.lesson_pay_money_tv.getText().toString());

		pay.count_right_tv.performClick();
		// One more hour: 11 × 220 = 2420.
		waitForTotal(pay, "¥2420.00");
		pay.teacher_call_layout.performClick();
		// The teacher-visit mode prices the 11 hours at 180 each, 11 × 180 = 1980. With no coupon,
		// the amount to pay matches.
		waitForTotal(pay, "¥1980.00");
		assertEquals("还需要支付: 1980.00元", pay.final_pay_money_tv.getText().toString());

		pay.next_tv.performClick();
		Intent charge = waitForStart(pay);
		assertEquals(ChargePayActivity.class.getName(), charge.getComponent().getClassName());
		String orderNo = charge.getStringExtra("orderNo");
		// The order created by next_tv is the server's first order for user 1001.
		assertEquals(server.orderNosOf("1001").get(0), orderNo);
		assertEquals(1980.0, charge.getDoubleExtra("stillCharge", 0), 0.001);
		// The mode picked with teacher_call_layout is sent as selectMode 2, with the 11 hours as
		// curHour.
		assertEquals(2, charge.getIntExtra("selectMode", 0));
		assertEquals(11f, charge.getFloatExtra("curHour", 0), 0.001);
		assertFalse(server.isPaid(orderNo));
	}

	/** Waits for the next activity the screen starts. */
	static Intent waitForStart(final android.app.Activity activity) {
		// A one-element array holds the intent because the anonymous callable cannot assign a
		// local variable. Each poll calls nextStarted again.
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = nextStarted(activity);
				return started[0] != null;
			}
		});
		return started[0];
	}

	@Test
	public void hourBoundsUnsupportedModesAndOfflineAreRefused() {
		startLoggedIn("13800000001");
		// 3002 teaches only at the teacher's home, 4 to 60 hours, 20 by default.
		OnebyonefirstPayActivity pay = openPay("3002");
		// The order count before the refused booking, used later to show that no order was sent.
		int orders = server.orderNosOf("1001").size();
		assertEquals("（暂不支持）", pay.student_call_money_tv.getText().toString());
		assertEquals("260课时", pay.teacher_call_money_tv.getText().toString());
		pay.student_call_layout.performClick();
		// The student-visit mode is not supported for 3002, so the click leaves the teacher-home
		// price: 20 default hours × 260 = 5200.
		assertEquals("¥5200.00", pay.lesson_pay_money_tv.getText().toString());

		pay.show_number_tv.setText("61");
		settle(100);
		// Typing 61 is pulled back to 60, and the toast gives the limit as a float.
		assertEquals("选择的课时数不能大于60.0", ShadowToast.getTextOfLatestToast());
		assertEquals("60", pay.show_number_tv.getText().toString());
		pay.count_right_tv.performClick();
		assertEquals(pay.getString(R.string.lesson_time_max_count), ShadowToast.getTextOfLatestToast());

		pay.show_number_tv.setText("4");
		// At the minimum of 4, stepping down is refused.
		pay.count_left_tv.performClick();
		assertEquals(pay.getString(R.string.lesson_time_min_count), ShadowToast.getTextOfLatestToast());

		// No hours at all: the server refuses the price, and the order is not sent.
		pay.show_number_tv.setText("");
		pay.teacher_call_layout.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "请选择课时数".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		settle(100);
		pay.next_tv.performClick();
		// With no hours set, the next button is refused on the spot.
		assertEquals("请选择正确报名课时数", ShadowToast.getTextOfLatestToast());
		settle(300);
		// After settling, the server holds the same number of orders as before.
		assertEquals(orders, server.orderNosOf("1001").size());

		ConnectivityManager cm = (ConnectivityManager) pay.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		pay.show_number_tv.setText("5");
		pay.count_right_tv.performClick();
		assertEquals("网络无法连接，请检查网络！", ShadowToast.getTextOfLatestToast());
		// Offline, the step from 5 to 6 still updates the total, 6 × 260 = 1560, alongside the
		// network toast.
		assertEquals("¥1560.00", pay.lesson_pay_money_tv.getText().toString());
	}

	@Test
	public void aCouponIsPickedOrSkippedAndExcludesTheRecommendCode() {
		startLoggedIn("13800000001");
		OnebyonefirstPayActivity pay = openPay("3001");
		assertEquals("1张可用", pay.useable_coupon_num_tv.getText().toString());

		pay.coupon_select_layout.performClick();
		final MyCouponActivity coupons = startNext(pay, MyCouponActivity.class);
		final ListView list = (ListView) coupons.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.coupon_layout) != null;
			}
		});
		list.getChildAt(0).findViewById(R.id.coupon_layout).performClick();
		// Picking a coupon closes My Coupons and hands the coupon back to the pay screen.
		assertTrue(coupons.isFinishing());
		settle(100);
		assertEquals("您选择了30元优惠券", pay.useable_coupon_num_tv.getText().toString());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Reads the pay screen through its static instance. 2200 − 30 = 2170.
				return pay().final_pay_money_tv.getText().toString().contains("2170.00");
			}
		});
		assertEquals(View.VISIBLE, pay.copun_pay_money_tv.getVisibility());
		assertEquals("优惠:   -30.00元", pay.copun_pay_money_tv.getText().toString());

		pay.recom_code_layout.performClick();
		// A coupon and the recommend code exclude each other, so with a coupon picked the code box
		// is refused.
		assertEquals("您已使用了优惠券优惠，不能再使用推荐码优惠了！", ShadowToast.getTextOfLatestToast());

		// The price re-runs with the coupon on each change of hours.
		pay.count_left_tv.performClick();
		// One hour fewer: 9 × 220 = 1980 total, and 1980 − 30 = 1950 to pay with the coupon.
		waitForTotal(pay, "¥1980.00");
		assertEquals("还需要支付: 1950.00元", pay.final_pay_money_tv.getText().toString());

		pay.coupon_select_layout.performClick();
		MyCouponActivity again = startNext(pay, MyCouponActivity.class);
		again.findViewById(R.id.unuse_coupon_tv).performClick();
		settle(100);
		// "Don't use" drops the coupon: the count goes back to 1, the amount to pay equals the
		// 1980 total and the discount line hides.
		assertEquals("1张可用", pay.useable_coupon_num_tv.getText().toString());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pay().final_pay_money_tv.getText().toString().contains("1980.00");
			}
		});
		assertEquals(View.GONE, pay.copun_pay_money_tv.getVisibility());

		// Without a coupon the recommend code box opens.
		pay.recom_code_layout.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	static OnebyonefirstPayActivity pay() {
		return OnebyonefirstPayActivity.instance;
	}

	@Test
	public void aUserWithoutCouponsIsTold() {
		startLoggedIn("13800000002");
		OnebyonefirstPayActivity pay = openPay("3003");
		assertEquals("0张可用", pay.useable_coupon_num_tv.getText().toString());
		pay.coupon_select_layout.performClick();
		assertEquals("您暂时没有可用的优惠券！", ShadowToast.getTextOfLatestToast());
		// No coupon screen is started when there is nothing to choose.
		assertEquals(null, nextStarted(pay));
	}
}
