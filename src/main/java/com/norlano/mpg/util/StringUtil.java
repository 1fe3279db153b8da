/*
 * Null-tolerant string helpers for building and reading delimited text. isEmpty treats null, blank
 * and the literal "null" as empty, and the token helpers build on it. splitTotokens cuts a string
 * at each delimiter, and the getToken methods read tokens by index, with defaults when the index
 * is past the end.
 */
package com.norlano.mpg.util;

/**
 * Utility for handling String operations
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        // After trimming, "null" counts as empty, so "  null " returns true.
        return str == null || "null".equals(str.trim()) || "".equals(str.trim());
    }


    public static String createToken(String str) {
        if(isEmpty(str)) {
            // Empty input becomes a single space here, while parseStringToken returns "".
            return " ";
          } else {
            return str.trim();
        }
    }

    public static String parseStringToken(String str) {
        if(isEmpty(str)) {
            return "";
          } else {
            return str.trim();
        }
    }

    /**
     * The first pass counts delimiters to size the array: tokens = delimiters + 1. "a,b,,c" with
     * "," gives ["a","b","","c"], and "a," gives ["a",""]. Tokens are not trimmed.
     */
    public static String[] splitTotokens(String modifiableStr, String delimeter) {

        String workingStr = modifiableStr;
        int sizeTokens = 0;

        while(workingStr.contains(delimeter)) {
            sizeTokens++;
            workingStr = workingStr.substring(workingStr.indexOf(delimeter) + delimeter.length());
        }

        sizeTokens++;
        String[] tokens = new String[sizeTokens];
        for (int index = 0; index < sizeTokens; index++) {
            // Once no delimiter remains, the rest of the string is the last token.
            if(modifiableStr.indexOf(delimeter) == -1) {
                tokens[index] = modifiableStr;
                break;
            }
            tokens[index] = modifiableStr.substring(0, modifiableStr
                    .indexOf(delimeter));
            modifiableStr = modifiableStr.substring(modifiableStr
                    .indexOf(delimeter) + delimeter.length());
        }
        return tokens;
      }

    public static String getToken(String[] tokens, int index) {
        String value = null;
        // An index at or past the end returns null instead of throwing.
        if (tokens.length > index) {
          value = tokens[index].trim();
        }
        return value;
      }

    /**
     * A missing token gives 0, but a token that is present and not numeric makes parseDouble throw
     * NumberFormatException.
     */
    public static double getTokenDouble(String[] tokens, int index) {
        String token = getToken(tokens, index);
        double num = 0;
        if (token != null) {
          num = Double.parseDouble(token);
        }
        return num;
      }

    public static int getTokenInteger(String[] tokens, int index) {
        String token = getToken(tokens, index);
        int num = 0;
        if (token != null) {
          num = Integer.parseInt(token);
        }
        return num;
      }
}
