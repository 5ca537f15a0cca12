/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: a point in
 * Baidu's BD09 latitude/longitude.
 */
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
