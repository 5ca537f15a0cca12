/*
 * Stand-in for the Weex engine (com.taobao.weex), which is not served here: the key/value store
 * pages write through their storage module. Answers arrive as a map with "result" ("success" or
 * "failed") and "data" (the stored text).
 */
package com.taobao.weex.appfram.storage;

import java.util.Map;

public interface IWXStorageAdapter {

    void setItem(String key, String value, OnResultReceivedListener listener);

    void getItem(String key, OnResultReceivedListener listener);

    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }
}
