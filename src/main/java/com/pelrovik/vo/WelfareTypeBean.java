/*
 * Holds one special's display data, an id, name, icon, jump flag, dianshang reference, picture tag
 * and two colours, as mutable Strings and one boolean. Every field is a String or a boolean, both
 * serializable, so Java serialization of the whole object succeeds.
 */
package com.pelrovik.vo;

import java.io.Serializable;

/**
 * One welfare special of news/get_welfare_special_list (Gson; Serializable, since it travels as an intent extra).
 */
public class WelfareTypeBean implements Serializable {

    /**
     * Field names here are camelCase while the sibling welfare beans use snake_case, so code
     * moving values between them must map each name.
     */
    private String cuid;
    private String name;
    private String iconUrl;
    private boolean jump;
    private String refDianshang;
    private String pictureTag;
    /**
     * Colours are text, so they must be parsed before drawing, and a null or malformed value has
     * to be handled at that point.
     */
    private String backgroundColor;
    private String foregroundColor;

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isJump() {
        return jump;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }

    public String getRefDianshang() {
        return refDianshang;
    }

    public void setRefDianshang(String refDianshang) {
        this.refDianshang = refDianshang;
    }

    public String getPictureTag() {
        return pictureTag;
    }

    public void setPictureTag(String pictureTag) {
        this.pictureTag = pictureTag;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }
}
