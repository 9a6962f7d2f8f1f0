package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/*
 * Stand-in for the easemob chat UI helper, which no package registry serves: it keeps the chat
 * id and password in memory and logs out through the EMChatManager stand-in.
 */
public class DemoHXSDKHelper {
	private String hxId;
	private String password;

	/** There is no chat SDK to start here. */
	public void onInit(Context context) {
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Clears the password and logs out; unbindDeviceToken has no push token to drop here. */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		password = null;
		EMChatManager.getInstance().logout(callback);
	}
}
