/*
 * Carries the wrongPasswordError message; it extends ApplicationException directly, not
 * ValidatorException.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class WrongPasswordException extends ApplicationException {
	
	public WrongPasswordException() {
		super(R.string.wrongPasswordError);
	}

}
