/*
 * Part of the stand-in backend (see StubServer): the user accounts, their tokens and SMS codes,
 * kept in the seed "users" and changed by the requests.
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Users {
    /** The user fields that the app reads (UserInfo); password and openids stay on the server. */
    private static final String[] PUBLIC_FIELDS = {"userid", "username", "nickname", "vocation", "invitationcode",
            "sex", "headimgurl", "birth", "cardno", "name", "qq", "wechat", "weibo", "s1", "s2", "s3", "s4"};

    private final JSONArray all;
    /** access token and refresh token of each user id */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** the last SMS code sent to each phone */
    private final Map<String, String> codes = new HashMap<>();
    private int nextId;

    Users(JSONArray seed) {
        this.all = seed;
        nextId = 1001;
        for (int i = 0; i < seed.size(); i++) {
            nextId = Math.max(nextId, Integer.parseInt(seed.getJSONObject(i).getString("userid")) + 1);
        }
    }

    public static Users of(StubServer s) {
        return CoreApi.users(s);
    }

    public JSONObject byPhone(String phone) {
        return StubServer.find(all, "username", phone);
    }

    public JSONObject byId(String userid) {
        return StubServer.find(all, "userid", userid);
    }

    /** The user whose current access token this is, or null. */
    public JSONObject byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (token.equals(e.getValue())) return byId(e.getKey());
        }
        return null;
    }

    /** The request's user: its token must be that user's current one (userid, where sent, must match). */
    public JSONObject of(StubServer.Req req) {
        JSONObject u = byToken(req.p("token"));
        if (u == null) return null;
        if (!req.p("userid").isEmpty() && !req.p("userid").equals(u.getString("userid"))) return null;
        return u;
    }

    public JSONObject create(String phone, String passwordMd5) {
        JSONObject u = new JSONObject(true);
        u.put("userid", String.valueOf(nextId++));
        u.put("username", phone);
        u.put("password", passwordMd5);
        u.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.put("sex", "1");
        u.put("invitationcode", Long.toString(Math.abs(phone.hashCode()), 36));
        for (String f : new String[]{"vocation", "headimgurl", "birth", "cardno", "name", "qq", "wechat", "weibo"}) {
            u.put(f, "");
        }
        u.put("s1", true);
        u.put("s2", false);
        u.put("s3", false);
        u.put("s4", false);
        all.add(u);
        return u;
    }

    /** Starts a session: new token pair, and the user as the app stores it. */
    public JSONObject login(JSONObject u) {
        String id = u.getString("userid");
        tokens.put(id, UUID.randomUUID().toString().replace("-", ""));
        refreshTokens.put(id, UUID.randomUUID().toString().replace("-", ""));
        return view(u);
    }

    public void logout(JSONObject u) {
        tokens.remove(u.getString("userid"));
        refreshTokens.remove(u.getString("userid"));
    }

    /** The user's public fields with the current token pair. */
    public JSONObject view(JSONObject u) {
        JSONObject v = new JSONObject(true);
        for (String f : PUBLIC_FIELDS) v.put(f, u.get(f));
        String id = u.getString("userid");
        v.put("token", tokens.get(id));
        v.put("access_token", tokens.get(id));
        v.put("refresh_token", refreshTokens.get(id));
        return v;
    }

    /**
     * Checks a token pair: the current token answers not refreshed; a stale token with the current
     * refresh token gets a new pair; anything else is no longer valid (null).
     */
    public JSONObject checkOrRefresh(String token, String refreshToken) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            String id = e.getKey();
            if (e.getValue().equals(token)) {
                JSONObject r = new JSONObject(true);
                r.put("refreshed", false);
                r.put("access_token", token);
                r.put("refresh_token", refreshTokens.get(id));
                return r;
            }
        }
        for (Map.Entry<String, String> e : refreshTokens.entrySet()) {
            if (e.getValue().equals(refreshToken)) {
                JSONObject v = login(byId(e.getKey()));
                JSONObject r = new JSONObject(true);
                r.put("refreshed", true);
                r.put("access_token", v.getString("access_token"));
                r.put("refresh_token", v.getString("refresh_token"));
                return r;
            }
        }
        return null;
    }

    /** Ends the current token while keeping the refresh token, as an expiry does. */
    public void expire(String userid) {
        tokens.put(userid, "expired-" + UUID.randomUUID());
    }

    public String sendCode(String phone) {
        String code = String.format("%06d", (int) (Math.abs((phone + System.nanoTime()).hashCode()) % 1000000));
        codes.put(phone, code);
        return code;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public boolean checkCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(phone));
    }
}
