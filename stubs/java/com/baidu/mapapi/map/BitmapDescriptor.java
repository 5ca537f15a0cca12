/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: an icon for the
 * map, an app drawable drawn by the map view; once recycled it is no longer drawn.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resId;
    boolean recycled;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
        recycled = true;
    }
}
