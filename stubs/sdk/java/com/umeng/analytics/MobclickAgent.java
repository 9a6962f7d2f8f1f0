package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/*
 * Stand-in for the umeng analytics SDK, which no package registry serves: nothing is sent
 * anywhere, every call only lets the code run.
 */
public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	/** Same as onPageStart(page). */
	public static void a(String page) {
		onPageStart(page);
	}

	/** Same as onPageEnd(page). */
	public static void b(String page) {
		onPageEnd(page);
	}

	/** A custom event with attributes. */
	public static void a(Context context, String eventId, Map<String, String> attributes) {
	}

	/** A custom event. */
	public static void b(Context context, String eventId) {
	}

	/** Saves the session before the process is killed. */
	public static void e(Context context) {
	}
}
