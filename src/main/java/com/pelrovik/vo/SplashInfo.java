package com.pelrovik.vo;

public class SplashInfo {
	public String imgurl; //  地址
	public String link; //链接地址
	/**
	 * showtime is an int; no unit or lower bound is checked here.
	 */
	public int showtime; // 倒计时
}
