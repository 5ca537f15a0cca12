/*
 * Pairs a status bar colour string with an instance identifier; the colour is kept as text and not
 * parsed or validated here.
 */
package com.pelrovik.common.vo;

public class StatusBarColorChangedEvent {
    public String statusBarColor;

    public String instanceId;

    public StatusBarColorChangedEvent(String statusBarColor, String instanceId) {
        this.statusBarColor = statusBarColor;
        this.instanceId = instanceId;
    }
}
