/*
 * Checks form input (blank text, mobile numbers, names, ID-card numbers) and formats timestamps.
 */
package com.pelrovik.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Eleven digits, starting with 1 followed by a digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    public static boolean isEmpty(String s) {
        // Whitespace-only counts as empty, so "  " is empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * With no arguments the loop never runs and the result is true.
     */
    public static boolean isAllNotEmpty(String... values) {
        for (String v : values) {
            if (isEmpty(v)) return false;
        }
        return true;
    }

    public static boolean isMobileNO(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    /** A name in Chinese characters, 2 to 20 long. */
    public static boolean isLegalName(String s) {
        return s != null && NAME.matcher(s).matches();
    }

    /** An 18-character ID-card number whose last character is its check digit. */
    public static boolean isLegalId(String s) {
        if (s == null || !s.matches("^\\d{17}[\\dXx]$")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes ID_CHECK: remainder 0 expects '1', 2 expects 'X' and 10
        // expects '2'. A lower-case x passes through toUpperCase.
        return Character.toUpperCase(s.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }

    public static String getDateString(long millis) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. It uses the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
