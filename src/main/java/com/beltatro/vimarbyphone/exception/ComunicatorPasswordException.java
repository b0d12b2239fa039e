/*
 * Thrown by validatePassword when the password is null or its length is outside the allowed
 * bounds.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class ComunicatorPasswordException extends ValidatorException {

	public ComunicatorPasswordException() {
		super(R.string.comunicatorPasswordError);
	}

}
