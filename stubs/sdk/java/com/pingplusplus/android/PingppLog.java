package com.pingplusplus.android;

/*
 * Stand-in for the log switch of the Ping++ payment SDK, which no package registry serves.
 */
public final class PingppLog {
	/** Whether the payment SDK writes its debug log. */
	public static boolean DEBUG = false;

	private PingppLog() {
	}
}
