/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: converts a
 * Baidu BD09 point to the GCJ-02 system other map apps use, by the published conversion formula.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        /** Baidu's own latitude/longitude; converted to GCJ-02. */
        BD09LL
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** Null when no point or source system was given. */
    public LatLng convert() {
        if (coord == null || from == null) {
            return null;
        }
        double x = coord.longitude - 0.0065;
        double y = coord.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
