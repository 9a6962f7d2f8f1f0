package com.xiaomi.smack;

/*
 * Stand-in for a class of the Xiaomi push SDK, which no package registry serves: a
 * connection. Only what com.xiaomi.stats.a calls.
 */
public class a {
	private final String host;

	public a(String host) {
		this.host = host;
	}

	/** The host connected to. */
	public String c() {
		return host;
	}
}
