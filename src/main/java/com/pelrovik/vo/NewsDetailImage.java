/*
 * Pairs one news-detail image address with its description, both as strings.
 */
package com.pelrovik.vo;

public class NewsDetailImage {
    public String descript; // 描述
    public String img; // 图片地址
}
