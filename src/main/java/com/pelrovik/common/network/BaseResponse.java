/*
 * Models the server's JSON reply envelope: a status code string, a raw data payload, a message and
 * a total. Status "0" means success, and status "5" marks the token as unusable. Typed objects are
 * produced by turning data back into text with toString and parsing that text again with fastjson.
 */
package com.pelrovik.common.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class BaseResponse implements Serializable {

    public static final long serialVersionUID = -2816773700717725890L;
    public Object data = null;
    public String status;
    public String msg;
    public int total = 0;

    /**
     * Starting status as empty means a reply with no status field counts as not successful, with
     * its token still usable.
     */
    public BaseResponse() {
        this.status = "";
    }

    public Boolean success() {
        return "0".equals(status);
    }

    /**
     * True for every status except "5", including null and the empty default.
     */
    public Boolean tokenAvaible() {
        return !"5".equals(status);
    }

    /**
     * Null data becomes "{}", so the one-argument getEntity builds an object with default fields
     * instead of returning null.
     */
    public String getDataString() {
        if (data != null) {
            return data.toString();
        } else {
            return "{}";
        }
    }

    public String toString() {
        return "BaseResponse [data=" + data + ", status=" + status + ", message=" + msg + ", total=" + total + "]";
    }

    /**
     * 解析单个实体数据对象
     *
     * @param <T>
     * @param clazz
     * @return
     */
    public <T> T getEntity(Class<T> clazz) {
        return getEntity(clazz, getDataString());
    }

    /**
     * 解析单个实体数据对象
     *
     * @param <T>
     * @param clazz
     * @param data
     * @return
     */
    public <T> T getEntity(Class<T> clazz, Object data) {
        // Relies on data.toString() printing JSON. An empty text yields null, and text that is not
        // JSON makes fastjson throw.
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            return JSON.parseObject(data.toString(), clazz);
        }
        return null;
    }

    /**
     * 解析集合
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getEntityList(Class<T> clazz) {
        // Null data becomes "[]", so the caller gets an empty list here rather than null.
        return getEntityList(clazz, data != null ? data.toString() : "[]");
    }

    /**
     * 解析集合
     *
     * @param clazz
     * @param data
     * @param <T>
     * @return
     */
    public <T> List<T> getEntityList(Class<T> clazz, String data) {

        // Null or empty text returns null, not an empty list.
        if (data != null && !TextUtils.isEmpty(data)) {
            return JSON.parseArray(data, clazz);
        }

        return null;
    }

    /**
     * Fills msg from status only when msg is empty, and stores the result, so later calls return
     * the cached text. For example, status "2" with msg null gives the third fixed text. A status
     * outside "0" to "4" leaves msg unchanged, which may be null.
     */
    public String getMessage() {
        if (TextUtils.isEmpty(msg)) {
            if ("0".equals(status)) {
                msg = "请求成功";
            } else if ("1".equals(status)) {
                msg = "请求失败";
            } else if ("2".equals(status)) {
                msg = "请求超时";
            } else if ("3".equals(status)) {
                msg = "删除分组包含收藏内容，请先移除内容";
            } else if ("4".equals(status)) {
                msg = "请求参数有误 ";
            }
        }

        return msg;
    }

}
