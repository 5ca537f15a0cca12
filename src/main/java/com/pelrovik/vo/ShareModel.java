/*
 * Carries the four parts of a share as plain mutable Strings; nothing is validated, so an unset
 * field is null and any code reading it must handle that. Not Serializable, unlike several sibling
 * beans.
 */
package com.pelrovik.vo;

/**
 * What is shared: a title, its image, a summary and the link.
 */
public class ShareModel {
    private String title;
    private String imageUrl;
    private String text;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
