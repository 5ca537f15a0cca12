/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: the SDK's start-up
 * call; it keeps the application context the searches read their POI data file with.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        StandIn.init(context.getApplicationContext());
    }
}
