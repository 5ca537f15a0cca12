/*
 * Serializable class holding one private int field, imageRes, and no methods.
 */
package com.pelrovik.vo;

import java.io.Serializable;

public class IntegralGoodsBean implements Serializable {
    private int imageRes;
}
