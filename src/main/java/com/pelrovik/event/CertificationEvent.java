package com.pelrovik.event;

/**
 * 认证事件
 */
public class CertificationEvent {
}
