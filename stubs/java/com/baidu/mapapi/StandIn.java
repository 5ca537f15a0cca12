/*
 * Part of the stand-in for the Baidu map SDK (not a class of the real SDK): what its searches
 * share. Baidu's search servers are replaced by a small data file in the app's assets,
 * baidu_poi.json: {"poi":[{uid,name,kind,address,lat,lng}], "geotables":{"id":[{title,address,
 * latitude,longitude}]}}; distances are computed on the sphere, answers arrive on the main thread.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StandIn {
    public static final String DATA_FILE = "baidu_poi.json";
    private static final double EARTH_RADIUS = 6378137.0;

    private static Context context;
    private static JSONObject data;

    private StandIn() {
    }

    static synchronized void init(Context appContext) {
        context = appContext;
    }

    /** The data file; SDKInitializer.initialize must have run, as with the real SDK. */
    public static synchronized JSONObject data() {
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize(context) has not been called");
        }
        if (data == null) {
            try (InputStream in = context.getAssets().open(DATA_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                data = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            }
        }
        return data;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double dLat = la2 - la1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
