package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/*
 * Stand-in for the notification-click handler of the umeng push SDK: the app overrides
 * dealWithCustomAction for a notification that opens a custom target.
 */
public class UmengNotificationClickHandler {

	/** A tap on a notification whose action is custom; the default does nothing. */
	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
