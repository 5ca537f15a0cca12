/*
 * Serializable bean describing one shortcut entry: a circular and a square icon URL, a target URL,
 * an int type and power level, a picture name and several string ids. Every field is private and
 * exposed through an unchecked getter and setter pair, so values pass through exactly as set.
 */
package com.pelrovik.vo;

import java.io.Serializable;

public class ConvenienceShortcutBean implements Serializable {

    private String circularIconUrl;
    /**
     * Raw int; this class defines no allowed values for it.
     */
    private int convenientType;
    private String convenientUrl;
    private String cuid;
    /**
     * A string id only; nothing here verifies that it refers to an existing entry.
     */
    private String parentId;
    private String pictureName;
    /**
     * Plain int with no bound; it stays 0 until the setter is called.
     */
    private int powerLevel;
    private String squareIconUrl;
    private String refGcrId;

    public String getCircularIconUrl() {
        return circularIconUrl;
    }

    public void setCircularIconUrl(String circularIconUrl) {
        this.circularIconUrl = circularIconUrl;
    }

    public int getConvenientType() {
        return convenientType;
    }

    public void setConvenientType(int convenientType) {
        this.convenientType = convenientType;
    }

    public String getConvenientUrl() {
        return convenientUrl;
    }

    public void setConvenientUrl(String convenientUrl) {
        this.convenientUrl = convenientUrl;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public String getSquareIconUrl() {
        return squareIconUrl;
    }

    public void setSquareIconUrl(String squareIconUrl) {
        this.squareIconUrl = squareIconUrl;
    }

    public String getRefGcrId() {
        return refGcrId;
    }

    public void setRefGcrId(String refGcrId) {
        this.refGcrId = refGcrId;
    }
}
