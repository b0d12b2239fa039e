/*
 * Validation error whose message id is the comunicatorAreaError string resource.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class ComunicatorTypeException extends ValidatorException {

	public ComunicatorTypeException() {
		super(R.string.comunicatorAreaError);
	}

}
