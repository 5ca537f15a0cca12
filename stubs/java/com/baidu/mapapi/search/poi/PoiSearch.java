/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: POI search over the
 * places in the stand-in's data file (see com.baidu.mapapi.StandIn). A place matches a keyword when
 * its name or kind contains the keyword or the keyword contains its kind; nearby search keeps the
 * matches within the radius of the centre, in the asked order, one page at a time.
 */
package com.baidu.mapapi.search.poi;

import android.text.TextUtils;

import com.baidu.mapapi.StandIn;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** False (and no answer) when the option lacks a keyword or a centre. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || TextUtils.isEmpty(option.keyword) || option.location == null) {
            return false;
        }
        final LatLng centre = option.location;
        List<PoiInfo> found = new ArrayList<>();
        // Filters the local data file at once on the calling thread and posts only the callback,
        // whereas Baidu's SDK sends the query to its servers and answers later.
        JSONArray all = StandIn.data().optJSONArray("poi");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject p = all.optJSONObject(i);
            String name = p.optString("name");
            String kind = p.optString("kind");
            boolean match = name.contains(option.keyword)
                    || (!kind.isEmpty() && (kind.contains(option.keyword) || option.keyword.contains(kind)));
            if (!match) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.uid = p.optString("uid");
            info.name = name;
            info.address = p.optString("address");
            info.location = new LatLng(p.optDouble("lat"), p.optDouble("lng"));
            if (StandIn.distance(centre, info.location) <= option.radius) {
                found.add(info);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(StandIn.distance(centre, a.location), StandIn.distance(centre, b.location));
                }
            });
        }
        int from = Math.max(0, option.pageNum) * Math.max(1, option.pageCapacity);
        final PoiResult result = new PoiResult();
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois = new ArrayList<>(found.subList(from, Math.min(found.size(), from + Math.max(1, option.pageCapacity))));
        }
        StandIn.onMain(() -> {
            if (!destroyed && listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        if (destroyed || option == null || TextUtils.isEmpty(option.uid)) {
            return false;
        }
        final PoiDetailResult result = new PoiDetailResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        JSONArray all = StandIn.data().optJSONArray("poi");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject p = all.optJSONObject(i);
            if (option.uid.equals(p.optString("uid"))) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.name = p.optString("name");
                result.address = p.optString("address");
                result.location = new LatLng(p.optDouble("lat"), p.optDouble("lng"));
            }
        }
        StandIn.onMain(() -> {
            if (!destroyed && listener != null) {
                listener.onGetPoiDetailResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
