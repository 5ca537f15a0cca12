/*
 * Holds a longitude, latitude and city name, with fixed fallback values for any that are unset.
 * correct() patches an existing object in place, while getXianInstance() builds a new object
 * already holding the same fallbacks.
 */
package com.pelrovik.common.vo;

import android.text.TextUtils;


public class LocationBase {
    public double lng;
    public double lat;
    public String city;

    /**
     * Each field is checked on its own, so a partly filled object keeps its real values; a
     * coordinate of exactly 0 counts as unset and is replaced.
     */
    public void correct() {

        // TextUtils.isEmpty treats both null and the empty string as missing.
        if (TextUtils.isEmpty(city)) {
            city = "西安";
        }
        if(lat == 0) {
            lat = 34.265725;
        }
        if(lng == 0) {
            lng = 108.953460;
        }
    }

    public static LocationBase getXianInstance() {
        LocationBase base = new LocationBase();
        base.city = "西安";
        base.lat = 34.265725;
        base.lng = 108.953460;
        return base;
    }
}
