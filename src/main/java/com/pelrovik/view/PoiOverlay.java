package com.pelrovik.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pelrovik.wxsx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a POI search's places as markers, one per place in the result's order, and turns a tap on
 * a marker into onPoiClick(index of that place). Set it as the map's marker click listener.
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    private final BitmapDescriptor markerIcon;
    protected PoiResult mPoiResult;
    /** The search the result came from; subclasses ask it for a place's details. */
    protected PoiSearch mPoiSearch;
    private final List<Overlay> markers = new ArrayList<>();

    public PoiOverlay(BaiduMap baiduMap) {
        this(baiduMap, BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
    }

    public PoiOverlay(BaiduMap baiduMap, BitmapDescriptor markerIcon) {
        this.mBaiduMap = baiduMap;
        this.markerIcon = markerIcon;
    }

    public void setData(PoiResult poiResult) {
        this.mPoiResult = poiResult;
    }

    /** Replaces this overlay's markers with the current result's places. */
    public void addToMap() {
        removeFromMap();
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return;
        }
        for (PoiInfo poi : mPoiResult.getAllPoi()) {
            markers.add(mBaiduMap.addOverlay(new MarkerOptions()
                    .position(poi.location).icon(markerIcon).title(poi.name)));
        }
    }

    public void removeFromMap() {
        for (Overlay marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * A tap on the place at index; true when handled.
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = markers.indexOf(marker);
        return index >= 0 && onPoiClick(index);
    }
}
