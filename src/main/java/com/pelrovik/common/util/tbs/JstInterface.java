/*
 * Exposes one method to JavaScript running in a WebView: getCurrentUser ignores its argument and
 * returns fastjson's serialization of a fixed string.
 */
package com.pelrovik.common.util.tbs;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;

public class JstInterface {
    private Context context;

    public JstInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getCurrentUser(String param) {
        return JSON.toJSONString("");
    }

}
