/*
 * Serializable holder of three strings, orderNo, realIdcard and realName, each behind a plain
 * getter and setter. Values are stored and returned without any check or formatting.
 */
package com.pelrovik.vo;

import java.io.Serializable;

/**
 * 二次认证用户信息
 */
public class UserS2AuthInfoBean implements Serializable {

    private String orderNo;
    /**
     * Kept exactly as given; no length or format check is applied.
     */
    private String realIdcard;
    private String realName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRealIdcard() {
        return realIdcard;
    }

    public void setRealIdcard(String realIdcard) {
        this.realIdcard = realIdcard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
