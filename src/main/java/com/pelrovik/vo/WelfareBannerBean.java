/*
 * Holds one banner page's name, image address and link target as four mutable Strings with no
 * validation, so any unset field is null.
 */
package com.pelrovik.vo;

/**
 * One page of the welfare tab's top banner (news/get_welfare_top_banner, Gson).
 */
public class WelfareBannerBean {

    /**
     * ref_type is a String code, so a branch on it uses equals, and null matches no code.
     */
    private String ref_type;
    private String reference;
    private String name;
    private String thumbnail;

    public String getRef_type() {
        return ref_type;
    }

    public void setRef_type(String ref_type) {
        this.ref_type = ref_type;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
