package com.pelrovik.vo;

/**
 * All fields are strings, including submit_time, which is never parsed here.
 */
public class Comment {
    public String id; // 评论ID
    public String user_name; // 用户名
    public String head_img; // 用户头像
    public String article_id; // 新闻ID
    public String content; // 评论内容
    public String submit_time; // 发表评论时间
}
