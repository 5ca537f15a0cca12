package com.pelrovik.vo;

/**
 * One card of the card bag, built locally by CardBagActivity: the card's drawable and its type
 * (1 or 2).
 */
public class CardBean {

    private int drawableRes;
    private int type;

    public CardBean(int drawableRes, int type) {
        this.drawableRes = drawableRes;
        this.type = type;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getType() {
        return type;
    }
}
