/*
 * Validation error whose message id is the deviceAreaError string resource.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class DeviceAreaException extends ValidatorException {

	public DeviceAreaException() {
		super(R.string.deviceAreaError);
	}

}
