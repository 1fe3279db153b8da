/*
 * Reports whether a string contains a space character at any position.
 */
package com.norlano.mpg.validators;

public class SpaceValidator {

    public static boolean hasExtraSpaces(String inputString) {
        int firstIndex = inputString.indexOf(" ");
        return firstIndex != -1;
    }
}
