package com.pelrovik.culture.history;

import java.io.Serializable;

/**
 * The daily audio (cultural/daily_audio): filepath is the address it streams from.
 */
public class MediaInfo implements Serializable {
    private String filepath;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
