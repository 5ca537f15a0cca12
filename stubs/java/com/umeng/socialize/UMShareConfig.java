/*
 * Stand-in for UMeng's social SDK (com.umeng.socialize), which is not served here: the sign-in
 * settings the app passes.
 */
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
