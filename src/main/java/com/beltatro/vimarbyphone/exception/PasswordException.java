/*
 * Thrown by validateInsertPassword for a blank, non-numeric or non-matching entered password.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class PasswordException extends ValidatorException {

    public PasswordException() {
        super(R.string.passwordIncorrectError);
    }

}
