/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: a nearby search in
 * a cloud table — the key, the table, the radius in metres and the centre as "lng,lat".
 */
package com.baidu.mapapi.cloud;

public class NearbySearchInfo {
    public String ak;
    public int geoTableId;
    public int radius = 1000;
    public String location;
}
