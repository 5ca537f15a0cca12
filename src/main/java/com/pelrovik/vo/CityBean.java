/*
 * Serializable bean holding one city record: its names and pinyin, its own and parent codes,
 * province details, int flags and two long timestamps. Each private field is read and written only
 * through a plain getter and setter pair. No method checks or converts a value, so whatever is
 * set, including null for the strings, comes back unchanged.
 */
package com.pelrovik.vo;

import java.io.Serializable;

public class CityBean implements Serializable {

    /**
     * Raw int; the class defines no meaning for its values and applies no range check.
     */
    private int areaType;
    private String cityName;
    private String cityPinyin;
    private String citycode;
    /**
     * Stored as a long with no unit fixed here; updateTime below is handled the same way.
     */
    private long createTime;
    private String cuid;
    /**
     * An int rather than a boolean, so any value, not just 0 or 1, can be stored and read back.
     */
    private int isHot;
    /**
     * Holds another code as a plain string; nothing here checks that it matches any CityBean's
     * citycode.
     */
    private String parentCitycode;
    private String province;
    private String provincePinyin;
    /**
     * Plain int with no bound; an unset bean reads 0 here, as Java defaults primitive fields to
     * zero.
     */
    private int specialSort;
    private long updateTime;

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getParentCitycode() {
        return parentCitycode;
    }

    public void setParentCitycode(String parentCitycode) {
        this.parentCitycode = parentCitycode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvincePinyin() {
        return provincePinyin;
    }

    public void setProvincePinyin(String provincePinyin) {
        this.provincePinyin = provincePinyin;
    }

    public int getSpecialSort() {
        return specialSort;
    }

    public void setSpecialSort(int specialSort) {
        this.specialSort = specialSort;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
