/*
 * News detail record with public fields and three helpers: one puts a fixed viewport meta tag in
 * front of the HTML content, one reports whether related news exists, and one returns the first
 * imagenews entry with a non-empty img, or null.
 */
package com.pelrovik.vo;

import android.text.TextUtils;

import java.util.List;

public class NewsDetail {
	public String newsid; // 新闻ID
	public String title; // 新闻标题
	public String publishtime; // 发布时间
	public String videourl; // 视频地址
	public String collection; // 收藏状态
	public String souce; // 来源
	public String thumbup; // 点赞状态
	public int thumbupnum; // 点赞数

	public String contentype; // 内容类型
	public String content; // 内容
	public List<NewsDetailImage> imagenews; // 图片新闻列表
	public List<News> relationnews; // 相关新闻列表

	/**
	 * Returns the content prefixed with a viewport meta tag.
	 */
	public String getDecorateHTML() {
	    // Java string concatenation turns a null content into the text "null" after the tag.
	    return "<meta name=\"viewport\" content=\"initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no\">" + content;
	}

	public boolean hasRelationnews(){
		return relationnews != null && !relationnews.isEmpty();
	}

	public String getFirstValidImage() {
		if (imagenews != null && !imagenews.isEmpty()) {
			final int count = imagenews.size();
			for (int i = 0; i < count; i++) {
				final NewsDetailImage image = imagenews.get(i);
				// Entries whose img is null or "" are skipped; the loop returns at the first
				// usable one.
				if (!TextUtils.isEmpty(image.img)) {
					return image.img;
				}
			}
		}

		return null;
	}
}
