/*
 * Runs the booking charge screen through the pingplusplus payment flow. The charge intent comes
 * from booking class 3001 with the one-to-one pay screen's test helpers. Each payment runs the pay
 * entry activity that the confirm button starts, then hands its result back to the charge screen.
 * PaymentActivity's static nextResult chooses the next outcome, and lastCharge is read for the
 * order number and channel. This lets tests cover failure, cancellation and success on one screen.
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

import com.belrotix.app.AppTestBase;
import com.belrotix.app.wxapi.WXPayEntryActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChargePayActivityTest extends AppTestBase {

	/** Books class 3001 for its default 10 hours and starts the charge screen the app asks for. */
	private static Intent bookAndGetChargeIntent() {
		OnebyonefirstPayActivityTest.startLoggedIn("13800000001");
		OnebyonefirstPayActivity pay = OnebyonefirstPayActivityTest.openPay("3001");
		pay.next_tv.performClick();
		return OnebyonefirstPayActivityTest.waitForStart(pay);
	}

	/** Taps confirm, runs the payment entry it starts and hands that screen's result back. */
	static void payThroughPingpp(ChargePayActivity charge) {
		charge.confirm_pay_btn.performClick();
		Intent request = OnebyonefirstPayActivityTest.waitForStart(charge);
		assertEquals(WXPayEntryActivity.class.getName(), request.getComponent().getClassName());
		// Robolectric only records started activities, so the entry screen is started from the
		// recorded intent, and its result code and data are fed back through receiveResult. The
		// settle lets the charge screen's follow-up work finish.
		WXPayEntryActivity entry = start(WXPayEntryActivity.class, request);
		shadowOf(charge).receiveResult(request, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
		settle(100);
	}

	private static String latestDialogText() {
		return visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void aPaymentStaysUnpaidByDefault() {
		ChargePayActivity charge = start(ChargePayActivity.class, bookAndGetChargeIntent());
		assertEquals("钢琴启蒙一对一", charge.lesson_name_tv.getText().toString());
		assertEquals("学生上门", charge.lesson_mode_tv.getText().toString());
		assertEquals("还需要支付2200.00元", charge.still_charge_money_tv.getText().toString());
		charge.wxpay_charge_selected.performClick();
		assertEquals("微信支付（支付2200.00元）", charge.wxpay_acount_tv.getText().toString());
		assertEquals("支付宝支付", charge.alipay_acount_tv.getText().toString());

		// Without a nextResult the payment does not succeed: a failure dialog shows, the order
		// stays unpaid, no next screen starts, and the charge screen stays open.
		payThroughPingpp(charge);
		assertTrue(PaymentActivity.lastCharge.contains(charge.orderNo));
		assertTrue(PaymentActivity.lastCharge.contains("\"channel\":\"wx\""));
		assertTrue(latestDialogText().contains("支付失败"));
		assertFalse(server.isPaid(charge.orderNo));
		assertNull(nextStarted(charge));
		assertFalse(charge.isFinishing());

		ConnectivityManager cm = (ConnectivityManager) charge.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, confirming is refused with a toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		charge.confirm_pay_btn.performClick();
		assertEquals("网络未连接，请检查网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCancelledPaymentCanBeRetriedAndAPaidOrderLeadsToTheSuccessScreen() {
		Intent intent = bookAndGetChargeIntent();
		ChargePayActivity charge = start(ChargePayActivity.class, intent);
		// nextResult is set before each payment, so the cancelled attempt and the retry run on the
		// same charge screen.
		PaymentActivity.nextResult = "cancel";
		payThroughPingpp(charge);
		assertTrue(latestDialogText().contains("支付已取消"));

		PaymentActivity.nextResult = "success";
		payThroughPingpp(charge);
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		Intent ok = nextStarted(charge);
		assertEquals(PaySucceedActivity.class.getName(), ok.getComponent().getClassName());
		assertEquals(charge.orderNo, ok.getStringExtra("orderNo"));
		assertTrue(charge.isFinishing());

		// Once the channel's notice marks the order paid, the server answers paid at once.
		server.markPaid(charge.orderNo);
		// The same intent on a new screen: with the order paid, confirm leads straight to the
		// success screen with no payment entry started in between.
		ChargePayActivity again = start(ChargePayActivity.class, intent);
		again.confirm_pay_btn.performClick();
		ok = OnebyonefirstPayActivityTest.waitForStart(again);
		assertEquals(PaySucceedActivity.class.getName(), ok.getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
