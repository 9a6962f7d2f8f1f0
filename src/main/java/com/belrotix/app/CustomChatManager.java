package com.belrotix.app;

import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 聊天管理类: logs the app user in to the chat service. The chat id is the user's uid (chat ids
 * are numeric user ids, like the service account "136864"); it serves as the password too.
 */
public class CustomChatManager {

	private static final String TAG = "CustomChatManager";

	private static CustomChatManager instance;

	private CustomChatManager() {
	}

	public static synchronized CustomChatManager getInstance(Context context) {
		if (instance == null) {
			instance = new CustomChatManager();
		}
		return instance;
	}

	/**
	 * Logs the logged-in user in to the chat; on success the id and password are kept in
	 * AppContext.
	 */
	public void connectChat(Context context) {
		final String hxId = AppContext.getInstance().getLoginUser().getUserId();
		final String password = hxId;
		EMChatManager.getInstance().login(hxId, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				AppContext.getInstance().setHXId(hxId);
				AppContext.getInstance().setPassword(password);
			}

			@Override
			public void onError(int code, String message) {
				Log.e(TAG, "chat login failed: " + code + " " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
