package com.pelrovik.culture.history;

import java.io.Serializable;

/**
 * One topic of the history screen (cultural/topic_list): its id and thumbnail.
 */
public class AttractionsImg implements Serializable {
    private String id;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
