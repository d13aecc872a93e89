/*
 * Checks ToolUtil's two validators at their edges: a phone number is exactly eleven digits
 * starting with 1, and a password is four to eighteen letters or digits.
 */
package com.lanrerix.zuozhuanwan.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolUtilTest {

	@Test
	public void phoneNumberIsElevenDigitsStartingWithOne() {
		assertTrue(ToolUtil.isPhonenum("13800138000"));
		assertFalse(ToolUtil.isPhonenum(""));
		// Ten and twelve digits bracket the required eleven.
		assertFalse(ToolUtil.isPhonenum("1380013800"));
		assertFalse(ToolUtil.isPhonenum("138001380001"));
		assertFalse(ToolUtil.isPhonenum("23800138000"));
		assertFalse(ToolUtil.isPhonenum("1380013800a"));
		assertFalse(ToolUtil.isPhonenum("138 0013 800"));
	}

	@Test
	public void passwordIsFourToEighteenDigitsOrLetters() {
		assertTrue(ToolUtil.isPassword("1234"));
		assertTrue(ToolUtil.isPassword("abCD"));
		// Eighteen characters is the longest accepted; nineteen fails.
		assertTrue(ToolUtil.isPassword("abcdefghi123456789"));
		assertFalse(ToolUtil.isPassword(""));
		assertFalse(ToolUtil.isPassword("a1b"));
		assertFalse(ToolUtil.isPassword("abcdefghi1234567890"));
		// Underscore, space and Chinese characters each fail, so only letters and digits count.
		assertFalse(ToolUtil.isPassword("abc_123"));
		assertFalse(ToolUtil.isPassword("ab 123"));
		assertFalse(ToolUtil.isPassword("密码1234"));
	}
}
