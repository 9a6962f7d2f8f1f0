package org.kymjs.kjframe.utils;

import android.util.Log;

/*
 * Stand-in for the KJFrame logger, which no package registry serves: a switch for the debug
 * log that KJBitmap writes on a failed load.
 */
public final class KJLoger {
	private static boolean enabled = true;

	private KJLoger() {
	}

	/** Turns the debug log on or off. */
	public static void a(boolean on) {
		enabled = on;
	}

	public static void debug(String msg) {
		if (enabled) {
			Log.d("KJBitmap", msg);
		}
	}
}
