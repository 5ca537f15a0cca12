package com.pelrovik.view;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.pelrovik.wxsx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a cloud search's rows as markers, one per row in the result's order, and turns a tap on a
 * marker into onPoiClick(index of that row). Set it as the map's marker click listener.
 */
public class CloudOverlay implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    private final BitmapDescriptor markerIcon;
    protected CloudSearchResult cloudResult;
    private final List<Overlay> markers = new ArrayList<>();

    public CloudOverlay(BaiduMap baiduMap) {
        this(baiduMap, BitmapDescriptorFactory.fromResource(R.drawable.ic_bike));
    }

    public CloudOverlay(BaiduMap baiduMap, BitmapDescriptor markerIcon) {
        this.mBaiduMap = baiduMap;
        this.markerIcon = markerIcon;
    }

    public void setData(CloudSearchResult result) {
        this.cloudResult = result;
    }

    /** Replaces this overlay's markers with the current result's rows. */
    public void addToMap() {
        removeFromMap();
        if (cloudResult == null || cloudResult.poiList == null) {
            return;
        }
        for (CloudPoiInfo poi : cloudResult.poiList) {
            markers.add(mBaiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(poi.latitude, poi.longitude)).icon(markerIcon).title(poi.title)));
        }
    }

    public void removeFromMap() {
        for (Overlay marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * A tap on the row at index; true when handled.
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
