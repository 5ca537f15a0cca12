/*
 * Holds an activity's detail as five mutable Strings, the same shape as WelfareContent but with
 * content_name for the title and no dianshang or ended.
 */
package com.pelrovik.vo;

/**
 * An activity's detail (news/get_activity_detail, fastjson); create_time is epoch milliseconds as a string.
 */
public class WelfareTitleInfoBean {

    private String id;
    private String content_name;
    private String author;
    /**
     * Parse with Long.parseLong before use; null or non-digit text throws NumberFormatException.
     */
    private String create_time;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
