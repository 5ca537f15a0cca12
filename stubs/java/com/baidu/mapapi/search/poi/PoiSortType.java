/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: the order of a
 * nearby search's results.
 */
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}
