/*
 * Checks the input checks and small helpers in Utilities: required credentials, email and mobile
 * formats, rounding to two decimals, and that a timestamp from now() reads back through
 * ConvertToDate.
 */
package mcDonalds.BusinessLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void credentialsNeedBothFieldsAndAnEmail() {
		assertTrue(Utilities.Validate("sam@example.com", "secret"));
		assertFalse(Utilities.Validate("sam@example.com", ""));
		// A value of spaces alone counts as missing.
		assertFalse(Utilities.Validate(" ", "secret"));
		assertTrue(Utilities.isEmailValid("sam.taylor@example.com"));
		assertFalse(Utilities.isEmailValid("sam.example.com"));
		assertFalse(Utilities.isEmailValid("sam@example"));
	}

	@Test
	public void mobileNumbersAreElevenDigitsFrom01() {
		assertTrue(Utilities.isMobileValid("01234567890"));
		assertFalse(Utilities.isMobileValid("0123456789"));
		assertFalse(Utilities.isMobileValid("11234567890"));
		assertFalse(Utilities.isMobileValid("0123456789a"));
	}

	@Test
	public void roundsToTwoDecimalsAndReadsBackItsOwnDates() {
		assertEquals(10.35, Utilities.RoundDecimals(10.345000001), 0);
		// 0.1 + 0.2 is 0.30000000000000004 in double arithmetic; rounded to two decimals it is
		// exactly 0.3.
		assertEquals(0.3, Utilities.RoundDecimals(0.1 + 0.2), 0);
		String now = Utilities.now();
		// Formatting the parsed Date with the same pattern must give back the same text, so now()
		// and ConvertToDate agree on yyyy-MM-dd HH:mm:ss to the second.
		assertEquals(now, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Utilities.ConvertToDate(now)));
	}
}
