package com.xiaomi.push.thrift;

/*
 * Stand-in for a class of the Xiaomi push SDK, which no package registry serves: the
 * codes of the statistics records. Only what com.xiaomi.stats calls.
 */
public enum a {
	BIND_SUCCESS(1), BIND_TIMEOUT(2), BIND_TCP_READ_TIMEOUT(3), BIND_EXCEPTION(4);

	private final int code;

	a(int code) {
		this.code = code;
	}

	public int a() {
		return code;
	}
}
