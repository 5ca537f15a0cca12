/*
 * Part of the stand-in backend (see StubServer): the start path's endpoints — token check and
 * refresh, tourist login, the start page.
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.WeakHashMap;

public class CoreApi implements StubServer.Api {
    private static final WeakHashMap<StubServer, Users> USERS = new WeakHashMap<>();

    static synchronized Users users(StubServer s) {
        Users u = USERS.get(s);
        if (u == null) {
            u = new Users(s.seedObject("users").getJSONArray("users"));
            USERS.put(s, u);
        }
        return u;
    }

    @Override
    public void register(StubServer s) {
        s.route("user/check_or_refresh_token", r -> {
            if (r.p("token").isEmpty()) return StubServer.fail("4", "缺少token");
            JSONObject result = users(s).checkOrRefresh(r.p("token"), r.p("refresh_token"));
            return result == null ? StubServer.fail("5", "登录已失效，请重新登录") : StubServer.ok(result);
        });
        s.route("user-controller/app/tourist_login", r -> {
            String phone = "tourist-" + (r.p("devicecode").isEmpty() ? r.p("devicemodel") : r.p("devicecode"));
            JSONObject u = users(s).byPhone(phone);
            if (u == null) {
                u = users(s).create(phone, "");
                u.put("nickname", "游客");
                u.put("s1", false);
            }
            return StubServer.ok(users(s).login(u));
        });
        s.route("operate-api/app/get_start_page", r -> {
            if (users(s).of(r) == null) return StubServer.fail("5", "登录已失效");
            JSONObject page = s.seedObject("users").getJSONObject("start_page");
            return StubServer.ok(ConvenienceApi.based(s, page));
        });
    }
}
