/*
 * Holds one welfare item's detail as six String fields and one boolean, with no validation; unset
 * Strings are null and ended defaults to false.
 */
package com.pelrovik.vo;

/**
 * A welfare item's detail (news/get_welfare_content_detail, fastjson); create_time is epoch milliseconds as a string.
 */
public class WelfareContent {

    private String id;
    private String name;
    private String author;
    /**
     * Parse it with Long.parseLong before use, which throws on null or non-digit text; the count
     * is in milliseconds, so divide by 1000 for seconds, e.g. "5000" is 5 seconds.
     */
    private String create_time;
    private String content;
    private String dianshang;
    /**
     * When the data omits it, ended reads false, so an absent flag cannot be told apart from an
     * explicit false.
     */
    private boolean ended;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDianshang() {
        return dianshang;
    }

    public void setDianshang(String dianshang) {
        this.dianshang = dianshang;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }
}
