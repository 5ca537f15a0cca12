/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: nearby search in
 * the cloud tables of the stand-in's data file (see com.baidu.mapapi.StandIn). A search needs
 * init(), a key and a known table; it answers the rows within the radius of the centre, nearest
 * first, at most PAGE_SIZE of them, to the registered listener on the main thread. destroy() drops
 * the listener, and searches need init() again.
 */
package com.baidu.mapapi.cloud;

import android.text.TextUtils;

import com.baidu.mapapi.StandIn;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudManager {
    /** Rows in one answer. */
    private static final int PAGE_SIZE = 10;
    /** Statuses: the key is missing, the parameters are wrong. */
    private static final int STATUS_NO_AK = 101;
    private static final int STATUS_BAD_PARAMS = 2;

    private static final CloudManager INSTANCE = new CloudManager();
    private boolean ready;
    private CloudListener listener;

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        ready = true;
    }

    public void registerListener(CloudListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    public boolean nearbySearch(NearbySearchInfo info) {
        if (!ready || info == null) {
            return false;
        }
        final CloudSearchResult result = new CloudSearchResult();
        final LatLng centre = parse(info.location);
        JSONArray table = StandIn.data().optJSONObject("geotables") == null ? null
                : StandIn.data().optJSONObject("geotables").optJSONArray(String.valueOf(info.geoTableId));
        if (TextUtils.isEmpty(info.ak)) {
            result.status = STATUS_NO_AK;
        } else if (centre == null || table == null || info.radius <= 0) {
            result.status = STATUS_BAD_PARAMS;
        } else {
            final List<Double> distances = new ArrayList<>();
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < table.length(); i++) {
                JSONObject row = table.optJSONObject(i);
                double d = StandIn.distance(centre, new LatLng(row.optDouble("latitude"), row.optDouble("longitude")));
                distances.add(d);
                if (d <= info.radius) {
                    order.add(i);
                }
            }
            Collections.sort(order, (a, b) -> Double.compare(distances.get(a), distances.get(b)));
            for (int i = 0; i < order.size() && i < PAGE_SIZE; i++) {
                JSONObject row = table.optJSONObject(order.get(i));
                CloudPoiInfo poi = new CloudPoiInfo();
                poi.title = row.optString("title");
                poi.address = row.optString("address");
                poi.latitude = row.optDouble("latitude");
                poi.longitude = row.optDouble("longitude");
                result.poiList.add(poi);
            }
        }
        StandIn.onMain(() -> {
            if (listener != null) {
                listener.onGetSearchResult(result, result.status);
            }
        });
        return true;
    }

    private static LatLng parse(String lngLat) {
        if (lngLat == null) {
            return null;
        }
        String[] parts = lngLat.split(",");
        try {
            return parts.length == 2 ? new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim())) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
