/*
 * Two public fields, a count and a flag, set separately; nothing keeps them consistent.
 */
package com.pelrovik.vo;

/**
 * 新消息信息实体(新消息数量、是否有新消息)
 */
public class NewMessageInfo {
    public int newMsgCount;
    public boolean hasNewMsg;
}
