package com.umeng.socialize.utils;

/*
 * Stand-in for the debug log of the umeng share SDK, which no package registry serves: it writes
 * to the Android log.
 */
public final class Log {
	private static final String TAG = "umengsocial";

	private Log() {
	}

	public static void a(String msg) {
		android.util.Log.d(TAG, msg);
	}

	public static void a(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
