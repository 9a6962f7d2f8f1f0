package org.kymjs.kjframe.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Stand-in for the KJFrame system helper, which no package registry serves.
 */
public final class SystemTool {

	private SystemTool() {
	}

	/** The current time in the given SimpleDateFormat pattern. */
	public static String a(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
