/*
 * Stand-in for UMeng's social SDK (com.umeng.socialize), which is not served here: the platforms
 * that the app signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
