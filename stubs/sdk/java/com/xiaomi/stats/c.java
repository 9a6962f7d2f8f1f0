package com.xiaomi.stats;

/*
 * Stand-in for a class of the Xiaomi push SDK, which no package registry serves: maps a
 * connection failure to a record code. Only what com.xiaomi.stats.a calls.
 */
class c {

	/** A code and its annotation. */
	static class a {
		com.xiaomi.push.thrift.a a;
		String b;
	}

	static a c(Exception failure) {
		a info = new a();
		info.a = com.xiaomi.push.thrift.a.BIND_EXCEPTION;
		info.b = String.valueOf(failure);
		return info;
	}
}
