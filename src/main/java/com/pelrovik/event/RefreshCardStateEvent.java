package com.pelrovik.event;

/**
 * 刷新卡的状态
 */
public class RefreshCardStateEvent {
}
