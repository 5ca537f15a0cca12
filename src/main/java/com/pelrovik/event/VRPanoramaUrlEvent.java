package com.pelrovik.event;

/**
 * Sticky: the panorama link that VRPanoramaActivity loads.
 */
public class VRPanoramaUrlEvent {
    private String linked;

    public VRPanoramaUrlEvent(String linked) {
        this.linked = linked;
    }

    public String getLinked() {
        return linked;
    }
}
