/*
 * Carries an int visibility value and an optional count; the one-argument constructor leaves count
 * at its default of 0.
 */
package com.pelrovik.common.vo;

public class MessageStateUpdateEvent {
    public int visible;
    public int count;
    public MessageStateUpdateEvent(int visible) {
        this.visible = visible;
    }
    public MessageStateUpdateEvent(int visible, int count) {
        this.visible = visible;
        this.count = count;
    }
}
