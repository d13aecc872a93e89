/*
 * Checks isValidate18Idcard: it accepts an uppercase X check character and a valid leap-day date,
 * and rejects a wrong check digit and a nonexistent February 29.
 */
package com.bm.base.string;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardTest {

	@Test
	public void checksDateAndCheckDigit() {
		IdCard idCard = new IdCard();
		assertTrue(idCard.isValidate18Idcard("11010519491231002X"));
		assertTrue(idCard.isValidate18Idcard("110105200002290013")); // 2000-02-29
		assertFalse(idCard.isValidate18Idcard("110105194912310021")); // wrong check digit
		assertFalse(idCard.isValidate18Idcard("110105199902290013")); // 1999-02-29 does not exist
	}
}
