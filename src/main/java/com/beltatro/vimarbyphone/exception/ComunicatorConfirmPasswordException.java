/*
 * Thrown by validatePassword when the confirmation password is null or empty.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class ComunicatorConfirmPasswordException extends ValidatorException {

	public ComunicatorConfirmPasswordException() {
		super(R.string.comunicatorConfirmPasswordError);
	}

}
