/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: one page of a POI
 * search's places (null when nothing was found).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> pois;

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    @Override
    public String toString() {
        return "PoiResult{" + error + ", " + pois + "}";
    }
}
