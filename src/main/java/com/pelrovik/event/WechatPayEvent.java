package com.pelrovik.event;

/**
 * Posted by WXPayEntryActivity with WeChat's result code; 0 is paid.
 */
public class WechatPayEvent {
    private int payStatus;

    public WechatPayEvent(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
