/*
 * A string of whitespace, such as "  ", counts as empty, as null does.
 */
package cn.lansatec.util;

public class NullUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
