/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
