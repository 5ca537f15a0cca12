/*
 * Wraps a Baidu MapView that centers the map, drops batches of markers, shows the user's stored
 * position and runs nearby keyword searches for points of interest. Construction inflates the
 * layout and centers on Location.getXian() at zoom 17. It then asynchronously reads the "location"
 * item from the Weex storage adapter, and that callback fills `location` and replays any
 * showUserLocation request or keyword search made before it arrived. Once `keywords` is set, each
 * finished map move reruns the search around the new center, and results are redrawn in
 * poiListener. The host must forward resume, pause and destroy to the onActivity methods.
 */
package com.pelrovik.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelrovik.vo.Location;
import com.pelrovik.wxsx.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.orhanobut.logger.Logger;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 百度地图
 *
 */

public class WXMapViewLayout extends LinearLayout {
    /**
     * Set once in init from the inflated layout; every later map call goes through mBaiduMap,
     * taken from this view.
     */
    private MapView mapView;
    private BaiduMap mBaiduMap;

    /**
     * Stays null until the first search, so onActivityDestroy checks it before destroying.
     */
    private PoiSearch mPoiSearch;

    /**
     * Marker image for addPoints; recycled in onActivityDestroy together with the other two
     * descriptors.
     */
    BitmapDescriptor blueMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
    /**
     * Marker image handed to each new result overlay; poiSearch(String) may replace it according
     * to the keyword.
     */
    BitmapDescriptor poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    //定位图标
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.arrow);

    /**
     * Set when showUserLocation runs before the stored location has loaded, so the storage
     * callback can replay the request.
     */
    private boolean isShowUserLocation;
    /**
     * Null until the storage callback succeeds; while null, user-location and keyword-search calls
     * are deferred.
     */
    private Location location;

    /**
     * Last searched keyword; while non-empty, every finished map move repeats the search at the
     * new center.
     */
    String keywords;
    /**
     * Still false when init reads it, because init runs from the constructor before any setter can
     * be called.
     */
    private boolean trafficEnabled;

    public WXMapViewLayout(Context context) {
        super(context);
        init(context);
    }

    public WXMapViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WXMapViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the flag and applies it at once, since the map already exists after construction.
     */
    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
        if (mBaiduMap != null) {
            mBaiduMap.setTrafficEnabled(this.trafficEnabled);
        }
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_map_view, this);
        mapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setTrafficEnabled(trafficEnabled);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Fires after a pan or zoom settles, and also after programmatic moves such as
            // setUserMapCenter, so an active search follows the visible center.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (!TextUtils.isEmpty(keywords)) {
                    poiSearch(mapStatus.target, keywords);
                }
            }
        });
        // Temporary center shown until the stored location, if any, arrives.
        setUserMapCenter(Location.getXian().getLatLng(), 17);
        initMapCenter();
    }

    private void initMapCenter() {
        IWXStorageAdapter adapter = WXSDKManager.getInstance().getIWXStorageAdapter();
        // The result comes back in a callback, so `location` may still be null right after
        // construction.
        adapter.getItem("location", new IWXStorageAdapter.OnResultReceivedListener() {
            @Override
            public void onReceived(Map<String, Object> map) {
                // Only a "success" result is used; any other result leaves `location` null and
                // deferred requests pending.
                if ("success".equals(map.get("result").toString())) {
                    String jsonString = map.get("data").toString();
                    WXMapViewLayout.this.location = JSON.parseObject(jsonString, Location.class);
                    WXMapViewLayout.this.location.correct();
                    // Replays a showUserLocation call that returned early because the location was
                    // not loaded yet.
                    if (isShowUserLocation) {
                        //显示用户的位置
                        WXMapViewLayout.this.showUserLocation();
                    }
                    // Replays a keyword search stored by poiSearch(String) while the location was
                    // missing.
                    if (!TextUtils.isEmpty(keywords)) {
                        poiSearch(WXMapViewLayout.this.location.getLatLng(), keywords);
                    }
                }
            }
        });
    }

    /**
     * 在地图上面添加点
     *
     * @param locationArray [{"lat":34.100000,"lng":108.90000},{"lat":34.222000,"lng":109.14400}]
     */
    public void addPoints(JSONArray locationArray) {
        // Markers are added on top of existing overlays without clearing them, and the map centers
        // on the first entry at zoom 18. With the two points in the example above, the map centers
        // on (34.1, 108.9) and two markers are drawn. Coordinates are read as strings and parsed
        // with Double.valueOf, so a non-numeric value throws NumberFormatException. An empty array
        // leaves the center unchanged.
        List<OverlayOptions> options = new ArrayList<>();
        for (int i = 0; i < locationArray.size(); i++) {
            JSONObject object = locationArray.getJSONObject(i);
            double latitude = Double.valueOf(object.getString("lat"));
            double longitude = Double.valueOf(object.getString("lng"));
            LatLng point = new LatLng(latitude, longitude);
            options.add(new MarkerOptions().position(point).icon(blueMarkerIcon));
            if (i == 0) {
                setUserMapCenter(point, 18);
            }
        }
        Logger.d("【地图批量打点】" + options);
        mBaiduMap.addOverlays(options);
    }

    /**
     * 定位到用户的位置
     */
    public void showUserLocation() {
        // Remembers the request instead of acting on it; initMapCenter calls back here once the
        // location loads.
        if (location == null) {
            isShowUserLocation = true;
            return;
        }

        setUserMapCenter(location.getLatLng(), 17);
        LatLng point = location.getLatLng();

        // FOLLOWING mode keeps the map tracking the location point set below.
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(300)
                .latitude(point.latitude).longitude(point.longitude).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
        MyLocationConfiguration config = new MyLocationConfiguration(
                mCurrentMode,
                true,
                mCurrentMarker);
        // The configuration enables direction information and uses the arrow icon instead of the
        // default location marker.
        mBaiduMap.setMyLocationConfiguration(config);
    }

    /**
     * 设置当前地图的中心点
     *
     * @param point
     */
    private void setUserMapCenter(LatLng point, int zoom) {
        // Applies the new target and zoom right away through setMapStatus. This also triggers
        // onMapStatusChangeFinish and therefore a repeat search if keywords are set.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(zoom)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 当前poi搜索
     *
     * @param keywords
     */
    public void poiSearch(String keywords) {
        // Kept even when no location is known yet, so the storage callback or the next map move
        // can run the search later.
        this.keywords = keywords;

        // Icon choice is a substring match, checked in this order. For example, "附近停车场" contains
        // "停车" and gets the parking icon. A keyword with no match keeps whatever icon was chosen
        // before.
        if (keywords.contains("厕所")) {
            poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_wc);
        } else if (keywords.contains("充电")) {
            poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_charging_posts);
        } else if (keywords.contains("停车")) {
            poiIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_park);
        }

        if (location != null)
            poiSearch(location.getLatLng(), keywords);
    }

    /**
     * 当前poi搜索
     *
     * @param point
     * @param keywords
     */
    public void poiSearch(LatLng point, String keywords) {
        // A null point falls back to a fixed coordinate pair so the search can still run.
        if (point == null)
            point = new LatLng(34.223, 108.952);
        this.keywords = keywords;
        // One searcher is made on the first search and reused by the later ones; onActivityDestroy
        // destroys it.
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        }

        // Asks for the first page of up to 30 results within a radius of 5000, nearest first.
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .keyword(keywords)
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(point)
                .radius(5000)
                .pageCapacity(30)
                .pageNum(0);
        // Asynchronous; results are delivered to poiListener.
        mPoiSearch.searchNearby(option);
    }

    /**
     * 百度云检索回调
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            Logger.d("获取POI检索结果：" + poiResult);
            // A null or not-found result returns early and keeps the markers already drawn; error
            // codes other than NO_ERROR are ignored as well.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Removes every overlay drawn so far, including any addPoints markers, before
                // drawing the new results.
                mBaiduMap.clear();
                PoiOverlay poiOverlay = new MyPoiOverlay(mBaiduMap, poiIcon);
                // The overlay receives the shared searcher and becomes the marker click listener,
                // replacing any earlier one.
                poiOverlay.mPoiSearch = mPoiSearch;
                mBaiduMap.setOnMarkerClickListener(poiOverlay);
                poiOverlay.setData(poiResult);
                poiOverlay.addToMap();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Detail results with any error are dropped without showing a window.
            if (poiDetailResult == null || poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.map_info_window, null);
            TextView textView = view.findViewById(R.id.contentTv);
            textView.setText(poiDetailResult.name + "\n地址：" + poiDetailResult.address);

            // Anchors the window at the point's location with a vertical offset of -80.
            InfoWindow window = new InfoWindow(view, poiDetailResult.location, -80);
            mBaiduMap.showInfoWindow(window);
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * The host must forward its lifecycle to the MapView through these three methods.
     */
    public void onActivityResume() {
        mapView.onResume();
    }

    public void onActivityPause() {
        mapView.onPause();
    }

    public void onActivityDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // Null if no search was ever started.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        //回收
        blueMarkerIcon.recycle();
        // Recycles only the icon currently held in this field.
        poiIcon.recycle();
        mCurrentMarker.recycle();
    }

}
