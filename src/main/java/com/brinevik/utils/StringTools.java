/*
 * True when the string is null or has no characters.
 */
package com.brinevik.utils;

public class StringTools {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
