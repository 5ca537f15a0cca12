/*
 * Holds one session identifier string in a public field, stored exactly as passed.
 */
package com.pelrovik.common.vo;

public class SessionUpdateEvent {
    public String JSESSIONID;
    public SessionUpdateEvent(String JSESSIONID) {
        this.JSESSIONID = JSESSIONID;
    }
}
