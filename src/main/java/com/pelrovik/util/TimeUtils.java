package com.pelrovik.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times for the screens.
 */
public class TimeUtils {

    /** Now, in the given SimpleDateFormat pattern, e.g. "HH" gives "09", "MM-dd" gives "03-18". */
    public static String getNowDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
