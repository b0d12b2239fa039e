/*
 * Thrown by validateParId for a null, empty or space-prefixed value.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class ParIdValidatorException extends ValidatorException {

	public ParIdValidatorException (){
		super(R.string.parIdError);
	}
}
