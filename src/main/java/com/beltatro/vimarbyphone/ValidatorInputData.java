package com.beltatro.vimarbyphone;

import com.beltatro.vimarbyphone.exception.ComunicatorCheckPasswordException;
import com.beltatro.vimarbyphone.exception.ComunicatorConfirmPasswordException;
import com.beltatro.vimarbyphone.exception.ComunicatorPasswordException;
import com.beltatro.vimarbyphone.exception.GsmIdValidatorException;
import com.beltatro.vimarbyphone.exception.HoursException;
import com.beltatro.vimarbyphone.exception.NameValidatorException;
import com.beltatro.vimarbyphone.exception.ParIdValidatorException;
import com.beltatro.vimarbyphone.exception.PasswordException;
import com.beltatro.vimarbyphone.exception.PhoneNumberValidatorException;
import com.beltatro.vimarbyphone.exception.TemperatureException;
import com.beltatro.vimarbyphone.model.Comunicator;

/**
 * Static checks on user input. Each check returns normally when the input is valid and otherwise
 * throws a ValidatorException subtype.
 */
public class ValidatorInputData {

    /**
     * Check for a valid name
     *
     * @param name String
     * @throws NameValidatorException
     */
    public static void validateName(String name) throws NameValidatorException {
        if (name == null || name.length() <= 0) {
            throw new NameValidatorException();
        }
        // Only a leading space is rejected. Trailing spaces are accepted.
        if (name.startsWith(" ")) {
            throw new NameValidatorException();
        }
    }

    /**
     * Check for a valid Gsm
     *
     * @param in_gsm
     * @throws GsmIdValidatorException
     */
    public static void validateGsm(String in_gsm) throws GsmIdValidatorException {
        if (in_gsm == null || in_gsm.length() <= 0) {
            throw new GsmIdValidatorException();
        }
        if (in_gsm.startsWith(" ")) {
            throw new GsmIdValidatorException();
        }
    }

    /**
     * Check for a valid par_id
     *
     * @param in_par_id
     * @throws ParIdValidatorException
     */
    public static void validateParId(String in_par_id) throws ParIdValidatorException {
        if (in_par_id == null || in_par_id.length() <= 0) {
            throw new ParIdValidatorException();
        }
        if (in_par_id.startsWith(" ")) {
            throw new ParIdValidatorException();
        }
    }

    /**
     * Check for a valid phone number
     *
     * @param in_phoneNumber
     * @throws PhoneNumberValidatorException
     */
    public static void validatePhoneNumber(String in_phoneNumber) throws PhoneNumberValidatorException {
        if (in_phoneNumber == null || in_phoneNumber.length() <= 0) {
            throw new PhoneNumberValidatorException();
        }
        try {
            // Long.parseLong accepts an optional leading '+' or '-' and digits up to the long
            // range. Anything else is rejected.
            Long.parseLong(in_phoneNumber);
        } catch (NumberFormatException e) {
            throw new PhoneNumberValidatorException();
        }
    }

    /**
     * Check for a valid password
     *
     * @param password        String
     * @param confirmPassword String
     * @throws ComunicatorPasswordException, ComunicatorConfirmPasswordException, ComunicatorCheckPasswordException
     */
    public static void validatePassword(String password, String confirmPassword) throws ComunicatorPasswordException, ComunicatorConfirmPasswordException, ComunicatorCheckPasswordException {
        //controllo il password digitato vuoto oppure di lunghezza fuori da 4..10 cifre
        if (password == null || password.length() < Constants.PASSWORD_MIN_DIGITS || password.length() > Constants.PASSWORD_MAX_DIGITS) {
            // Length must be 4 to 10 characters inclusive.
            throw new ComunicatorPasswordException();
        }
        //controllo se il password è una stringa di soli numeri
        if (!isOnlyNumber(password)) {
            // A non-numeric password throws the same exception as a mismatch with the
            // confirmation.
            throw new ComunicatorCheckPasswordException();
        }
        //controllo il confirm password
        if (confirmPassword == null || confirmPassword.length() <= 0) {
            throw new ComunicatorConfirmPasswordException();
        }
        // Exact string comparison, so "0123" and "123" do not match here.
        if (password.compareTo(confirmPassword) != 0) {
            throw new ComunicatorCheckPasswordException();
        }
    }

    /**
     * Check for a valid temperature
     *
     * @param temperature String
     * @throws TemperatureException
     */
    public static void validateTemperature(String temperature) throws TemperatureException {
        if (temperature == null || temperature.length() == 0 || temperature.startsWith(" ")) {
            throw new com.beltatro.vimarbyphone.exception.TemperatureException();
        }
        // Only the first comma becomes a decimal point. Example: "21,5" becomes "21.5". "1,2,3"
        // becomes "1.2,3", which fails to parse.
        int k = temperature.indexOf(",");
        String temperatureUSLocale;
        if (k != -1) {
            String s = temperature.substring(0, k);
            s += ".";
            s += temperature.substring(k + 1, temperature.length());
            temperatureUSLocale = s;
        } else {
            temperatureUSLocale = temperature;
        }
        //compruebo l'introduccion de una temperatura correcta
        try {
            double temp = Double.parseDouble(temperatureUSLocale);
            // Range is 0.0 to 99.9 inclusive. This TemperatureException is not a
            // NumberFormatException, so it passes the catch below unchanged.
            if (temp > Constants.TEMPERATURE_UPPER_BOUND || temp < Constants.TEMPERATURE_LOWER_BOUND) {
                throw new TemperatureException();
            }
        } catch (NumberFormatException e) {
            throw new TemperatureException();
        }

    }

    /**
     * Check for a valid hours
     *
     * @param hours String
     * @throws HoursException
     */
    public static void validateHours(String hours) throws HoursException {
        if (hours == null || hours.length() <= 0 || hours.startsWith(" ")) {
            throw new HoursException();
        }
        //compruebo l'introduccion de unas horas correctas
        try {
            int hours_t = Integer.parseInt(hours);
            // Accepted range is 1 to 99 inclusive.
            if (hours_t > Constants.HOURS_UPPER_BOUND || hours_t < Constants.HOURS_LOWER_BOUND) {
                throw new HoursException();
            }
        } catch (NumberFormatException e) {
            throw new HoursException();
        }
    }

    /**
     * Check for a valid insert password
     *
     * @param insert_password String
     * @throws PasswordException
     */
    public static void validateInsertPassword(Comunicator c, String insert_password) throws PasswordException {
        // Checks an entered password against the one stored on the Comunicator.
        if (insert_password == null || insert_password.length() <= 0 || insert_password.startsWith(" ")) {
            throw new PasswordException();
        }
        try {
            // Compared as integers, so leading zeros are ignored: "0123" matches a stored "123". A
            // stored password that does not parse also throws PasswordException.
            int password = Integer.parseInt(insert_password);
            int passwordC = Integer.parseInt(c.getPassword());
            if (password != passwordC) {
                throw new PasswordException();
            }
        } catch (NumberFormatException e) {
            throw new PasswordException();
        }
    }

    /**
     * Check if password is only numeric
     *
     * @param password String
     * @return true if the password parses as a long
     */
    private static boolean isOnlyNumber(String password) {
        // Accepts any value Long.parseLong accepts, including a leading '+' or '-'.
        try {
            Long.parseLong(password);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
