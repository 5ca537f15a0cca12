/*
 * Wi-Fi record holding one SSID, a growing list of SSIDs, a BSSID and a signal label that
 * calcuRssi derives from a numeric RSSI.
 */
package com.pelrovik.vo;

import java.util.ArrayList;
import java.util.List;

public class Wifi {

    public String ssid; // SSID名称
    /**
     * Starts as an empty list; addSSID appends to it without skipping duplicates or nulls.
     */
    public List<String> ssids = new ArrayList<String>();
    public String bssid; // BSSID名称
    public String rssi; // 网络强度

    public void calcuRssi(int rssi) {
        // Checked from weakest signal upward: -80 gives 信号很差, -60 gives 信号差, and -50 or above
        // gives 网络通畅.
        if (rssi < -70) {
            this.rssi = "信号很差";
        } else if (rssi < -50) {
            this.rssi = "信号差";
        } else {
            this.rssi = "网络通畅";
        }
    }

    public void addSSID(String ssid) {
        this.ssids.add(ssid);
    }
}
