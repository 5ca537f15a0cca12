/*
 * Handles taps on result markers: the tapped index selects an entry from the inherited result
 * list, and that entry's uid is sent as a detail query through the inherited search object. Both
 * constructors only forward to the parent.
 */
package com.pelrovik.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.orhanobut.logger.Logger;

/**
 * 功能：创建POI覆盖物
 */
public class MyPoiOverlay extends PoiOverlay {

    public MyPoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public MyPoiOverlay(BaiduMap baiduMap, BitmapDescriptor markerIcon) {
        super(baiduMap, markerIcon);
    }

    /**
     * 功能：点击Item时调用
     * 步骤：
     * 1.获取POI的唯一ID
     * 2.根据ID搜索该POI的详细地址
     */
    @Override
    public boolean onPoiClick(int index) {
        super.onPoiClick(index);
        Logger.d("【onPoiClick】："+index);
        // If either inherited field is unset, no query is sent, but the tap is still reported as
        // handled.
        if (mPoiResult != null) {
            String uid = mPoiResult.getAllPoi().get(index).uid;
            if(mPoiSearch!=null){
                mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(uid));
            }
        }
        return true;
    }

}
