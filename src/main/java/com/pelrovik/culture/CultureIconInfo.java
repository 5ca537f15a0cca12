/*
 * Serializable holder for one function icon, filled from the get_bottom_icon response through
 * getEntityList. CultureFragment uses squareIconUrl as the grid image, powerLevel for the access
 * check and convenientType to choose the screen, and passes convenientUrl or refGcrId to that
 * screen.
 */
package com.pelrovik.culture;

import java.io.Serializable;

public class CultureIconInfo implements Serializable {
     private String  squareIconUrl;
     private String  circularIconUrl;
     private String  convenientUrl;
     private String  parentId;
     /**
      * CultureFragment acts on 220, 0 and 5; tapping an icon with any other value does nothing.
      */
     private int convenientType;//功能类型
    private String pictureName;
    private String cuid;
    /**
     * Passed to Utils.couldJump; when the check fails, the tap leads to goPowerLevel instead of
     * the target screen.
     */
    private int powerLevel;//访问权限
    /**
     * Sent to GovernmentDataActivity under refgcrid_key when convenientType is 5.
     */
    private String refGcrId;

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getSquareIconUrl() {
        return squareIconUrl;
    }

    public void setSquareIconUrl(String squareIconUrl) {
        this.squareIconUrl = squareIconUrl;
    }

    public String getCircularIconUrl() {
        return circularIconUrl;
    }

    public void setCircularIconUrl(String circularIconUrl) {
        this.circularIconUrl = circularIconUrl;
    }

    public String getConvenientUrl() {
        return convenientUrl;
    }

    public void setConvenientUrl(String convenientUrl) {
        this.convenientUrl = convenientUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getConvenientType() {
        return convenientType;
    }

    public void setConvenientType(int convenientType) {
        this.convenientType = convenientType;
    }

    public String getRefGcrId() {
        return refGcrId;
    }

    public void setRefGcrId(String refGcrId) {
        this.refGcrId = refGcrId;
    }
}
