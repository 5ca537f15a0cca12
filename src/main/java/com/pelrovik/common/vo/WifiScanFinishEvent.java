/*
 * Carries a single string value named wifi in a public field, set by the constructor.
 */
package com.pelrovik.common.vo;


public class WifiScanFinishEvent {
    public String wifi;
    public WifiScanFinishEvent(String wifi) {
        this.wifi = wifi;
    }
}
