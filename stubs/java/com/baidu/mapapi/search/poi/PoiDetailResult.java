/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: one POI's details.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    public String name;
    public String address;
    public LatLng location;
}
