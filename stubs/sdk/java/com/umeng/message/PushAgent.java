package com.umeng.message;

import android.content.Context;

/*
 * Stand-in for the umeng push SDK, which no package registry serves: no push channel is opened.
 */
public class PushAgent {
	private static PushAgent instance;
	private UmengNotificationClickHandler clickHandler;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/** Reports an app start to the push service; nothing to do here. */
	public void onAppStart() {
	}

	/** The handler a notification tap is given to. */
	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}
}
