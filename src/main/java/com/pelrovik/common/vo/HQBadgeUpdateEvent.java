/*
 * Carries one integer count in a public field; any int, including zero or negative values, is
 * stored unchanged.
 */
package com.pelrovik.common.vo;

public class HQBadgeUpdateEvent {
    public int num;

    public HQBadgeUpdateEvent(int num) {
        this.num = num;
    }
}
