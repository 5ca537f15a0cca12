/*
 * Part of the stand-in backend (see StubServer): the web pages of the Me tab — the wallet page
 * "pay/wallet_login" that MoneyBagActivity loads with the user's token and userid. The page shows
 * the user's balance and coupons (seed "welfare", wallets by userid) and closes the screen through
 * the app's WxsxAppClientJs bridge.
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSONObject;

public class UserPagesApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        s.route("pay/wallet_login", r -> {
            JSONObject u = Users.of(s).of(r);
            StringBuilder h = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>我的钱包</title></head>\n<body>\n");
            if (u == null) {
                h.append("<p id=\"refusal\">登录已失效，请重新登录</p>\n");
            } else {
                JSONObject w = s.seedObject("welfare").getJSONObject("wallets").getJSONObject(u.getString("userid"));
                h.append("<h3 id=\"owner\">").append(WelfareApi.escape(u.getString("nickname"))).append("的钱包</h3>\n")
                        .append("<p id=\"balance\">余额：￥").append(w == null ? "0.00" : w.getString("balance")).append("</p>\n")
                        .append("<p id=\"coupons\">优惠券：").append(w == null ? 0 : w.getIntValue("coupons")).append(" 张</p>\n");
            }
            h.append("<button id=\"close\" onclick=\"closeWallet()\">返回</button>\n")
                    .append("<script>\nfunction closeWallet() {\n")
                    .append("    if (window.WxsxAppClientJs) { WxsxAppClientJs.closeCurrentView(); }\n}\n</script>\n")
                    .append("</body></html>\n");
            return new StubServer.Raw("text/html;charset=utf-8", h.toString());
        });
    }
}
