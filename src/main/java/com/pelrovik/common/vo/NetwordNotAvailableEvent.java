/*
 * Marker type whose constructor does nothing; only the class itself carries meaning.
 */
package com.pelrovik.common.vo;

public class NetwordNotAvailableEvent {
    public NetwordNotAvailableEvent () {
    }
}
