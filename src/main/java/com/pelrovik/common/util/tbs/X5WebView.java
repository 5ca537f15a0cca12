package com.pelrovik.common.util.tbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view over the TBS WebView: scripts on, links open in the view itself, and an
 * optional callback that hears the touches on it (the culture tab opens the panorama on a tap).
 */
public class X5WebView extends WebView {

    private OnTouchEventCallback onTouchEventCallback;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void setOnTouchEventCallback(OnTouchEventCallback onTouchEventCallback) {
        this.onTouchEventCallback = onTouchEventCallback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onTouchEventCallback != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchEventCallback.onActionDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchEventCallback.onActionMove();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Hears the touches on the web view. */
    public interface OnTouchEventCallback {
        void onActionDown();

        void onActionMove();
    }
}
