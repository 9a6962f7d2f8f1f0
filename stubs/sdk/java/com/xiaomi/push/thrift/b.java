package com.xiaomi.push.thrift;

/*
 * Stand-in for a class of the Xiaomi push SDK, which no package registry serves: one
 * statistics record. Only what com.xiaomi.stats.a calls.
 */
public class b {
	/** The event code (a com.xiaomi.push.thrift.a code). */
	public int b_3;
	/** The count. */
	public int c_4;
	public String host;
	public String annotation;
	public String user;
	public byte session;

	public void b(String host) {
		this.host = host;
	}

	public void c(String annotation) {
		this.annotation = annotation;
	}

	public void d(String user) {
		this.user = user;
	}

	public void a(byte session) {
		this.session = session;
	}
}
