/*
 * Thrown by validatePassword for a non-numeric password or a mismatched confirmation.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class ComunicatorCheckPasswordException extends ValidatorException {

	public ComunicatorCheckPasswordException() {
		super(R.string.comunicatorCheckPasswordError);
	}

}
