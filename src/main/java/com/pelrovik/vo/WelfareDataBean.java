/*
 * Holds one list item's summary as mutable fields: text id, name, image address and dianshang, two
 * booleans and an int style; nothing is validated.
 */
package com.pelrovik.vo;

/**
 * One welfare item of news/get_welfare_content_list (parsed with Gson; field names are the JSON keys).
 */
public class WelfareDataBean {

    private String id;
    private String name;
    private String dianshang;
    /**
     * The getter is named isIs_jump because the field name already starts with is; an absent value
     * reads false.
     */
    private boolean is_jump;
    /**
     * style is an int, so an absent value reads 0 and cannot be told apart from a real style 0.
     */
    private int style;
    private String image_url;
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

    public String getDianshang() {
        return dianshang;
    }

    public void setDianshang(String dianshang) {
        this.dianshang = dianshang;
    }

    public boolean isIs_jump() {
        return is_jump;
    }

    public void setIs_jump(boolean is_jump) {
        this.is_jump = is_jump;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }
}
