/*
 * Thrown by validateName for a null, empty or space-prefixed name.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class NameValidatorException extends ValidatorException {

	public NameValidatorException() {
		super(R.string.nameError);
	}

}
