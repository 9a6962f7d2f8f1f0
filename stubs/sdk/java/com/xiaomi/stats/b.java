package com.xiaomi.stats;

/*
 * Stand-in for a class of the Xiaomi push SDK, which no package registry serves: the job
 * that com.xiaomi.stats.a posts on a bind state change; it reports the record.
 */
class b implements Runnable {
	private final a record;
	private final int type;

	b(a record, int type) {
		this.record = record;
		this.type = type;
	}

	@Override
	public void run() {
		record.c();
	}
}
