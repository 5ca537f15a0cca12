package com.pelrovik.vo;

import com.pelrovik.common.util.DateUtil;

public class NewsDetailHtml {

	public String title; // 新闻标题
	public String release_time; // 发布时间
	public String channelName;//频道名称
	public String author;//作者
	public String origin;//新闻源
	public String read_count;//阅读数
	public String content; // 新闻内容
	
	public boolean has_read = false;//是否阅读
	
	/**
	 * 获取发布时间显示字符串
	 */
	public String getreleaseTimeStr() {
		// release_time is passed unparsed to DateUtil.getStandardDate, which decides the shown
		// text.
		return DateUtil.getStandardDate(release_time);
	}
}
