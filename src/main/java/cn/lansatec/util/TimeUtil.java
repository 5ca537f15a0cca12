/*
 * One shared static stopwatch, so overlapping timings overwrite each other's start.
 */
package cn.lansatec.util;

public class TimeUtil {
    private static long start;

    public static void timeSpanStart() {
        start = System.currentTimeMillis();
    }

    /**
     * Milliseconds since the last timeSpanStart.
     */
    public static long timeSpanEnd() {
        return System.currentTimeMillis() - start;
    }
}
