package com.pelrovik.util;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/**
 * Shows an article's HTML in a web view, as a page of its own whose images fit the width.
 */
public class HTMLDisplay {

    private final Activity activity;

    public HTMLDisplay(Activity activity) {
        this.activity = activity;
    }

    public void initWebView(WebView webView, String html) {
        if (activity.isFinishing()) return;
        webView.loadDataWithBaseURL(null, Utils.getHtmlData(html), "text/html", "utf-8", null);
    }
}
