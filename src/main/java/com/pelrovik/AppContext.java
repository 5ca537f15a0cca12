/*
 * Keeps the running application in a static field during onCreate, so getInstance and the two
 * static toast methods can reach an application context from anywhere. onCreate also starts the
 * logger, the app config, the Baidu map SDK and the Weex engine. It then registers three custom
 * views as Weex components under the tags "map", "cloud-map" and "qrcode".
 */
package com.pelrovik;

import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.BaseApplication;
import com.pelrovik.view.WXMapCloudView;
import com.pelrovik.view.WXMapView;
import com.pelrovik.view.WXQRCodeView;
import com.taobao.weex.WXSDKEngine;

/**
 * The application: runs the start-up work (AppConfig, the log adapter) and shows toasts.
 */
public class AppContext extends BaseApplication {
    /**
     * Null until onCreate has run; both toast methods pass it as the Context, so they can only be
     * used after that.
     */
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        AppConfig.init(this);
        SDKInitializer.initialize(this);
        WXSDKEngine.initialize(this);
        WXSDKEngine.registerComponent("map", WXMapView.class);
        WXSDKEngine.registerComponent("cloud-map", WXMapCloudView.class);
        WXSDKEngine.registerComponent("qrcode", WXQRCodeView.class);
    }

    public static void toast(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(int resId) {
        Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
    }
}
