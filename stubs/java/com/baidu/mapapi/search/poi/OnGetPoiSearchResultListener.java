/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: receives a POI
 * search's answers.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
