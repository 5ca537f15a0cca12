/*
 * Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which is not served here: the
 * service a version check runs in. It asks the request URL (GET, with the installed version code
 * as parameter "versionCode") with the served okhttp and hands the answer's text to onResponses
 * on the main thread; showVersionDialog opens the update dialog, which downloads the APK.
 */
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AVersionService extends Service {
    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";
    private static final String TAG = "AVersionService";

    static final OkHttpClient CLIENT = new OkHttpClient();

    protected VersionParams versionParams;

    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        versionParams = intent == null ? null : (VersionParams) intent.getSerializableExtra(VERSION_PARAMS_KEY);
        HttpUrl url = versionParams == null ? null : HttpUrl.parse(versionParams.getRequestUrl());
        if (url == null) {
            Log.e(TAG, "no request url to check");
            stopSelf();
            return START_NOT_STICKY;
        }
        url = url.newBuilder().addQueryParameter("versionCode", String.valueOf(versionCode())).build();
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "version check failed", e);
                main.post(() -> stopSelf());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String body = response.body().string();
                    main.post(() -> {
                        onResponses(AVersionService.this, body);
                        stopSelf();
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
        return START_NOT_STICKY;
    }

    /** Opens the update dialog; its confirm button downloads the APK at downloadUrl. */
    public void showVersionDialog(String downloadUrl, String title, String updateMsg) {
        Intent intent = new Intent(this, VersionDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(VersionDialogActivity.URL, downloadUrl);
        intent.putExtra(VersionDialogActivity.TITLE, title);
        intent.putExtra(VersionDialogActivity.MESSAGE, updateMsg);
        intent.putExtra(VERSION_PARAMS_KEY, versionParams);
        startActivity(intent);
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
