package com.belrotix.app.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包
 */
public class StringUtils {
	/** The stored refresh and cache times use this form, e.g. "2015-06-01 08:30:00". */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** A mainland mobile number: 1, then 3 to 9, then nine more digits (11 in all). */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");

	/**
	 * True for null, "" and text of blanks only.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 判断是不是一个合法的手机号码. The text is tested as given, not trimmed.
	 */
	public static boolean isPhoneNumber(String str) {
		if (isEmpty(str)) {
			return false;
		}
		return PHONE.matcher(str).matches();
	}

	/**
	 * Hides the middle four digits, e.g. "13812345678" gives "138****5678". Callers pass only text
	 * that isPhoneNumber accepts.
	 */
	public static String hidePhoneNumber(String phone) {
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * True for one or more digits 0-9 only, so the text can go to Integer.parseInt.
	 */
	public static boolean isNumeric(String str) {
		if (str == null) {
			return false;
		}
		return NUMERIC.matcher(str).matches();
	}

	/**
	 * dip转px, rounded to the nearest pixel.
	 */
	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	/**
	 * 当前时间, in the form getTimeDifference reads.
	 */
	public static String getCurrentTimeString() {
		return new SimpleDateFormat(TIME_FORMAT).format(new Date());
	}

	/**
	 * Seconds from start to end, both in the getCurrentTimeString form. Text that cannot be read
	 * (e.g. no time stored yet) gives 0.
	 */
	public static long getTimeDifference(String start, String end) {
		if (isEmpty(start) || isEmpty(end)) {
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
		try {
			return (format.parse(end).getTime() - format.parse(start).getTime()) / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Formats a time in milliseconds with the given pattern, e.g. "HH:mm".
	 */
	public static String formatDate(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/**
	 * A month number as two digits, e.g. "3" gives "03", to match the "MM" of formatDate.
	 */
	public static String formatMonth(String month) {
		return month.length() == 1 ? "0" + month : month;
	}

	/**
	 * True when the time in milliseconds falls on today's date.
	 */
	public static boolean isToday(long millis) {
		Calendar today = Calendar.getInstance();
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(millis);
		return today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
				&& today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
	}
}
