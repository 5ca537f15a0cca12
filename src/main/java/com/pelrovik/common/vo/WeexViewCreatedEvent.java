/*
 * Carries the name of a page in a public field, set once by the constructor.
 */
package com.pelrovik.common.vo;

public class WeexViewCreatedEvent {
    public String pageName;
    public WeexViewCreatedEvent(String pageName) {
        this.pageName = pageName;
    }
}
