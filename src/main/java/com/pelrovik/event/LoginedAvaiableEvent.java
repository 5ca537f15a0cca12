/*
 * Carries a single Boolean login flag, set at construction and changeable later through its
 * setter; the flag may be null.
 */
package com.pelrovik.event;

public class LoginedAvaiableEvent {
    private Boolean logined;

    public Boolean getLogined() {
        return logined;
    }

    public void setLogined(Boolean logined) {
        this.logined = logined;
    }

    public LoginedAvaiableEvent(Boolean logined) {
        this.logined = logined;
    }
}
