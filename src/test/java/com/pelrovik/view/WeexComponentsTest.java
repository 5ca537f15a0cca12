/*
 * Drives the three Weex components the app registers — map, cloud map and QR code — through
 * `WeexExample`'s `create`, `setAttribute` and `store`, each on a fresh activity. The map tests
 * read state back from the MapView's children. Marker ImageViews are named by content description,
 * with the location marker excluded. The first TextView is the status line, and the location
 * marker's visibility tells whether the position is shown. `drag` simulates a finger pan, and the
 * QR test decodes the rendered bitmap with ZXing.
 */
package com.pelrovik.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelrovik.ServerRule;
import com.pelrovik.wxsx.R;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The three Weex components the app registers at start-up, created and driven as the engine does
 * (see WeexExample), over the Baidu map stand-in and its POI data file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeexComponentsTest {
    /**
     * Set anew by `setUp` before each test, so no test sees another's content view.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void mapShowsPointsThenNearbyToiletsAndATappedOnesDetails() throws Exception {
        // The location is stored before the component is created. The default-centre test shows
        // the outcome without it: no search and no location marker.
        WeexExample.store("location", "{\"city\":\"西安\",\"lat\":34.2657,\"lng\":108.9535}");
        WXComponent<?> map = show("map");
        MapView mapView = map.getHostView().findViewById(R.id.mapView);

        WeexExample.setAttribute(map, "points", "[{\"lat\":34.25,\"lng\":108.94},{\"lat\":34.26,\"lng\":108.95}]");
        assertEquals(2, markers(mapView).size());
        // Status shows the first point to five decimals at zoom 18 once two points are set.
        assertTrue(status(mapView), status(mapView).startsWith("34.25000, 108.94000 · 18级"));

        WeexExample.setAttribute(map, "trafficEnabled", "true");
        WeexExample.setAttribute(map, "keywords", "厕所");
        ((WXMapView) map).showUserLocation();
        // After the keyword and location request, the five search results replace the two points.
        ServerRule.until(() -> markers(mapView).size() == 5);
        // the toilets within 5 km of the stored location, nearest first; the two points are gone
        assertEquals(Arrays.asList("钟楼公共厕所", "鼓楼公共厕所", "大明宫公共厕所", "小寨公共厕所", "大雁塔北广场公厕"),
                markers(mapView));
        // Status moves to the stored location at zoom 17, and the traffic attribute adds its
        // suffix.
        assertEquals("34.26570, 108.95350 · 17级 · 实时路况", status(mapView));
        assertTrue(locationShown(mapView));

        // Index 1 is the second-nearest result, whose tap fills `contentTv` with name and address.
        markerViews(mapView).get(1).performClick();
        ServerRule.until(() -> mapView.findViewById(R.id.contentTv) != null);
        assertEquals("鼓楼公共厕所\n地址：莲湖区北院门1号", ((TextView) mapView.findViewById(R.id.contentTv)).getText().toString());
    }

    @Test
    public void mapSearchKeepsToTheKeywordAndFiveKilometresAroundTheCentreAfterAPan() throws Exception {
        WeexExample.store("location", "{\"city\":\"西安\",\"lat\":34.2657,\"lng\":108.9535}");
        WXComponent<?> map = show("map");
        MapView mapView = map.getHostView().findViewById(R.id.mapView);
        WeexExample.setAttribute(map, "keywords", "充电");
        ServerRule.until(() -> markers(mapView).size() == 2);
        assertEquals(Arrays.asList("南门充电桩", "西大街充电站"), markers(mapView));

        // about 6.6 km west at zoom 17: only the charging station in the high-tech zone is near
        drag(mapView, 6590, 0);
        ServerRule.until(() -> markers(mapView).size() == 1);
        assertEquals(Collections.singletonList("高新区充电站"), markers(mapView));
    }

    @Test
    public void mapWithoutAStoredLocationStaysOnTheDefaultCentreAndSearchesNothing() throws Exception {
        WXComponent<?> map = show("map");
        MapView mapView = map.getHostView().findViewById(R.id.mapView);
        WeexExample.setAttribute(map, "keywords", "停车");
        ((WXMapView) map).showUserLocation();
        // The next assertions are checked only after `ServerRule.until` returns for this
        // condition.
        ServerRule.until(() -> true);
        assertTrue(markers(mapView).isEmpty());
        assertFalse(locationShown(mapView));
        // The regex lets the last decimal vary around the default centre.
        assertTrue(status(mapView), status(mapView).matches("34\\.2657\\d, 108\\.9534\\d · 17级"));
    }

    @Test
    public void cloudMapShowsBikeStationsAroundTheStoredLocationAndAgainAfterAPan() throws Exception {
        WeexExample.store("location", "{\"city\":\"西安\",\"lat\":34.2657,\"lng\":108.9535}");
        WXComponent<?> cloud = show("cloud-map");
        MapView mapView = cloud.getHostView().findViewById(R.id.mapView);
        ServerRule.until(() -> !markers(mapView).isEmpty());
        // 11 stations lie within 10 km; an answer holds the 10 nearest
        List<String> near = markers(mapView);
        assertEquals(10, near.size());
        assertEquals("钟楼公共自行车站", near.get(0));
        assertFalse(near.contains("纺织城公共自行车站"));
        assertTrue(locationShown(mapView));

        // about 10 km east at zoom 16, next to the textile town
        drag(mapView, -5000, 0);
        // The central station dropping out signals that the post-pan search replaced the list.
        ServerRule.until(() -> !markers(mapView).contains("西大街公共自行车站"));
        assertEquals(Arrays.asList("纺织城公共自行车站", "东大街公共自行车站"), markers(mapView).subList(0, 2));

        markerViews(mapView).get(0).performClick();
        assertEquals("纺织城公共自行车站\n地址：灞桥区纺渭路", ((TextView) mapView.findViewById(R.id.contentTv)).getText().toString());
    }

    @Test
    public void qrCodeShowsItsContentAsAQrCode() throws Exception {
        WXComponent<?> qr = show("qrcode");
        // Non-ASCII characters and query symbols check that content survives encoding and decoding
        // unchanged.
        String content = "https://example.org/wxsx?城市=西安&id=42";
        WeexExample.setAttribute(qr, "content", content);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.getHostView().findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(500, bitmap.getWidth());
        int[] pixels = new int[500 * 500];
        // Reads the 500×500 ARGB pixels in the integer form `RGBLuminanceSource` takes.
        bitmap.getPixels(pixels, 0, 500, 0, 0, 500, 500);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 500, pixels)));
        assertEquals(content, new QRCodeReader().decode(binary).getText());
    }

    // ---- helpers ----

    private WXComponent<?> show(String tag) throws Exception {
        WXComponent<?> component = WeexExample.create(activity, tag);
        // A fixed 480×800 size gives the host view real dimensions inside the activity.
        activity.setContentView(component.getHostView(), new ViewGroup.LayoutParams(480, 800));
        return component;
    }

    /** The marker icons on the map, nearest first as the overlays add them. */
    private static List<ImageView> markerViews(MapView mapView) {
        List<ImageView> out = new ArrayList<>();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View v = mapView.getChildAt(i);
            // `String.valueOf` turns a missing description into "null", so views without one are
            // kept.
            if (v instanceof ImageView && !"我的位置".contentEquals(String.valueOf(v.getContentDescription()))) {
                out.add((ImageView) v);
            }
        }
        return out;
    }

    private static List<String> markers(MapView mapView) {
        List<String> out = new ArrayList<>();
        for (ImageView v : markerViews(mapView)) {
            // Same order as `markerViews`, so a name's index matches the view to click.
            out.add(String.valueOf(v.getContentDescription()));
        }
        return out;
    }

    private static boolean locationShown(MapView mapView) {
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View v = mapView.getChildAt(i);
            // The first view with this description decides; no such view counts as not shown.
            if ("我的位置".contentEquals(String.valueOf(v.getContentDescription()))) {
                return v.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    private static String status(MapView mapView) {
        for (int i = 0; i < mapView.getChildCount(); i++) {
            // The first TextView child is taken as the status line; null if the map has none.
            if (mapView.getChildAt(i) instanceof TextView) {
                return ((TextView) mapView.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /** A finger drag across the map by (dx, dy) pixels. */
    private static void drag(View view, float dx, float dy) {
        // Presses at (100,100), then sends ten moves 10 ms apart, each a tenth further, and
        // releases at the end point 120 ms after the press. For dx = 6590 the fifth move is at x =
        // 3395 and the release at x = 6690.
        long t = SystemClock.uptimeMillis();
        float x = 100, y = 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
