/*
 * Thin wrappers over android.util.Log. makeLogTag("CameraInterface") gives the tag
 * lansatec_CameraInterface.
 */
package cn.lansatec.util;

import android.util.Log;

public class LogUtils {
    private static final String PREFIX = "lansatec_";

    public static String makeLogTag(String str) {
        return PREFIX + str;
    }

    public static void LOGI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void LOGV(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void LOGW(String tag, String msg) {
        Log.w(tag, msg);
    }
}
