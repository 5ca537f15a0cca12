/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: one place found by
 * a POI search.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public LatLng location;

    @Override
    public String toString() {
        return name + " (" + address + ")";
    }
}
