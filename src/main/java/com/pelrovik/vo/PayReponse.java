/*
 * Holds the result of creating a payment order as eight plain String fields with getters and
 * setters. Nothing is computed or checked, so any field left unset stays null. Serializable, so
 * the object can be written whole with Java serialization.
 */
package com.pelrovik.vo;

import java.io.Serializable;

/**
 * The order that pay/create_card_order made: its number, the signed order string for Alipay and
 * the fields of a WeChat pay request.
 */
public class PayReponse implements Serializable {
    private String orderNo;
    private String orderString;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageValue because package is a reserved word in Java and cannot name a field.
     */
    private String packageValue;
    private String noncestr;
    /**
     * Kept as a String, so it is passed on exactly as received, with no numeric conversion or
     * range check.
     */
    private String timestamp;
    private String sign;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
