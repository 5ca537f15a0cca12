/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: what an overlay
 * added to the map is made from.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay create(BaiduMap map);
}
