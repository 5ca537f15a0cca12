/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: asks for one POI's
 * details by its uid.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String uid;

    public PoiDetailSearchOption poiUid(String uid) {
        this.uid = uid;
        return this;
    }
}
