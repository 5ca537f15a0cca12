/*
 * Plain message record with public fields; the three string constants are the values defined here
 * for its type field.
 */
package com.pelrovik.vo;

public class MessageModel {
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_REPAIR = "repair";

    public String id; // 消息ID
    public String sender_id; // 发送人ID
    public String sender_name; // 发送人姓名
    public String content; // 消息内容
    public String send_time; // 发送时间
    public boolean has_read; // 是否已读
    public String type; // 消息类型
    public String extra; // type为article表示新闻id，type为repair表示报修id
}
