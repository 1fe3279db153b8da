/*
 * Checks whether an entire string matches Android's built-in email address pattern, building a
 * fresh instance for each call.
 */
package com.norlano.mpg.validators;

import android.util.Patterns;

import java.util.regex.Pattern;

public class EmailValidator {

    private final Pattern pattern;

    private EmailValidator(){
        pattern = Patterns.EMAIL_ADDRESS;
    }

    private boolean validate(final String email){

        // matches() needs the whole string to fit the pattern, so surrounding text makes it fail.
        return pattern.matcher(email).matches();
    }

    public static boolean isEmailValid(String email) {
        return new EmailValidator().validate(email);
    }

}
