/*
 * Thrown by validateTemperature for blank, unparsable or out-of-bounds temperature input.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class TemperatureException extends ValidatorException {

    public TemperatureException() {
        super(R.string.temperatureError);
    }

}
