/*
 * Carries one instance identifier in a public field; the constructor stores it as given, null
 * included.
 */
package com.pelrovik.common.vo;


public class FullScreenEvent {
    public String instanceId;
    public FullScreenEvent(String instanceId) {
        this.instanceId = instanceId;
    }
}
