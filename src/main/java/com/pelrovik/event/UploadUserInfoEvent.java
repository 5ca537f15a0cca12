/*
 * Carries one int upload type, given at construction and readable or replaceable later; the class
 * places no limits on its value.
 */
package com.pelrovik.event;

public class UploadUserInfoEvent {
    private int uploadtype;

    public UploadUserInfoEvent(int uploadtype) {
        this.uploadtype = uploadtype;
    }

    public int getUploadtype() {
        return uploadtype;
    }

    public void setUploadtype(int uploadtype) {
        this.uploadtype = uploadtype;
    }
}
