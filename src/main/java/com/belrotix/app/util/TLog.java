package com.belrotix.app.util;

/**
 * 日志开关: the application turns debug logging off at start-up (AppContext.initNetwork).
 */
public class TLog {
	public static boolean DEBUG = true;
}
