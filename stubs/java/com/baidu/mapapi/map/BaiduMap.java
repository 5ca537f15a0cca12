/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here: the state of one
 * map — its status (centre and zoom), traffic layer, overlays, info window and the user's
 * position layer — which its MapView draws. Status listeners hear of the user's pans; a status
 * set by the app moves the map without telling them.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        /** The reason given to onMapStatusChangeStart(status, reason) for a user's gesture. */
        int REASON_GESTURE = 1;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        view.update();
    }

    boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null || update.status == null) {
            return;
        }
        LatLng target = update.status.target != null ? update.status.target : status.target;
        float zoom = update.status.zoom > 0 ? update.status.zoom : status.zoom;
        status = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.update();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        view.added(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            view.removed(overlay);
        }
    }

    /** Removes every overlay and the info window; the user's position layer stays. */
    public void clear() {
        for (Overlay o : new ArrayList<>(overlays)) {
            removeOverlay(o);
        }
        showInfoWindow(null);
    }

    /** Shows window (replacing the one shown); null hides it. */
    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.showInfoWindow(window);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        follow();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        follow();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        follow();
    }

    /** The position to draw, or null while the layer is off or has no data. */
    MyLocationData shownLocation() {
        return myLocationEnabled ? myLocationData : null;
    }

    MyLocationConfiguration locationConfiguration() {
        return myLocationConfiguration;
    }

    private void follow() {
        if (myLocationEnabled && myLocationData != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            status = new MapStatus(new LatLng(myLocationData.latitude, myLocationData.longitude), status.zoom);
        }
        view.update();
    }

    boolean markerClicked(Marker marker) {
        return markerListener != null && markerListener.onMarkerClick(marker);
    }

    // ---- the user's pan gesture, from MapView ----

    void gestureStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    void gestureMove(LatLng target) {
        status = new MapStatus(target, status.zoom);
        view.update();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void gestureFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }
}
