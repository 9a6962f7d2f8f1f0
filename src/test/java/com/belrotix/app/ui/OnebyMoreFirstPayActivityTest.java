/*
 * Follows a group class from the pay screen to payment: the price and coupon display, picking a
 * coupon from My Coupons, the order handed to ChargePayActivity, and what is left afterwards. It
 * reuses startLoggedIn and waitForStart from the one-to-one test and payThroughPingpp from the
 * charge test. PaymentActivity.nextResult sets the answer that the payment step gives back. The
 * server keeps coupon and payment state between the two orders of the first test.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class OnebyMoreFirstPayActivityTest extends AppTestBase {

	/** Opens the group-class pay screen as the app does, and waits for the class. */
	private static OnebyMoreFirstPayActivity openPay(String classId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnebyMoreFirstPayActivity.class);
		intent.putExtra("classId", classId);
		final OnebyMoreFirstPayActivity pay = start(OnebyMoreFirstPayActivity.class, intent);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The unit price line stays empty until the class has loaded.
				return pay.unit_money_num_tv.getText().length() > 0;
			}
		});
		return pay;
	}

	@Test
	public void enrolInAGroupClassWithACouponPayAndSeeTheCouponUsed() {
		MainActivity main = OnebyonefirstPayActivityTest.startLoggedIn("13800000001");
		final OnebyMoreFirstPayActivity pay = openPay("4001");
		assertEquals("民谣吉他周末班", pay.lesson_name_tv.getText().toString());
		// 80.00 × 12 lessons = 960.00. With no coupon picked, the amount to pay equals the total.
		assertEquals("80.00元x12节", pay.unit_money_num_tv.getText().toString());
		assertEquals("总价：¥960.00", pay.total_money_amount_tv.getText().toString());
		assertEquals("还需要支付: 960.00元", pay.final_pay_money_tv.getText().toString());
		assertEquals("1张可用", pay.useable_coupon_num_tv.getText().toString());

		pay.coupon_select_layout.performClick();
		MyCouponActivity coupons = startNext(pay, MyCouponActivity.class);
		final ListView list = (ListView) coupons.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.coupon_layout) != null;
			}
		});
		list.getChildAt(0).findViewById(R.id.coupon_layout).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// 960.00 − 30 for the coupon = 930.00, shown once the chosen coupon is back on the
				// pay screen.
				return pay.final_pay_money_tv.getText().toString().equals("还需要支付: 930.00元");
			}
		});
		assertEquals("使用了30元优惠券", pay.useable_coupon_num_tv.getText().toString());
		assertEquals("优惠:   -30.00元", pay.copun_pay_money_tv.getText().toString());

		pay.commit_order_tv.performClick();
		Intent charge = OnebyonefirstPayActivityTest.waitForStart(pay);
		assertEquals(ChargePayActivity.class.getName(), charge.getComponent().getClassName());
		// The charge intent carries the amount after the coupon, selectMode 4, and the lesson
		// count as a float.
		assertEquals(930.0, charge.getDoubleExtra("stillCharge", 0), 0.001);
		assertEquals(4, charge.getIntExtra("selectMode", 0));
		assertEquals(12f, charge.getFloatExtra("curHour", 0), 0.001);
		assertEquals("民谣吉他周末班", charge.getStringExtra("className"));
		// Creating the order does not mark it paid.
		assertFalse(server.isPaid(charge.getStringExtra("orderNo")));

		// Once paid, the pay screen is closed as the one-to-one one is, on either answer.
		PaymentActivity.nextResult = "success";
		ChargePayActivity chargePay = start(ChargePayActivity.class, charge);
		ChargePayActivityTest.payThroughPingpp(chargePay);
		assertEquals(PaySucceedActivity.class.getName(), nextStarted(chargePay).getComponent().getClassName());
		assertTrue(pay.isFinishing());
		// The only coupon is used: the next order has none to offer.
		OnebyMoreFirstPayActivity again = openPay("4001");
		assertEquals("0张可用", again.useable_coupon_num_tv.getText().toString());
		again.coupon_select_layout.performClick();
		assertEquals("您暂时没有可用的优惠券！", ShadowToast.getTextOfLatestToast());
		// With no coupon to offer, the tap only shows a toast and starts nothing.
		assertNull(nextStarted(again));
		again.commit_order_tv.performClick();
		charge = OnebyonefirstPayActivityTest.waitForStart(again);
		// The order is marked paid on the server directly. Confirming on the charge screen must
		// then move on and close this pay screen too.
		server.markPaid(charge.getStringExtra("orderNo"));
		chargePay = start(ChargePayActivity.class, charge);
		chargePay.confirm_pay_btn.performClick();
		OnebyonefirstPayActivityTest.waitForStart(chargePay);
		assertTrue(again.isFinishing());

		// My Coupons shows the coupon as used.
		main.setCurrentTab(4);
		main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.my_coupons_layout).performClick();
		final ListView mine = (ListView) startNext(main, MyCouponActivity.class).findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(mine).contains("新人礼券");
			}
		});
		assertTrue(visibleText(mine).contains("已使用"));
	}

	@Test
	public void withoutCouponsOrNetworkTheUserIsTold() {
		OnebyonefirstPayActivityTest.startLoggedIn("13800000002");
		OnebyMoreFirstPayActivity pay = openPay("4002");
		assertEquals("0张可用", pay.useable_coupon_num_tv.getText().toString());
		pay.coupon_select_layout.performClick();
		assertEquals("您暂时没有可用的优惠券！", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(pay));

		ConnectivityManager cm = (ConnectivityManager) pay.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, committing is refused with the offline toast and nothing is
		// started.
		shadowOf(cm).setActiveNetworkInfo(null);
		pay.commit_order_tv.performClick();
		assertEquals("网络无法连接，请检查网络！", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(pay));
	}
}
