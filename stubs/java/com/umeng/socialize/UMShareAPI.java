/*
 * Stand-in for UMeng's social SDK (com.umeng.socialize), a sign-in service which is not served
 * here. A platform counts as installed only where the device has that platform's app; the sign-in
 * then answers through the listener (on the main thread, as the service does) with the openid that
 * the platform gives this device's user, and fails where the app is missing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Context context;
    private UMShareConfig config = new UMShareConfig();
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(appPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            if (!isInstall(activity, platform)) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("没有安装" + platform.name()));
                return;
            }
            String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String id = Integer.toHexString((device + "/" + activity.getPackageName() + "/" + platform.name()).hashCode());
            Map<String, String> data = new HashMap<>();
            data.put("openid", prefix(platform) + "-" + id);
            data.put("uid", prefix(platform) + "-uid-" + id);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    /** The package of the platform's own app. */
    private static String appPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "com.tencent.mm";
            case QQ:
                return "com.tencent.mobileqq";
            default:
                return "com.sina.weibo";
        }
    }

    private static String prefix(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "wx";
            case QQ:
                return "qq";
            default:
                return "wb";
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
