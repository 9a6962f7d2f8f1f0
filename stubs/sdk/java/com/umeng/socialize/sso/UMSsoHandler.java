package com.umeng.socialize.sso;

import android.content.Intent;

/*
 * Stand-in for the SSO login handler of the umeng share SDK, which no package registry serves.
 */
public class UMSsoHandler {

	/** Takes the result of the platform's login screen. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
