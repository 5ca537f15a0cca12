/*
 * News list item with public fields and a helper that scans images in order, returning the first
 * non-empty URL or null when there is none.
 */
package com.pelrovik.vo;

import android.text.TextUtils;

import java.util.List;

public class News {
	public String newsid; // 新闻id
	public String type; // 新闻类型
	public String title; // 新闻标题
	public String showtype; // 显示类型
	public String advertisementurl; // 广告链接
	public String publishtime; // 发布时间
	public String souce; // 来源
	public List<NewsImage> images; //列表
	
	public String getFirstValidImage() {
		if (images != null && !images.isEmpty()) {
			final int count = images.size();
			for (int i = 0; i < count; i++) {
				final NewsImage bean = images.get(i);
				// TextUtils.isEmpty is true for null and "", so images ["", "a.jpg"] yield
				// "a.jpg".
				if (!TextUtils.isEmpty(bean.imgurl)) {
					return bean.imgurl;
				}
			}
		}

		return null;
	}
}
