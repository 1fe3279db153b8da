package com.norlano.mpg.util;

import android.util.Log;

import com.norlano.mpg.constants.Constants;

import java.text.NumberFormat;

/**
 * Utility class to support common number operations. Supports formatting of numbers to
 * strings, and vice versa.
 */
public class NumberUtil implements Constants {

    private NumberUtil() {
    }

    /**
     * Only strings that parse as an int pass. "12.5", "3000000000" and null all return false. A
     * leading "-" or "+" is accepted.
     */
    public static boolean isNumeric(String str) {
        try {
            Integer.valueOf(str);  
            return true;
        } catch(Exception e) {  
            return false;  
        }
    }

    /**
     * Returns null for empty, whitespace-only, "null" or unparsable input. Values that Double
     * accepts, such as "1e3" or "NaN", parse.
     */
    public static Double convertToDouble(String str) {
        Double value = null;
        try {
            if(!StringUtil.isEmpty(str)) {
                value = Double.valueOf(str);
            }
        } catch(Exception e) {
            //failed to parse
        }
        return value;
    }

    public static Integer convertToInteger(String str) {
        Integer value = null;
        try {
            if(!StringUtil.isEmpty(str)) {
                value = Integer.valueOf(str);
            }
        } catch(Exception e) {
            //failed to parse
        }
        return value;
    }

    /**
     * Failure and a real zero both return 0, so callers cannot tell them apart. Only parse errors
     * are logged, not empty input.
     */
    public static int valueOf(String str) {
        int value = 0;
        try {
            if(!StringUtil.isEmpty(str)) {
                value = Integer.parseInt(str);
            }
        } catch (Exception e) {
            Log.e(APP_LOG_TAG, "Unabled to parse string to int: " + str);
        }
        return value;
    }

    /**
     * A digit char maps to its value ('7' gives 7). Any other char gives 0 and is logged.
     */
    public static int valueOf(char ch) {
        int value = 0;
        try {
            value = Integer.parseInt(String.valueOf(ch));
        } catch (Exception e) {
            Log.e(APP_LOG_TAG, "Unabled to parse char to int: " + ch);
        }
        return value;
    }

    /**
     * Format a double number to a string representing a currency in the default locale and avoid
     * including comma grouping.
     *
     * @param num
     * @param decimals
     * @return value as currency String
     */
    public static String formatCurrencyAsString(Double num, int decimals) {
        return formatCurrencyAsString(num, decimals, false);
    }

    /**
     * Format a double number to a string representing a currency in the default locale and optionally
     * include comma grouping.
     *
     * @param num
     * @param decimals
     * @return value as currency String
     */
    public static String formatCurrencyAsString(Double num, int decimals, boolean includeComma) {
        // A new formatter is built on each call, so no formatter state is shared between callers.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(ModeUtil.getLocale());
        formatter.setMaximumFractionDigits(decimals);
        // Setting the minimum and maximum fraction digits to the same value fixes the exact digit
        // count. In a US locale, 2.5 with 3 decimals gives "$2.500", and 1234.5 with 2 decimals
        // and no grouping gives "$1234.50".
        formatter.setMinimumFractionDigits(decimals);
        formatter.setGroupingUsed(includeComma);
        // num must not be null.
        return formatter.format(num);
    }

    /**
     * Format a double number to a string representing a number and avoid including
     * comma grouping.
     *
     * @param num
     * @param decimals
     * @return value as number String
     */
    public static String formatNumberAsString(Double num, int decimals) {
        return formatNumberAsString(num, decimals, false);
    }

    /**
     * Format a double number to a string representing a number and optionally
     * include comma grouping.
     *
     * @param num
     * @param decimals
     * @return value as number String
     */
    public static String formatNumberAsString(Double num, int decimals, boolean includeComma) {
        NumberFormat formatter = NumberFormat.getNumberInstance(ModeUtil.getLocale());
        formatter.setMaximumFractionDigits(decimals);
        formatter.setMinimumFractionDigits(decimals);
        formatter.setGroupingUsed(includeComma);
        return formatter.format(num);
    }

}
