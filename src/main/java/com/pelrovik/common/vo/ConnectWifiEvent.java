/*
 * Holds a network name and a password in public fields, both set once by the constructor and not
 * checked for null.
 */
package com.pelrovik.common.vo;

public class ConnectWifiEvent {
    public String ssid;
    public String passwd;

    public ConnectWifiEvent(String ssid, String passwd) {
        this.ssid = ssid;
        this.passwd = passwd;
    }
}
