/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: a cloud search's
 * answer: status 0 and the rows found, nearest first, or another status and no rows.
 */
package com.baidu.mapapi.cloud;

import java.util.ArrayList;
import java.util.List;

public class CloudSearchResult {
    int status;
    public List<CloudPoiInfo> poiList = new ArrayList<>();
}
