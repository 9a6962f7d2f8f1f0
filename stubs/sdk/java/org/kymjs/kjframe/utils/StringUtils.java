package org.kymjs.kjframe.utils;

/*
 * Stand-in for the KJFrame string helper, which no package registry serves.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** True for null, "" or only blanks. */
	public static boolean a(String s) {
		return s == null || s.trim().length() == 0;
	}
}
