package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/*
 * Stand-in for the payment screen of the Ping++ payment SDK, which no package registry serves.
 * No payment channel is reached, so a charge is never paid: on create the screen returns
 * RESULT_OK with "pay_result" = "fail" and finishes. Only a test may ask for another outcome,
 * through nextResult. The app's .wxapi.WXPayEntryActivity extends this class.
 */
public class PaymentActivity extends Activity {
	/** The extra that carries the charge, as the pay screens put it. */
	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	/** Set by a test only: the "pay_result" of the next payment, used once. null means "fail". */
	public static String nextResult;
	/** The charge of the last payment, for a test to read. */
	public static String lastCharge;

	public PaymentActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastCharge = getIntent().getStringExtra(EXTRA_CHARGE);
		String result = nextResult != null ? nextResult : "fail";
		nextResult = null;
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		data.putExtra("error_msg", "fail".equals(result) ? "no payment channel" : "");
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
