package com.pelrovik.event;

/**
 * Posted when the travel card's state may have changed (login, activation); its screens reload it.
 */
public class TravelCardStatusEvent {
    private boolean status;

    public TravelCardStatusEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
