/*
 * Extends LocationBase with a lazily built Baidu LatLng, and offers a factory that copies city,
 * lat and lng from the getXianInstance base object.
 */
package com.pelrovik.vo;

import com.pelrovik.common.vo.LocationBase;
import com.baidu.mapapi.model.LatLng;

public class Location extends LocationBase {
    private LatLng latLng;

    public LatLng getLatLng() {
        // The LatLng is built once from lat and lng and then cached, so later changes to those
        // fields do not reach it.
        if (latLng == null) {
            latLng = new LatLng(lat, lng);
        }

        return latLng;
    }

    public static Location getXian() {
        final LocationBase xian = LocationBase.getXianInstance();
        final Location location = new Location();
        location.city = xian.city;
        location.lat = xian.lat;
        location.lng = xian.lng;
        return location;
    }
}
