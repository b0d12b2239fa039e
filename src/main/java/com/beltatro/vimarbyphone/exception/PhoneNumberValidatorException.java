/*
 * Thrown by validatePhoneNumber for an empty value or one Long.parseLong rejects.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class PhoneNumberValidatorException extends ValidatorException {

	public PhoneNumberValidatorException() {
		super(R.string.comunicatorPhoneNumberError);
	}

}
