/*
 * A nested holder for one convenience module: a list of banners and a list of titled service
 * groups, each group holding ConvenienceShortcutBean entries. Every field is a plain property with
 * no checks.
 */
package com.pelrovik.vo;

import java.util.List;

/**
 * One module of the convenience tab: its banners and its groups of services.
 */
public class ConenienceBean {

    /**
     * Both lists stay null until set, so callers need a null check before iterating.
     */
    private List<BannerListBean> bannerList;
    /**
     * Each entry is one titled group of services, not a single service.
     */
    private List<ItemBean> item;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * A banner: its picture, and what a tap opens (refType "1" is a web page at reference).
     */
    public static class BannerListBean {
        private String thumbnail;
        /**
         * A String code, not a number; with "1" the reference holds the page to open.
         */
        private String refType;
        private String reference;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getRefType() {
            return refType;
        }

        public void setRefType(String refType) {
            this.refType = refType;
        }

        public String getReference() {
            return reference;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }
    }

    /**
     * A titled group of services.
     */
    public static class ItemBean {
        private String title;
        /**
         * The group's services; null until set.
         */
        private List<ConvenienceShortcutBean> itemList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ConvenienceShortcutBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ConvenienceShortcutBean> itemList) {
            this.itemList = itemList;
        }
    }
}
