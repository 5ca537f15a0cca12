package com.pelrovik.vo;

/**
 * One coupon of the card bag, built locally by CardBagActivity; drableRes is the drawable shown.
 */
public class CouponBean {

    private int drableRes;
    private String title;
    private String price;

    public int getDrableRes() {
        return drableRes;
    }

    public void setDrableRes(int drableRes) {
        this.drableRes = drableRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
