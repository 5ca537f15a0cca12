/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: an icon at a place;
 * a tap on it goes to the map's marker click listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, String title) {
        super(map);
        this.position = position;
        this.icon = icon;
        this.title = title;
    }

    LatLng getPosition() {
        return position;
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    String getTitle() {
        return title;
    }
}
