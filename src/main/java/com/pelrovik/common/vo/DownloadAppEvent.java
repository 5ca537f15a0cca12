/*
 * Wraps a single URL string in a public field set by the constructor, with no validation.
 */
package com.pelrovik.common.vo;

public class DownloadAppEvent {
    public String url;
    public DownloadAppEvent(String url) {
        this.url = url;
    }
}
