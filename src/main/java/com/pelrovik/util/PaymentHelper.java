package com.pelrovik.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelrovik.AppContext;
import com.pelrovik.vo.PayReponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands an order to WeChat Pay. WeChat answers through WXPayEntryActivity, which posts a
 * WechatPayEvent; when WeChat cannot be reached the user is told the order stays unpaid.
 */
public class PaymentHelper {

    public static void startWeChatPay(Activity activity, PayReponse payReponse) {
        String appId = weChatAppId(activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            AppContext.toast("未安装微信，订单未支付");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = payReponse.getPartnerid();
        req.prepayId = payReponse.getPrepayid();
        req.packageValue = payReponse.getPackageValue();
        req.nonceStr = payReponse.getNoncestr();
        req.timeStamp = payReponse.getTimestamp();
        req.sign = payReponse.getSign();
        if (!api.sendReq(req)) {
            AppContext.toast("微信支付未能发起，订单未支付");
        }
    }

    /**
     * The app id in the manifest's meta-data "com.tencent.Wechat.APPID", after its "wechat" prefix,
     * as WXPayEntryActivity reads it.
     */
    private static String weChatAppId(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData == null ? null : info.metaData.getString("com.tencent.Wechat.APPID");
            if (value == null) {
                return "";
            }
            String[] parts = value.split("wechat");
            return parts.length > 1 ? parts[1] : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
