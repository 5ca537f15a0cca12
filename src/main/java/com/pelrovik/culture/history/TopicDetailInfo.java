/*
 * Data holder for one topic's detail: header image, intro text, HTML description, shop link and a
 * list of knowledge pictures. The outer class is Serializable, while each knowledge picture is
 * Parcelable and writes and reads its four strings itself. The parcel constructor and
 * writeToParcel must handle the fields in the same order, because a Parcel stores values only by
 * position.
 */
package com.pelrovik.culture.history;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A topic of the history screen (cultural/get_topic_detail): header image, intro text, HTML
 * description, shop link (dianshang) and its knowledge pictures.
 */
public class TopicDetailInfo implements Serializable {
    private String image;
    private String content;
    private String description;
    /**
     * The shop link, read by getDianshang and, judging by the key name, passed on as the
     * "dianshang_link" extra of the shop page.
     */
    private String dianshang;
    /**
     * Null until set; it is not filled in with an empty list.
     */
    private List<HistoryKnowlege> knowledgeList;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDianshang() {
        return dianshang;
    }

    public void setDianshang(String dianshang) {
        this.dianshang = dianshang;
    }

    public List<HistoryKnowlege> getKnowledgeList() {
        return knowledgeList;
    }

    public void setKnowledgeList(List<HistoryKnowlege> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }

    /**
     * One knowledge picture: the full image, its thumbnail, its text and its audio; handed to
     * PhotoActivity in a Bundle, hence Parcelable.
     */
    public static class HistoryKnowlege implements Parcelable {
        private String image;
        private String thumbnail;
        private String content;
        private String audio;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public HistoryKnowlege() {
        }

        /**
         * Reads in the same order writeToParcel writes (image, thumbnail, content, audio). Adding,
         * removing or reordering a field in one method but not the other would shift every value
         * after it.
         */
        protected HistoryKnowlege(Parcel in) {
            image = in.readString();
            thumbnail = in.readString();
            content = in.readString();
            audio = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild objects from a Parcel; newArray gives the typed array it
         * needs for Parcelable arrays.
         */
        public static final Creator<HistoryKnowlege> CREATOR = new Creator<HistoryKnowlege>() {
            @Override
            public HistoryKnowlege createFromParcel(Parcel in) {
                return new HistoryKnowlege(in);
            }

            @Override
            public HistoryKnowlege[] newArray(int size) {
                return new HistoryKnowlege[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each string may be null; writeString and readString carry null through.
            dest.writeString(image);
            dest.writeString(thumbnail);
            dest.writeString(content);
            dest.writeString(audio);
        }
    }
}
