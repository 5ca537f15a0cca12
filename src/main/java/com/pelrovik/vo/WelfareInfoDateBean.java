/*
 * Holds one special's header text and image plus a list of its contents, each a ContentListBean
 * declared below. The nested bean is static, so a list of it can be built on its own, without a
 * header bean. Nothing is validated: unset Strings and the list are null, not empty.
 */
package com.pelrovik.vo;

import java.util.List;

/**
 * A welfare special's header with its first page of contents (news/get_welfare_special_detail,
 * Gson); further pages come as ContentListBean lists from news/get_welfare_special_content_list.
 */
public class WelfareInfoDateBean {

    private String special_name;
    private String special_content;
    private String special_imageUrl;
    /**
     * The getter returns the stored list itself, so adding a later page to it changes this bean;
     * the list is null when the data has no contents.
     */
    private List<ContentListBean> contentList;

    public String getSpecial_name() {
        return special_name;
    }

    public void setSpecial_name(String special_name) {
        this.special_name = special_name;
    }

    public String getSpecial_content() {
        return special_content;
    }

    public void setSpecial_content(String special_content) {
        this.special_content = special_content;
    }

    public String getSpecial_imageUrl() {
        return special_imageUrl;
    }

    public void setSpecial_imageUrl(String special_imageUrl) {
        this.special_imageUrl = special_imageUrl;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    /**
     * One content of a special: a welfare item (ref_type "t_app_content") or an activity.
     */
    public static class ContentListBean {

        /**
         * Mirrors WelfareDataBean's fields but uses content_name and ref_dianshang in place of
         * name and dianshang and adds ref_type, so code handling both kinds must read each through
         * its own getters.
         */
        private String id;
        private String content_name;
        /**
         * A String code; compare it with equals, since null or any other value matches no known
         * type.
         */
        private String ref_type;
        private String ref_dianshang;
        private boolean is_jump;
        /**
         * style and ended fall back to 0 and false when absent, which cannot be told apart from
         * those values sent explicitly.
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

        public String getContent_name() {
            return content_name;
        }

        public void setContent_name(String content_name) {
            this.content_name = content_name;
        }

        public String getRef_type() {
            return ref_type;
        }

        public void setRef_type(String ref_type) {
            this.ref_type = ref_type;
        }

        public String getRef_dianshang() {
            return ref_dianshang;
        }

        public void setRef_dianshang(String ref_dianshang) {
            this.ref_dianshang = ref_dianshang;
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
}
