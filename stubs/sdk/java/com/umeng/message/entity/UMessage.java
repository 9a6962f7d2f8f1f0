package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for a umeng push message: only the key/value extras the sender attached.
 */
public class UMessage {
	public Map<String, String> extra = new HashMap<String, String>();
}
