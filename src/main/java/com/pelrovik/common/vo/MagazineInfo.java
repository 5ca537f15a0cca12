/*
 * Describes one magazine entry as six public string fields, each also reachable through a getter
 * and setter pair, and extends BaseVo. Instances are built either empty, with every field null, or
 * through the six-argument constructor.
 */
package com.pelrovik.common.vo;

public class MagazineInfo extends BaseVo {
    public String name;
    public String link;
    public String thumbnail;
    public String release;
    public String is_head_show;
    public String remark;

    /**
     * Leaves all six fields null, to be filled later through the setters or direct field access.
     */
    public MagazineInfo() {

    }
    /**
     * Arguments map to fields in declaration order; since all are Strings, swapping two still
     * compiles, so callers must keep the order name, link, thumbnail, release, is_head_show,
     * remark.
     */
    public MagazineInfo(String name, String link, String thumbnail, String release, String is_head_show,String remark) {
        this.name = name;
        this.link = link;
        this.thumbnail = thumbnail;
        this.release = release;
        this.is_head_show = is_head_show;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getIs_head_show() {
        return is_head_show;
    }

    public void setIs_head_show(String is_head_show) {
        this.is_head_show = is_head_show;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
