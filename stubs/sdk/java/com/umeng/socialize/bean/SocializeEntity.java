package com.umeng.socialize.bean;

/*
 * Stand-in for the share entity of the umeng share SDK, which no package registry serves: the
 * service descriptor that a share result belongs to.
 */
public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
