/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: a change of the
 * map's status; what the new status leaves out (no centre, no zoom) stays as it was.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
