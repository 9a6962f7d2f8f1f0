package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/*
 * Stand-in for a class of the Xiaomi push SDK, which no package registry serves: the push
 * service, with no connection behind it. Only what com.xiaomi.stats.a calls.
 */
public class XMPushService extends Service {
	private com.xiaomi.smack.a connection;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** The current connection; null, as no connection is ever opened. */
	public com.xiaomi.smack.a g() {
		return connection;
	}

	/** Runs job on the main thread. */
	public void a(Runnable job) {
		new Handler(Looper.getMainLooper()).post(job);
	}
}
