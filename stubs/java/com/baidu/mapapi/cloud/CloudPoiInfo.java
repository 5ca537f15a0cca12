/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: one row of a
 * cloud (LBS) table.
 */
package com.baidu.mapapi.cloud;

public class CloudPoiInfo {
    public String title;
    public String address;
    public double latitude;
    public double longitude;

    @Override
    public String toString() {
        return title + " (" + address + ")";
    }
}
