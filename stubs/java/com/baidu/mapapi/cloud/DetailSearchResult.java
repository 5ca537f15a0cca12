/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: one cloud row's
 * details (the app asks for none).
 */
package com.baidu.mapapi.cloud;

public class DetailSearchResult {
    public int status;
    public CloudPoiInfo poiInfo;
}
