/*
 * Tests the static ValidatorInputData rules used by the forms. It runs on plain JUnit, without
 * Robolectric. Each bad input must throw its own exception type; each good input must simply
 * return.
 */
package com.beltatro.vimarbyphone;

import static org.junit.Assert.*;

import com.beltatro.vimarbyphone.exception.ComunicatorCheckPasswordException;
import com.beltatro.vimarbyphone.exception.ComunicatorConfirmPasswordException;
import com.beltatro.vimarbyphone.exception.ComunicatorPasswordException;
import com.beltatro.vimarbyphone.exception.GsmIdValidatorException;
import com.beltatro.vimarbyphone.exception.HoursException;
import com.beltatro.vimarbyphone.exception.NameValidatorException;
import com.beltatro.vimarbyphone.exception.ParIdValidatorException;
import com.beltatro.vimarbyphone.exception.PasswordException;
import com.beltatro.vimarbyphone.exception.PhoneNumberValidatorException;
import com.beltatro.vimarbyphone.exception.TemperatureException;
import com.beltatro.vimarbyphone.model.Comunicator;

import org.junit.Test;

/** The input rules of ValidatorInputData behind the forms. */
public class ValidatorTest {

	@Test
	public void namesCodesAndPartializationIdsMustBeFilledWithoutLeadingSpace() throws Exception {
		// null, the empty string and a leading space are refused for names, codes and
		// partialization ids alike; a trailing space is accepted ("A ").
		for (String bad : new String[] { null, "", " A" }) {
			assertThrows(NameValidatorException.class, () -> ValidatorInputData.validateName(bad));
			assertThrows(GsmIdValidatorException.class, () -> ValidatorInputData.validateGsm(bad));
			assertThrows(ParIdValidatorException.class, () -> ValidatorInputData.validateParId(bad));
		}
		ValidatorInputData.validateName("A ");
		ValidatorInputData.validateGsm("SAI");
		ValidatorInputData.validateParId("1");
	}

	@Test
	public void phoneNumberIsANumberWithOptionalPlus() throws Exception {
		// Spaces and letters are refused; a leading "+" followed by digits is accepted.
		for (String bad : new String[] { null, "", "333 12", "33a" }) {
			assertThrows(PhoneNumberValidatorException.class, () -> ValidatorInputData.validatePhoneNumber(bad));
		}
		ValidatorInputData.validatePhoneNumber("+39333123456");
	}

	@Test
	public void passwordHas4To10DigitsAndMatchesItsConfirmation() throws Exception {
		// The length rule comes first: 3 and 11 digits throw ComunicatorPasswordException, while 4
		// and 10 pass.
		assertThrows(ComunicatorPasswordException.class, () -> ValidatorInputData.validatePassword("123", "123"));
		assertThrows(ComunicatorPasswordException.class, () -> ValidatorInputData.validatePassword("12345678901", "12345678901"));
		// Letters and a mismatched confirmation throw the same ComunicatorCheckPasswordException;
		// an empty confirmation has its own exception.
		assertThrows(ComunicatorCheckPasswordException.class, () -> ValidatorInputData.validatePassword("12a4", "12a4"));
		assertThrows(ComunicatorConfirmPasswordException.class, () -> ValidatorInputData.validatePassword("1234", ""));
		assertThrows(ComunicatorCheckPasswordException.class, () -> ValidatorInputData.validatePassword("1234", "1235"));
		ValidatorInputData.validatePassword("1234", "1234");
		ValidatorInputData.validatePassword("1234567890", "1234567890");
		ValidatorInputData.validatePassword("5555555555", "5555555555");

		Comunicator c = new Comunicator();
		c.setPassword("123");
		// With stored password "123", the entry "0123" is accepted, while " 123", "124", letters
		// and an empty entry are refused.
		ValidatorInputData.validateInsertPassword(c, "0123");
		for (String bad : new String[] { "", " 123", "124", "abc" }) {
			assertThrows(PasswordException.class, () -> ValidatorInputData.validateInsertPassword(c, bad));
		}
	}

	@Test
	public void temperatureIsBetween0And99Point9WithCommaOrPoint() throws Exception {
		for (String ok : new String[] { "0", "21,5", "99.9" }) {
			ValidatorInputData.validateTemperature(ok);
		}
		// A leading space, values below 0 or from 100 up, more than one separator and words are
		// refused; both a comma and a point are accepted as the decimal separator.
		for (String bad : new String[] { null, "", " 20", "-0.1", "100", "1,2,3", "warm" }) {
			assertThrows(TemperatureException.class, () -> ValidatorInputData.validateTemperature(bad));
		}
	}

	@Test
	public void hoursAreAWholeNumberFrom1To99() throws Exception {
		ValidatorInputData.validateHours("1");
		ValidatorInputData.validateHours("99");
		// 0, 100, a decimal value, a leading space, null and an empty string are refused; only
		// whole numbers from 1 to 99 pass.
		for (String bad : new String[] { null, "", " 5", "0", "100", "1.5" }) {
			assertThrows(HoursException.class, () -> ValidatorInputData.validateHours(bad));
		}
	}
}
