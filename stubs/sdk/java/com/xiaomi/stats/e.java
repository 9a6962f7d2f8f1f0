package com.xiaomi.stats;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for a class of the Xiaomi push SDK, which no package registry serves: the
 * collector of statistics records. Only what com.xiaomi.stats.a calls.
 */
class e {
	private static final e instance = new e();
	private static final LastFailure lastFailure = new LastFailure();

	/** The records collected; nothing uploads them. */
	final List<com.xiaomi.push.thrift.b> records = new ArrayList<com.xiaomi.push.thrift.b>();

	static e a() {
		return instance;
	}

	static LastFailure b() {
		return lastFailure;
	}

	/** A new record. */
	com.xiaomi.push.thrift.b f() {
		return new com.xiaomi.push.thrift.b();
	}

	synchronized void a(com.xiaomi.push.thrift.b record) {
		records.add(record);
	}

	/** The last connection failure. */
	static class LastFailure {
		Exception failure;

		Exception a() {
			return failure;
		}
	}
}
