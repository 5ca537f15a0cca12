/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here. Baidu's map tiles
 * cannot be had, so the map is drawn plainly: a grid that moves with the map, each marker as an
 * icon view at its place (its title as content description; a tap goes to the marker listener),
 * the info window's view above its place, the user's position with its accuracy circle, and a
 * line of text with the centre, the zoom level and "实时路况" while the traffic layer is on.
 * Dragging pans the map (Web Mercator projection, 256 px tiles).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MapView extends ViewGroup {
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final BaiduMap map;
    private final TextView statusText;
    private final ImageView locationView;
    private final Map<Overlay, ImageView> markerViews = new HashMap<>();
    private InfoWindow infoWindow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
        locationView = new ImageView(context);
        locationView.setContentDescription("我的位置");
        locationView.setVisibility(GONE);
        addView(locationView);
        statusText = new TextView(context);
        statusText.setTextColor(Color.BLACK);
        statusText.setBackgroundColor(0xccffffff);
        statusText.setPadding(8, 4, 8, 4);
        addView(statusText);
        update();
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, so pausing and resuming do nothing; the real MapView resumes its map
     * rendering here.
     */
    public void onResume() {
    }

    /**
     * Empty here too, whereas the real MapView pauses its rendering at this call.
     */
    public void onPause() {
    }

    /** After this the map shows nothing and its view is not to be used again. */
    public void onDestroy() {
        destroyed = true;
        removeAllViews();
        markerViews.clear();
        infoWindow = null;
    }

    // ---- from BaiduMap ----

    void update() {
        if (destroyed) {
            return;
        }
        MapStatus s = map.getMapStatus();
        String zoom = s.zoom == Math.floor(s.zoom) ? String.valueOf((int) s.zoom) : String.valueOf(s.zoom);
        statusText.setText(String.format(Locale.US, "%.5f, %.5f · %s级", s.target.latitude, s.target.longitude, zoom)
                + (map.isTrafficEnabled() ? " · 实时路况" : ""));
        MyLocationData location = map.shownLocation();
        if (location != null) {
            MyLocationConfiguration config = map.locationConfiguration();
            if (config != null && config.customMarker != null && !config.customMarker.recycled) {
                locationView.setImageResource(config.customMarker.resId);
            } else {
                ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                dot.getPaint().setColor(0xff2b6fd6);
                dot.setIntrinsicWidth(24);
                dot.setIntrinsicHeight(24);
                locationView.setImageDrawable(dot);
            }
            locationView.setLayoutParams(new Place(new LatLng(location.latitude, location.longitude), 0, true));
            locationView.setVisibility(VISIBLE);
        } else {
            locationView.setVisibility(GONE);
        }
        requestLayout();
        invalidate();
    }

    void added(Overlay overlay) {
        // Only markers get a view here; any other overlay stays in the map's list but is never
        // drawn, unlike the real SDK, which draws its other overlay kinds as well.
        if (destroyed || !(overlay instanceof Marker)) {
            return;
        }
        final Marker marker = (Marker) overlay;
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(marker.getIcon().resId);
        icon.setContentDescription(marker.getTitle());
        icon.setOnClickListener(v -> map.markerClicked(marker));
        markerViews.put(marker, icon);
        addView(icon, indexOfChild(locationView), new Place(marker.getPosition(), 0, false));
    }

    void removed(Overlay overlay) {
        View icon = markerViews.remove(overlay);
        if (icon != null) {
            removeView(icon);
        }
    }

    void showInfoWindow(InfoWindow window) {
        if (destroyed) {
            return;
        }
        if (infoWindow != null) {
            removeView(infoWindow.view);
        }
        infoWindow = window;
        if (window != null && window.view != null && window.position != null) {
            if (window.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            addView(window.view, indexOfChild(statusText), new Place(window.position, window.yOffset, false));
        }
    }

    // ---- projection ----

    private double worldSize() {
        return 256 * Math.pow(2, map.getMapStatus().zoom);
    }

    private static double mercator(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private double screenX(LatLng p) {
        return getWidth() / 2.0 + (p.longitude - map.getMapStatus().target.longitude) / 360 * worldSize();
    }

    private double screenY(LatLng p) {
        return getHeight() / 2.0 + (mercator(map.getMapStatus().target.latitude) - mercator(p.latitude)) / (2 * Math.PI) * worldSize();
    }

    // ---- layout and drawing ----

    static class Place extends LayoutParams {
        final LatLng at;
        final int yOffset;
        final boolean centred;

        Place(LatLng at, int yOffset, boolean centred) {
            super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.at = at;
            this.yOffset = yOffset;
            this.centred = centred;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child.getLayoutParams() instanceof Place) {
                Place place = (Place) child.getLayoutParams();
                int x = (int) Math.round(screenX(place.at)) - w / 2;
                int y = (int) Math.round(screenY(place.at)) + place.yOffset - (place.centred ? h / 2 : h);
                child.layout(x, y, x + w, y + h);
            } else {
                child.layout(0, getHeight() - h, w, getHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xffede9e0);
        if (destroyed) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xffd3cdbf);
        double world = worldSize();
        int step = 128;
        LatLng c = map.getMapStatus().target;
        double ox = getWidth() / 2.0 - ((c.longitude + 180) / 360 * world) % step;
        double oy = getHeight() / 2.0 - ((Math.PI - mercator(c.latitude)) / (2 * Math.PI) * world) % step;
        for (double x = ox % step; x < getWidth(); x += step) {
            canvas.drawLine((float) x, 0, (float) x, getHeight(), paint);
        }
        for (double y = oy % step; y < getHeight(); y += step) {
            canvas.drawLine(0, (float) y, getWidth(), (float) y, paint);
        }
        MyLocationData location = map.shownLocation();
        if (location != null && location.accuracy > 0) {
            LatLng p = new LatLng(location.latitude, location.longitude);
            double metresPerPixel = EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(p.latitude)) / world;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x332b6fd6);
            canvas.drawCircle((float) screenX(p), (float) screenY(p), (float) (location.accuracy / metresPerPixel), paint);
        }
    }

    // ---- panning ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /**
     * Only a one-finger drag that pans is read here; pinch zoom and rotation, which the real map
     * view handles, do nothing, so the zoom changes only through setMapStatus.
     */
    private void track(MotionEvent ev) {
        if (destroyed) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.gestureStart();
                }
                if (dragging) {
                    double world = worldSize();
                    LatLng c = map.getMapStatus().target;
                    double lng = c.longitude + (lastX - ev.getX()) * 360 / world;
                    double m = mercator(c.latitude) - (lastY - ev.getY()) * 2 * Math.PI / world;
                    double lat = Math.toDegrees(2 * Math.atan(Math.exp(m)) - Math.PI / 2);
                    lastX = ev.getX();
                    lastY = ev.getY();
                    map.gestureMove(new LatLng(lat, lng));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.gestureFinish();
                }
                break;
            default:
                break;
        }
    }
}
