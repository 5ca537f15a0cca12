package com.pelrovik.vo;

/**
 * One coupon of the card bag, built locally by CardBagActivity; drawableRes is the drawable shown.
 */
public class CouponBean {

    private int drawableRes;
    private String title;
    private String price;

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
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
