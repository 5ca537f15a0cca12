/*
 * Holds one activity's id and image address as two mutable Strings; either is null until set.
 */
package com.pelrovik.vo;

/**
 * One activity of news/get_activity_list (Gson).
 */
public class WelfareTitleBean {

    private String id;
    private String image_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
