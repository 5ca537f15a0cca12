/*
 * Holds process-wide settings and storage key names as static fields, and init saves the
 * Application and starts setting up the TBS (X5) web core. The order matters because initTBS reads
 * the saved application to get its context. RequestWrapper copies BASE_URL when each wrapper is
 * built, so a change to BASE_URL only reaches wrappers created after it.
 */
package com.pelrovik.common;

import android.app.Application;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;

public class AppConfig {

    /**
     * Stays null until init runs; initTBS dereferences it, so setup before init would fail with a
     * NullPointerException.
     */
    public static Application application;
    //baseURl
    public static String BASE_URL = "";
    //logo
    public static String LOGO_URL = "http://res.app.example/filecenter/weex/img/logo.png";
    //debug
    public static boolean DEBUG = false;
    public static String checkID = "com.pelrovik.wxsx.checkID";
    //文章推送
    public static String articlePush = "com.lx.wxsx.article.push";
    public static String msePush = "com.lx.wxsx.message.push";
    public static String locationSend = "com.pelrovik.wxsx.getLocation";
    public static String APPLICATION_ID;
    public static final String HJCCARDSTATUS = "hjcCardStatus";
    //下载路径
    public static String DOWNLOAD_APK_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    //注册邀请码
    public static final String INVITATIONCODE = "invitationcode";
    //生日
    public static final String BIRTH = "birth";
    //性别
    public static final String SEX = "sex";
    //证件号
    public static final String CARDNO = "cardno";
    //行业
    public static final String VOCATION = "vocation";
    //qq
    public static final String QQ = "qq";
    //微信
    public static final String WECHAT = "wechat";
    //微博
    public static final String WEIBO = "weibo";
    //头像
    public static final String HEADIMGURL = "headimgurl";
    //真实姓名
    public static final String USER_NAME = "name";
    //昵称
    public static final String USER_NICKNAME = "nickname";

    public static final String CONF_COOKIE = "cookie";

    public static final String CLASS_NOW = "10303";

    public static final String KNOW_GROUP_NEW = "10207";

    public static final String KNOW_SOCIAL_NEW = "10208";

    public static final String USER_ID = "userid";

    public static final String REFRESH_TOKEN = "refreshtoken";

    public static final String TOKEN = "token";

    public static final String ISS1 = "iss1";
    public static final String ISS2 = "iss2";
    public static final String ISS3 = "iss3";
    public static final String ISS4 = "iss4";

    public static final String WEEX_TPL_KEY = "_wx_tpl";

    public static final String BIZ_PARAMS_KEY = "bizParams";

    /**
     * The assignment must come before initTBS, which calls application.getApplicationContext() on
     * this field.
     */
    public static void init(Application application) {
        AppConfig.application = application;
        initTBS();
    }

    private static void initTBS() {
        // Both callbacks only log the outcome; they change no state, so the rest of the app is not
        // told whether the X5 core or the system core ended up in use.
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isFinished) {
                //x5内核初始化完成回调接口，此接口回调并表示已经加载起来了x5，有可能特殊情况下x5内核加载失败，切换到系统内核。
                Logger.d("【TBS】 onViewInitFinished is " + isFinished);
            }

            @Override
            public void onCoreInitFinished() {
                Logger.d("【TBS】onCoreInitFinished");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(application.getApplicationContext(), callback);
    }

}
