package com.umeng.socialize.bean;

/*
 * Stand-in for the share platforms of the umeng share SDK, which no package registry serves.
 */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
