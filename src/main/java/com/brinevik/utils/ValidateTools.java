package com.brinevik.utils;

public class ValidateTools {
    /** True for a non-empty string of the digits 0-9 only. */
    public static boolean isNumOnly(String s) {
        return s != null && s.matches("[0-9]+");
    }
}
