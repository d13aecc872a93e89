/*
 * Checks testPhoneNumber's result codes: an empty string reports empty, ten digits report not
 * eleven, and eleven digits report success.
 */
package com.bm.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextTestToolsTest {

	@Test
	public void phoneNumberIsCheckedForEmptinessThenLength() {
		assertEquals(TextTestTools.PHONE_IS_EMPTY, TextTestTools.testPhoneNumber(""));
		assertEquals(TextTestTools.PHONE_NOT_ELEVEN, TextTestTools.testPhoneNumber("1380013800"));
		assertEquals(TextTestTools.PHONE_SUCCESS, TextTestTools.testPhoneNumber("13800138000"));
	}
}
