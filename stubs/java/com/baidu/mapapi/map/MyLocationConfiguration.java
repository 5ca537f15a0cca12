/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: how the user's
 * position is shown; FOLLOWING keeps the map centred on it.
 */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        FOLLOWING
    }
}
