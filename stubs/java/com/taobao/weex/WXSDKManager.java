/*
 * Stand-in for the Weex engine (com.taobao.weex), which is not served here: holds the engine's
 * storage, the store behind a page's storage module, once WXSDKEngine.initialize has run.
 */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.appfram.storage.DefaultWXStorage;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private IWXStorageAdapter storageAdapter;

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    synchronized void init(Application application) {
        storageAdapter = new DefaultWXStorage(application);
    }

    public synchronized IWXStorageAdapter getIWXStorageAdapter() {
        if (storageAdapter == null) {
            throw new IllegalStateException("WXSDKEngine.initialize(application) has not been called");
        }
        return storageAdapter;
    }
}
