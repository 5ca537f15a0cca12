/*
 * Holds one invitation URL string; the explicit super() call only invokes Object's constructor.
 */
package com.pelrovik.common.vo;

public class ShareInviteEvent {
    public String invitationurl;
    public ShareInviteEvent(String invitationurl) {
        super();
        this.invitationurl = invitationurl;
    }
}
