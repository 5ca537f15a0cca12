/*
 * Stand-in for the Weex engine (com.taobao.weex), which is not served here: a native component.
 * The engine constructs it for a page node, calls createView (which asks the component for its
 * host view), then sets its attributes and forwards the activity's lifecycle.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private T host;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this(instance, dom, parent, 0);
    }

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int type) {
        this.instance = instance;
    }

    protected abstract T initComponentHostView(@NonNull Context context);

    /** The engine's call: makes the host view once. */
    public final void createView() {
        if (host == null) {
            host = initComponentHostView(instance.getContext());
        }
    }

    public T getHostView() {
        return host;
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }
}
