package com.belrotix.app.bean;

/**
 * SMS code answer (app/sendVerifyCode1).
 */
public class VerificationBean {

	private int code;

	public void setNextSendDelay(int code) {
		this.code = code;
	}
}
