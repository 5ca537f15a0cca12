/*
 * Passes debug and info messages with their tag straight to android.util.Log.
 */
package com.brinevik.logs;

import android.util.Log;

public class Logs {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
