/*
 * Holds one scenic spot's details as a tree of mutable beans: text fields on the outer class, five
 * lists whose element types are the static nested classes below, and a plain list of image address
 * strings. Nothing is validated or defaulted, so unset strings and lists are null rather than
 * empty. The outer class and every nested class implement Serializable, which Java serialization
 * needs before the whole tree can be written, provided the lists themselves are serializable
 * implementations.
 */
package com.pelrovik.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A scenic spot's details (cultural/get_scenic_detail, read with Gson, so the field names are the
 * JSON keys). lat/lng are Baidu (BD09) coordinates; hjcScenicid is set when the travel card covers
 * the spot, and only then are the tickets shown.
 */
public class ScenicSpotDetailBean implements Serializable {
    private String name;
    private String thumbnail;
    private String description;
    private String address;
    /**
     * Coordinates are Strings, so a caller must parse them to numbers before any map use; parsing
     * null or non-numeric text throws.
     */
    private String lat;
    private String lng;
    /**
     * No default is set, so a missing value stays null rather than empty, and any check on it must
     * handle both.
     */
    private String hjcScenicid;
    private String ticketNotes;
    private String ticketRemark;
    /**
     * Each list getter returns the stored list itself, not a copy, so changes made through it show
     * up in this bean; an absent list is null, so iterate only after a null check.
     */
    private List<LevelAndTagBean> levelAndTag;
    private List<GonglueListBean> gonglueList;
    private List<TicketListBean> ticketList;
    /**
     * Plain address strings, unlike the video and VR lists, which pair each link with a cover in
     * beans of their own.
     */
    private List<String> imageList;
    private List<VideoListBean> videoList;
    private List<VrListBean> vrList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getHjcScenicid() {
        return hjcScenicid;
    }

    public void setHjcScenicid(String hjcScenicid) {
        this.hjcScenicid = hjcScenicid;
    }

    public String getTicketNotes() {
        return ticketNotes;
    }

    public void setTicketNotes(String ticketNotes) {
        this.ticketNotes = ticketNotes;
    }

    public String getTicketRemark() {
        return ticketRemark;
    }

    public void setTicketRemark(String ticketRemark) {
        this.ticketRemark = ticketRemark;
    }

    public List<LevelAndTagBean> getLevelAndTag() {
        return levelAndTag;
    }

    public void setLevelAndTag(List<LevelAndTagBean> levelAndTag) {
        this.levelAndTag = levelAndTag;
    }

    public List<GonglueListBean> getGonglueList() {
        return gonglueList;
    }

    public void setGonglueList(List<GonglueListBean> gonglueList) {
        this.gonglueList = gonglueList;
    }

    public List<TicketListBean> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<TicketListBean> ticketList) {
        this.ticketList = ticketList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    public List<VrListBean> getVrList() {
        return vrList;
    }

    public void setVrList(List<VrListBean> vrList) {
        this.vrList = vrList;
    }

    /**
     * A level or tag chip; highlighted ones are drawn filled.
     */
    public static class LevelAndTagBean implements Serializable {
        /**
         * Static nested, like every bean below, so instances hold no reference to an outer
         * ScenicSpotDetailBean and can be created on their own, as deserializers and Java
         * serialization need.
         */
        private String name;
        /**
         * Defaults to false, so a chip whose data omits the flag counts as not highlighted.
         */
        private boolean highlight;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isHighlight() {
            return highlight;
        }

        public void setHighlight(boolean highlight) {
            this.highlight = highlight;
        }
    }

    /**
     * One strategy (guide) entry: its title and its text.
     */
    public static class GonglueListBean implements Serializable {
        /**
         * Both halves of the entry are free text and stay null when absent.
         */
        private String extKey;
        private String extVal;

        public String getExtKey() {
            return extKey;
        }

        public void setExtKey(String extKey) {
            this.extKey = extKey;
        }

        public String getExtVal() {
            return extVal;
        }

        public void setExtVal(String extVal) {
            this.extVal = extVal;
        }
    }

    /**
     * One ticket: name, price and the card holder's, member's and family prices.
     */
    public static class TicketListBean implements Serializable {
        private String ticketName;
        /**
         * All six ticket fields are Strings, prices included, so any sum or comparison needs a
         * parse first, and a null or empty price must be handled before that.
         */
        private String price;
        private String single;
        private String discountsMember;
        private String discounts;
        /**
         * Stored as text like the prices, so using it as a number also needs a parse.
         */
        private String discountsNum;

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSingle() {
            return single;
        }

        public void setSingle(String single) {
            this.single = single;
        }

        public String getDiscountsMember() {
            return discountsMember;
        }

        public void setDiscountsMember(String discountsMember) {
            this.discountsMember = discountsMember;
        }

        public String getDiscounts() {
            return discounts;
        }

        public void setDiscounts(String discounts) {
            this.discounts = discounts;
        }

        public String getDiscountsNum() {
            return discountsNum;
        }

        public void setDiscountsNum(String discountsNum) {
            this.discountsNum = discountsNum;
        }
    }

    /**
     * One video: its address and cover image.
     */
    public static class VideoListBean implements Serializable {
        /**
         * VideoListBean and VrListBean have identical fields but stay separate types, so a list of
         * one cannot be assigned to a field typed for the other.
         */
        private String link;
        private String thumbnail;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }

    /**
     * One VR panorama: its address and cover image.
     */
    public static class VrListBean implements Serializable {
        private String link;
        private String thumbnail;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
