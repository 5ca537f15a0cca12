/*
 * Stand-in for the Weex engine (com.taobao.weex), which is not served here: the engine's store,
 * kept in the app's private preferences file "weex_storage"; answers are delivered on the main
 * thread after the call.
 */
package com.taobao.weex.appfram.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class DefaultWXStorage implements IWXStorageAdapter {
    private final SharedPreferences items;

    public DefaultWXStorage(Context context) {
        items = context.getSharedPreferences("weex_storage", Context.MODE_PRIVATE);
    }

    @Override
    public void setItem(String key, String value, OnResultReceivedListener listener) {
        boolean ok = key != null && value != null;
        if (ok) {
            items.edit().putString(key, value).apply();
        }
        answer(listener, ok, ok ? "undefined" : "invalid_param");
    }

    @Override
    public void getItem(String key, OnResultReceivedListener listener) {
        String value = key == null ? null : items.getString(key, null);
        answer(listener, value != null, value != null ? value : "undefined");
    }

    private static void answer(final OnResultReceivedListener listener, boolean ok, String data) {
        if (listener == null) {
            return;
        }
        final Map<String, Object> result = new HashMap<>();
        result.put("result", ok ? "success" : "failed");
        result.put("data", data);
        new Handler(Looper.getMainLooper()).post(() -> listener.onReceived(result));
    }
}
