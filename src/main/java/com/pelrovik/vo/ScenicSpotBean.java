/*
 * Serializable bean for a scenic-spot listing: an image URL and a banner URL, plus a list of
 * ScenicListBean entries, each of which carries its own list of LevelAndTagBean labels. All three
 * levels are private-field beans with unchecked getters and setters, and together they form a tree
 * that can be serialized as a whole because every nested class is also Serializable. Lists are
 * stored and returned by reference, so a caller that changes a returned list changes the bean's
 * contents.
 */
package com.pelrovik.vo;

import java.io.Serializable;
import java.util.List;

public class ScenicSpotBean implements Serializable {

    private String imageUrl;
    private String bannerUrl;
    /**
     * Null until setScenicList is called; getScenicList returns this same reference, not a copy.
     */
    private List<ScenicListBean> scenicList;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public List<ScenicListBean> getScenicList() {
        return scenicList;
    }

    public void setScenicList(List<ScenicListBean> scenicList) {
        this.scenicList = scenicList;
    }

    /**
     * Static nested, so it needs no ScenicSpotBean instance; it must stay Serializable, or
     * serializing the outer bean with a non-empty scenicList throws NotSerializableException.
     */
    public static class ScenicListBean implements Serializable {

        private String discountsMember;
        private String name;
        /**
         * Price and both discount values are strings; nothing here parses them or checks that they
         * are numbers.
         */
        private String price;
        private String scenicid;
        private String discounts;
        private String hjcScenicid;
        private String singleDes;
        private String manyDes;
        private String tag;
        private String level;
        /**
         * single, singleDes and manyDes are independent strings; no rule here ties them together.
         */
        private String single;
        private String thumbnail;
        /**
         * Stored by reference like scenicList; it is null until setLevelAndTag is called.
         */
        private List<LevelAndTagBean> levelAndTag;

        public String getSingle() {
            return single;
        }

        public void setSingle(String single) {
            this.single = single;
        }

        public String getSingleDes() {
            return singleDes;
        }

        public void setSingleDes(String singleDes) {
            this.singleDes = singleDes;
        }

        public String getManyDes() {
            return manyDes;
        }

        public void setManyDes(String manyDes) {
            this.manyDes = manyDes;
        }

        public String getHjcScenicid() {
            return hjcScenicid;
        }

        public void setHjcScenicid(String hjcScenicid) {
            this.hjcScenicid = hjcScenicid;
        }

        public String getDiscounts() {
            return discounts;
        }

        public void setDiscounts(String discounts) {
            this.discounts = discounts;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getScenicid() {
            return scenicid;
        }

        public void setScenicid(String scenicid) {
            this.scenicid = scenicid;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountsMember() {
            return discountsMember;
        }

        public void setDiscountsMember(String discountsMember) {
            this.discountsMember = discountsMember;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<LevelAndTagBean> getLevelAndTag() {
            return levelAndTag;
        }

        public void setLevelAndTag(List<LevelAndTagBean> levelAndTag) {
            this.levelAndTag = levelAndTag;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        /**
         * Label entry nested inside ScenicListBean; it must also stay Serializable for its parent
         * list to serialize.
         */
        public static class LevelAndTagBean implements Serializable {

            private String flag;
            private String name;
            /**
             * Primitive boolean, so it reads false unless setHighlight(true) was called; the
             * getter uses the isHighlight form.
             */
            private boolean highlight;

            public boolean isHighlight() {
                return highlight;
            }

            public void setHighlight(boolean highlight) {
                this.highlight = highlight;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
