package com.belrotix.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The phone checks the login runs before asking for a code or logging in, and the time
 * difference the list screens compare with their refresh limit (in seconds).
 */
public class StringUtilsTest {

	@Test
	public void emptyMeansNullBlankOrNothing() {
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(""));
		assertTrue(StringUtils.isEmpty("   "));
		assertFalse(StringUtils.isEmpty("1"));
	}

	@Test
	public void mobileNumberIsOneThenThreeToNineThenNineDigits() {
		assertTrue(StringUtils.isPhoneNumber("13812345678"));
		assertTrue(StringUtils.isPhoneNumber("19900000000"));
		assertFalse(StringUtils.isPhoneNumber("12812345678")); // second digit 2
		assertFalse(StringUtils.isPhoneNumber("23812345678")); // not starting with 1
		assertFalse(StringUtils.isPhoneNumber("1381234567a"));
		assertFalse(StringUtils.isPhoneNumber(null));
	}

	@Test
	public void mobileNumberHasElevenDigitsExactly() {
		assertFalse(StringUtils.isPhoneNumber("1381234567"));
		assertFalse(StringUtils.isPhoneNumber("138123456789"));
		// the login checks the trimmed length, then the text as typed
		assertFalse(StringUtils.isPhoneNumber(" 13812345678"));
	}

	@Test
	public void phoneNumberIsMaskedInTheMiddle() {
		assertEquals("138****5678", StringUtils.hidePhoneNumber("13812345678"));
	}

	@Test
	public void timeDifferenceIsInSeconds() {
		assertEquals(43200L, StringUtils.getTimeDifference("2015-06-01 08:00:00", "2015-06-01 20:00:00"));
		assertEquals(0L, StringUtils.getTimeDifference(null, StringUtils.getCurrentTimeString()));
	}
}
