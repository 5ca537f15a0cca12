package com.pelrovik.vo;

import java.io.Serializable;

/**
 * One VR panorama (cultural/vr_list). thumbnail "more" marks the strip's last cell, which opens
 * the full list; ref_scenic_id is the scenic spot the panorama belongs to.
 */
public class VRItem implements Serializable {
    private String thumbnail;
    private String link;
    private String name;
    private String description;
    private String ref_scenic_id;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRef_scenic_id() {
        return ref_scenic_id;
    }

    public void setRef_scenic_id(String ref_scenic_id) {
        this.ref_scenic_id = ref_scenic_id;
    }
}
