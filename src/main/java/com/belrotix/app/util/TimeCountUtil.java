package com.belrotix.app.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: while it runs the button is disabled and shows the seconds left; at the end it
 * is enabled again to ask for a new code.
 */
public class TimeCountUtil extends CountDownTimer {
	private final TextView button;

	public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval,
			TextView button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setText("重新获取验证码");
		button.setEnabled(true);
	}
}
