/*
 * Thrown by validateHours for blank, non-integer or out-of-range input.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class HoursException extends ValidatorException {

    public HoursException() {
        super(R.string.hoursError);
    }

}
