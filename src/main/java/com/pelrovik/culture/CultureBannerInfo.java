package com.pelrovik.culture;

import java.io.Serializable;

/**
 * One ad banner of the culture tab (cs/get_ad_banner): its image and its caption.
 */
public class CultureBannerInfo implements Serializable {
    private String thumbnail;
    private String title;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
