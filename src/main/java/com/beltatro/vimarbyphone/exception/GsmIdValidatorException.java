/*
 * Thrown by validateGsm for a null, empty or space-prefixed value.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class GsmIdValidatorException extends ValidatorException {

	public GsmIdValidatorException (){
		super(R.string.GSMidError);
	}
}
