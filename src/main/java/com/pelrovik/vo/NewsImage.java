/*
 * Holds one image URL for a news list item; News.getFirstValidImage reads it.
 */
package com.pelrovik.vo;

public class NewsImage {
	public String imgurl; // 图片url
}
