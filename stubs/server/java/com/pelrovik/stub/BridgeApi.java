/*
 * Part of the stand-in backend (see StubServer): the S3 face-verification page "pay/kaihu" that the
 * app's bridge page (WebViewActivity) loads, the endpoint the page sends the face image to, and the
 * state URL the page hands back to the app through SysClientJs.getPayState. Verifications are kept
 * in the seed "bridge"; a passed one sets the user's "s3", which user/refresh_user_info reports.
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

public class BridgeApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        // The page: its script drives the flow through the SysClientJs bridge.
        s.route("pay/kaihu", r -> {
            JSONObject u = Users.of(s).of(r);
            String refusal = u == null ? "登录已失效，请重新登录"
                    : !u.getBooleanValue("s2") ? "请先完成实名认证" : null;
            return new StubServer.Raw("text/html;charset=utf-8",
                    page(s.seedObject("bridge").getString("kaihu_title"), r.p("userid"), r.p("token"), refusal));
        });
        // The face image (Base64 JPEG or PNG) from the page; records the verification and the s3 level.
        s.route("pay/kaihu_face", r -> {
            JSONObject u = Users.of(s).of(r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            if (!u.getBooleanValue("s2")) return StubServer.fail("1", "请先完成实名认证");
            if (!isImage(r.p("face"))) return StubServer.fail("1", "未获取到人脸图像，请重试");
            JSONArray all = s.seedObject("bridge").getJSONArray("verifications");
            JSONObject v = new JSONObject(true);
            v.put("serial", "S3" + (10001 + all.size()));
            v.put("userid", u.getString("userid"));
            v.put("level", "s3");
            v.put("time", System.currentTimeMillis());
            all.add(v);
            u.put("s3", true);
            JSONObject data = new JSONObject(true);
            data.put("serial", v.getString("serial"));
            // Relative to the page's address; the page resolves it before handing it to the app.
            data.put("state_url", "kaihu_state?serial=" + v.getString("serial"));
            return StubServer.ok(data);
        });
        // The state URL the app posts to (no fields) after the page closes.
        s.route("pay/kaihu_state", r -> {
            JSONObject done = StubServer.find(s.seedObject("bridge").getJSONArray("verifications"), "serial", r.p("serial"));
            return done != null ? StubServer.ok(done) : StubServer.fail("1", "没有这次认证的记录");
        });
    }

    private static boolean isImage(String base64) {
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return false;
        }
        boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8;
        boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        return jpeg || png;
    }

    /** The kaihu page. With a refusal it only tells it and closes; otherwise it runs the face flow. */
    static String page(String title, String userid, String token, String refusal) {
        String bar = "{\"title\":" + JSON.toJSONString(title) + ",\"leftButton\":{\"exist\":true,\"func\":\"App.backToIndex()\"},"
                + "\"rightButton\":{\"exist\":false}}";
        StringBuilder h = new StringBuilder();
        h.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">")
                .append("<title>").append(escape(title)).append("</title></head>\n<body>\n")
                .append("<h3>").append(escape(title)).append("</h3>\n");
        if (refusal != null) {
            h.append("<p>").append(escape(refusal)).append("</p>\n");
        } else {
            h.append("<p>请正对屏幕，按提示完成动作，我们将采集您的人脸图像完成S3认证。</p>\n")
                    .append("<button id=\"start\" onclick=\"startFace()\">开始人脸识别</button>\n");
        }
        h.append("<script>\n")
                .append("var userid = ").append(js(userid)).append(", token = ").append(js(token)).append(";\n")
                .append("SysClientJs.updateTitleInfo(JSON.stringify(").append(bar).append("));\n");
        if (refusal != null) {
            h.append("SysClientJs.alertInfo(JSON.stringify({title: '提示', msg: ").append(js(refusal))
                    .append(", ok_text: '确定', ok_func: 'fingerPrintClose'}));\n");
        } else {
            h.append("function startFace() {\n")
                    .append("  SysClientJs.faceRecognition(JSON.stringify({callback: 'onFace'}));\n")
                    .append("}\n")
                    .append("function onFace(face) {\n")
                    .append("  SysClientJs.showWaitPanel('');\n")
                    .append("  var xhr = new XMLHttpRequest();\n")
                    .append("  xhr.open('POST', 'kaihu_face');\n")
                    .append("  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n")
                    .append("  xhr.onloadend = function () {\n")
                    .append("    SysClientJs.hideWaitPanel();\n")
                    .append("    var r = null;\n")
                    .append("    try { r = JSON.parse(xhr.responseText); } catch (e) {}\n")
                    .append("    if (r && r.status === '0') {\n")
                    .append("      SysClientJs.getPayState(new URL(r.data.state_url, location.href).href);\n")
                    .append("    } else {\n")
                    .append("      SysClientJs.alertInfo(JSON.stringify({title: '提示', msg: r ? r.msg : '网络异常，请重试', ok_text: '确定'}));\n")
                    .append("    }\n")
                    .append("  };\n")
                    .append("  xhr.send('userid=' + encodeURIComponent(userid) + '&token=' + encodeURIComponent(token)\n")
                    .append("      + '&face=' + encodeURIComponent(face));\n")
                    .append("}\n");
        }
        h.append("</script>\n</body></html>\n");
        return h.toString();
    }

    /** A JS string literal that cannot end the script element. */
    private static String js(String s) {
        return JSON.toJSONString(s).replace("<", "\\u003c");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
