/*
 * Pairs a light-mode flag with an instance identifier, both public and set by the constructor in
 * the order flag, then identifier.
 */
package com.pelrovik.common.vo;

public class LightModeChangedEvent {
    public boolean useLightMode;
    public String instanceId;

    public LightModeChangedEvent(boolean useLightMode, String instanceId) {
        this.instanceId = instanceId;
        this.useLightMode = useLightMode;
    }
}
