package com.easemob.chat;

import com.easemob.EMCallBack;

/*
 * Stand-in for the chat manager of the easemob chat SDK, which no package registry serves: no
 * chat server is reached. Logging in with an id succeeds at once, logging out always succeeds,
 * and there are never unread messages.
 */
public class EMChatManager {
	/** The code login reports for an empty id. */
	public static final int ERROR_INVALID_USER = 101;

	private static EMChatManager instance;

	private EMChatManager() {
	}

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	public void login(String userName, String password, EMCallBack callback) {
		if (userName == null || userName.length() == 0) {
			callback.onError(ERROR_INVALID_USER, "empty user name");
			return;
		}
		callback.onSuccess();
	}

	public void logout(EMCallBack callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public int getUnreadMsgsCount() {
		return 0;
	}
}
