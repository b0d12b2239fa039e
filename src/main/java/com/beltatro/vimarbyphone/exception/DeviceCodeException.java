/*
 * Validation error whose message id is the deviceCodeError string resource.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class DeviceCodeException extends ValidatorException {

	public DeviceCodeException() {
		super(R.string.deviceCodeError);
	}

}
