/*
 * Shows a Baidu map that centres on a stored user location and marks the LBS cloud points near the
 * map centre. The map is first centred on Location.getXian(); a location stored under the Weex
 * storage key "location" then recentres it, shows the user marker and searches around it. Each
 * time a map move finishes, a nearby search runs around the new centre, and its listener redraws
 * the overlay when there are results. Marker taps go to MyCloudOverlay, which opens an info
 * window. The host has to forward resume, pause and destroy to the matching onActivity methods;
 * destroy also releases the shared CloudManager and recycles both icons.
 */
package com.pelrovik.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelrovik.AppContext;
import com.pelrovik.vo.Location;
import com.pelrovik.wxsx.R;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;

import java.util.Map;

public class WXMapCloudLayout extends LinearLayout {

    private BaiduMap mBaiduMap;
    private MapView mapView;
    /**
     * Field initializers run before any constructor body, so both icons exist by the time init
     * uses them.
     */
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.arrow);                      //定位图标的样式
    BitmapDescriptor poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_bike);                                  //检索结果标注的样式
    private CloudOverlay cloudOverlay;
    private Location location;

    public WXMapCloudLayout(Context context) {
        super(context);
        init(context);
    }

    public WXMapCloudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WXMapCloudLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so each instance registers its own map listeners and its own
     * CloudManager listener.
     */
    private void init(Context context){
        inflate(context, R.layout.layout_map_view, this);
        mapView = (MapView)findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Each finished pan or zoom searches around the new centre, so moving the map
                // keeps refreshing the points.
                searchCityCloud(mapStatus.target);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });

        // A fixed starting centre at zoom 16, used until the stored location arrives.
        setUserMapCenter(Location.getXian().getLatLng(), 16);
        // 初始化云搜索模块，注册检索监听者
        CloudManager.getInstance().init();
        // 设置地图覆盖物类
        cloudOverlay = new MyCloudOverlay(mBaiduMap, poiIcon);
        // 注册地图覆盖物点击事件
        mBaiduMap.setOnMarkerClickListener(cloudOverlay);

        CloudManager.getInstance().registerListener(new CloudListener() {
            @Override
            public void onGetSearchResult(CloudSearchResult result, int error) {
                // Only a non-empty result clears the map and redraws it, so an empty or failed
                // search leaves the previous markers shown; clear() also removes the user-location
                // layer data and any open info window.
                if (result != null && result.poiList != null && result.poiList.size() > 0) {
                    mBaiduMap.clear();
                    cloudOverlay.setData(result);
                    cloudOverlay.addToMap();
                }
            }

            @Override
            public void onGetDetailSearchResult(DetailSearchResult result, int error) {
                // Shows the point's title, or the status code when the detail has no point.
                if (result != null) {
                    if (result.poiInfo != null) {
                        AppContext.toast(result.poiInfo.title);
                    } else {
                        AppContext.toast(String.valueOf(result.status));
                    }

                }
            }

            @Override
            public void onGetCloudRgcResult(com.baidu.mapapi.cloud.CloudRgcResult cloudRgcResult, int i) {
                cloudRgcResult.toString();
            }
        });

        initMapCenter();
    }

    // 覆盖物点击层
    class MyCloudOverlay extends CloudOverlay {

        public MyCloudOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        public MyCloudOverlay(BaiduMap baiduMap, BitmapDescriptor bitmapDescriptor) {
            super(baiduMap, bitmapDescriptor);
        }

        /**
         * i is the index into the current result's poiList; a latitude of exactly 0 counts as
         * having no position, so the tap is not handled and false is returned.
         */
        @Override
        public boolean onPoiClick(int i) {
            CloudPoiInfo cloudPoiInfo = cloudResult.poiList.get(i);
            if (cloudPoiInfo.latitude == 0)
                return false;
            // 使用自定义弹框样式
            View view = LayoutInflater.from(getContext()).inflate(R.layout.map_info_window, null);
            TextView contentTv = view.findViewById(R.id.contentTv);
            LatLng latLng = new LatLng(cloudPoiInfo.latitude, cloudPoiInfo.longitude);
            contentTv.setText(cloudPoiInfo.title + "\n地址：" + cloudPoiInfo.address);
            // The -80 offset places the window 80 pixels above the marker's point, with the title
            // on one line and the address on the next.
            InfoWindow mInfoWindow = new InfoWindow(view, latLng, -80);
            mBaiduMap.showInfoWindow(mInfoWindow);
            return true;
        }
    }

    /**
     * 发起周边检索
     */
    public void searchCityCloud(LatLng latLng) {
        // 检索参数实例化
        NearbySearchInfo nearbySearchInfo = new NearbySearchInfo();
        // 设置申请到的ak
        nearbySearchInfo.ak = "YOUR_BAIDU_MAP_AK";
        // 设置需要检索的数据表ID
        nearbySearchInfo.geoTableId = 189052;
        // 设置检索半径
        nearbySearchInfo.radius = 10000;
        // 设置中心点
        nearbySearchInfo.location = latLng.longitude + "," + latLng.latitude;
        // 发起周边检索
        CloudManager.getInstance().nearbySearch(nearbySearchInfo);
    }

    /**
     * Reads asynchronously; when the "result" entry is "success", the JSON under "data" becomes a
     * Location, which is passed through correct() and then used to recentre the map, draw the user
     * marker and search nearby, in that order. Any other result keeps the default centre.
     */
    private void initMapCenter(){
        WXSDKManager.getInstance().getIWXStorageAdapter().getItem("location", new IWXStorageAdapter.OnResultReceivedListener() {
            @Override
            public void onReceived(Map<String, Object> result) {
                if("success".equals(result.get("result").toString())){
                    String temp = result.get("data").toString();
                    location = JSON.parseObject(temp, Location.class);
                    location.correct();
                    setUserMapCenter(location.getLatLng(), 16);
                    setUserLocation(location.getLatLng());
                    searchCityCloud(location.getLatLng());
                }
            }
        });

    }

    /**
     * Draws the user's position with a 300 accuracy radius, the arrow icon and FOLLOWING mode, so
     * the map follows that position.
     */
    private void setUserLocation(LatLng ll){

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 构造定位数据
        com.baidu.mapapi.map.MyLocationData locData = new com.baidu.mapapi.map.MyLocationData.Builder()
                .accuracy(300) // 定位精度
                .latitude(ll.latitude).longitude(ll.longitude).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        //设置定位图标
        com.baidu.mapapi.map.MyLocationConfiguration.LocationMode mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.FOLLOWING;
        com.baidu.mapapi.map.MyLocationConfiguration config = new com.baidu.mapapi.map.MyLocationConfiguration(
                mCurrentMode,
                true,
                mCurrentMarker);
        mBaiduMap.setMyLocationConfiguration(config);
    }

    /**
     * Moves the map to cenpt at zoom level fLevel in a single step with no animation.
     */
    private void setUserMapCenter(LatLng cenpt,int fLevel){
        //定义地图状态
        com.baidu.mapapi.map.MapStatus mMapStatus = new com.baidu.mapapi.map.MapStatus.Builder().target(cenpt).zoom(fLevel).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        com.baidu.mapapi.map.MapStatusUpdate mMapStatusUpdate = com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    public void onActivityResume(){
        mapView.onResume();
    }

    public void onActivityPause(){
        mapView.onPause();
    }

    /**
     * After this the MapView, the CloudManager singleton and both icons are released, so the
     * layout cannot be used again.
     */
    public void onActivityDestroy(){
        mapView.onDestroy();
        CloudManager.getInstance().destroy();
        //回收 bitmap 资源
        poiIcon.recycle();
        mCurrentMarker.recycle();
    }
}
