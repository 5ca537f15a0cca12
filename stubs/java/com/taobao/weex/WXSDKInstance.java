/*
 * Stand-in for the Weex engine (com.taobao.weex), which is not served here: one rendered page,
 * which gives its components the context their views live in.
 */
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
