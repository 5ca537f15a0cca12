package com.pelrovik.util;

/**
 * Told of a ReWebView's scrolls: the new and the old scroll offsets.
 */
public interface ScrollInterface {
    void onSChanged(int l, int t, int oldl, int oldt);
}
