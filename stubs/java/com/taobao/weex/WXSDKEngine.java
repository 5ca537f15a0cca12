/*
 * Stand-in for the Weex engine (com.taobao.weex), which is not served here: the engine's start-up
 * and the registry of native components by the tag name pages use. The engine creates a
 * registered component when a page names its tag.
 */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.ui.component.WXComponent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new LinkedHashMap<>();

    public static void initialize(Application application) {
        WXSDKManager.getInstance().init(application);
    }

    public static synchronized boolean registerComponent(String type, Class<? extends WXComponent> clazz) {
        if (type == null || clazz == null) {
            return false;
        }
        COMPONENTS.put(type, clazz);
        return true;
    }

    /** The engine's side: the registered components, by tag name. */
    public static synchronized Map<String, Class<? extends WXComponent>> getComponents() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(COMPONENTS));
    }
}
