/*
 * Part of the stand-in backend (see StubServer): the accounts' endpoints — password, SMS and
 * third-party login, registration and password reset, phone and third-party binding, profile and
 * avatar, logout and the real-name (S2) check. Accounts, tokens and SMS codes live in Users; a
 * phone counts as verified for registration and rebinding once its code has been checked.
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class AccountApi implements StubServer.Api {
    /** user fields that hold the bound third-party account of each thirdtype */
    private static final Map<String, String> FLAG = new HashMap<>();

    static {
        FLAG.put("1", "wechat");
        FLAG.put("2", "qq");
        FLAG.put("3", "weibo");
    }

    private static final WeakHashMap<StubServer, AccountApi> STATE = new WeakHashMap<>();

    /** phones whose SMS code has been checked */
    private final Set<String> verified = new HashSet<>();
    /** uploaded avatars by user id */
    private final Map<String, byte[]> avatars = new HashMap<>();

    /** The avatar that the user uploaded last, or null (for tests). */
    public static byte[] avatarOf(StubServer s, String userid) {
        return state(s).avatars.get(userid);
    }

    private static synchronized AccountApi state(StubServer s) {
        return STATE.computeIfAbsent(s, k -> new AccountApi());
    }

    @Override
    public void register(StubServer s) {
        AccountApi st = state(s);
        Users users = Users.of(s);

        s.route("user/login", r -> {
            JSONObject u = users.byPhone(r.p("username"));
            if (u == null || u.getString("password").isEmpty()
                    || !u.getString("password").equalsIgnoreCase(r.p("password"))) {
                return StubServer.fail("1", "用户名或密码错误");
            }
            return StubServer.ok(users.login(u));
        });
        s.route("user/get_verification_code", r -> {
            if (!isPhone(r.p("username"))) return StubServer.fail("4", "手机号码格式不正确");
            users.sendCode(r.p("username"));
            return StubServer.ok(null);
        });
        s.route("user/check_verification_code", r -> {
            if (!users.checkCode(r.p("username"), r.p("smscode"))) return StubServer.fail("1", "验证码错误");
            st.verified.add(r.p("username"));
            return StubServer.ok(null);
        });
        s.route("user/login_sms", r -> {
            if (!users.checkCode(r.p("username"), r.p("smscode"))) return StubServer.fail("1", "验证码错误");
            JSONObject u = users.byPhone(r.p("username"));
            if (u == null) return StubServer.fail("1", "该手机号未注册");
            return StubServer.ok(users.login(u));
        });
        s.route("user/regedit", r -> {
            String phone = r.p("username");
            if (!st.verified.contains(phone)) return StubServer.fail("1", "请先验证手机号");
            if (users.byPhone(phone) != null) return StubServer.fail("1", "该手机号已注册");
            if (!isMd5(r.p("password"))) return StubServer.fail("4", "密码格式不正确");
            users.create(phone, r.p("password").toLowerCase());
            st.verified.remove(phone);
            return StubServer.ok(null);
        });
        s.route("user/retrieve_password", r -> {
            if (!users.checkCode(r.p("username"), r.p("smscode"))) return StubServer.fail("1", "验证码错误");
            JSONObject u = users.byPhone(r.p("username"));
            if (u == null) return StubServer.fail("1", "该手机号未注册");
            if (!isMd5(r.p("password"))) return StubServer.fail("4", "密码格式不正确");
            u.put("password", r.p("password").toLowerCase());
            users.logout(u);
            return StubServer.ok(null);
        });

        s.route("user/login_third", r -> {
            String type = r.p("thirdtype");
            if (!FLAG.containsKey(type) || r.p("openid").isEmpty()) return StubServer.fail("4", "请求参数有误");
            JSONObject u = byOpenid(s, type, r.p("openid"));
            JSONObject data;
            if (u == null) {
                data = new JSONObject(true);
                data.put("type", 2);
            } else {
                data = users.login(u);
                data.put("type", 1);
            }
            return StubServer.ok(data);
        });
        s.route("user/bound_third", r -> {
            String type = r.p("thirdtype");
            String phone = r.p("username");
            if (!FLAG.containsKey(type) || r.p("openid").isEmpty()) return StubServer.fail("4", "请求参数有误");
            if (!users.checkCode(phone, r.p("smscode"))) return StubServer.fail("1", "验证码错误");
            JSONObject owner = byOpenid(s, type, r.p("openid"));
            JSONObject u = users.byPhone(phone);
            if (owner != null && owner != u) return StubServer.fail("1", "该账号已绑定其他手机号");
            if (u == null) u = users.create(phone, "");
            bind(u, type, r.p("openid"));
            return StubServer.ok(users.login(u));
        });
        s.route("user/bound_third_token", r -> {
            JSONObject u = users.of(r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            String type = r.p("thirdtype");
            if (!FLAG.containsKey(type) || r.p("openid").isEmpty()) return StubServer.fail("4", "请求参数有误");
            JSONObject owner = byOpenid(s, type, r.p("openid"));
            if (owner != null && owner != u) return StubServer.fail("1", "该账号已绑定其他用户");
            bind(u, type, r.p("openid"));
            return StubServer.ok(users.view(u));
        });
        s.route("user/cancel_bound_third", r -> {
            JSONObject u = users.of(r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            String type = r.p("thirdtype");
            if (!FLAG.containsKey(type)) return StubServer.fail("4", "请求参数有误");
            String openid = r.p("openid");
            String flag = u.getString(FLAG.get(type));
            if (flag == null || flag.isEmpty()
                    || !(openid.equals(u.getString("openid_" + type)) || openid.equals(u.getString(FLAG.get(type))))) {
                return StubServer.fail("1", "未绑定该账号");
            }
            bind(u, type, "");
            return StubServer.ok(null);
        });
        s.route("user/bind_new_phone_num", r -> {
            JSONObject u = users.of(r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            String phone = r.p("phonenum");
            if (!st.verified.contains(phone)) return StubServer.fail("1", "请先验证手机号");
            JSONObject other = users.byPhone(phone);
            if (other != null && other != u) return StubServer.fail("1", "该手机号已被使用");
            u.put("username", phone);
            st.verified.remove(phone);
            users.logout(u);
            return StubServer.ok(null);
        });
        s.route("user/update_password", r -> {
            JSONObject u = users.of(r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            if (!u.getString("password").equalsIgnoreCase(r.p("oldpass"))) return StubServer.fail("1", "原密码错误");
            if (!isMd5(r.p("newpass"))) return StubServer.fail("4", "密码格式不正确");
            u.put("password", r.p("newpass").toLowerCase());
            users.logout(u);
            return StubServer.ok(null);
        });

        s.route("user/upload_userheadimg", r -> {
            JSONObject u = users.of(r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            byte[] img = r.files.get("userimg");
            if (img == null || img.length == 0) return StubServer.fail("4", "请选择头像");
            String id = u.getString("userid");
            st.avatars.put(id, img);
            String url = s.baseUrl() + "user/headimg?userid=" + id + "&v=" + Math.abs(java.util.Arrays.hashCode(img));
            u.put("headimgurl", url);
            JSONObject data = new JSONObject(true);
            data.put("headimgurl", url);
            return StubServer.ok(data);
        });
        s.route("user/headimg", r -> {
            byte[] img = st.avatars.get(r.p("userid"));
            if (img == null) return new StubServer.Raw("text/plain", "no avatar");
            return new StubServer.Raw("image/jpeg", img);
        });
        s.route("user/update_userinfo", r -> {
            JSONObject u = users.of(r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            if (r.params.containsKey("nickname")) {
                String nick = r.p("nickname").trim();
                if (nick.isEmpty() || nick.length() > 20) return StubServer.fail("4", "昵称长度为1-20个字符");
                u.put("nickname", nick);
            }
            if (r.params.containsKey("sex")) {
                if (!r.p("sex").equals("1") && !r.p("sex").equals("2")) return StubServer.fail("4", "性别有误");
                u.put("sex", r.p("sex"));
            }
            if (r.params.containsKey("birth")) {
                if (!isPastDate(r.p("birth"))) return StubServer.fail("4", "生日有误");
                u.put("birth", r.p("birth"));
            }
            return StubServer.ok(users.view(u));
        });
        s.route("user/login_out", r -> {
            JSONObject u = users.of(r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            users.logout(u);
            return StubServer.ok(null);
        });
        s.route("user/set_s2_authentication_xa", r -> {
            JSONObject u = users.of(r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            String name = r.p("realname").trim();
            String idno = r.p("idno").trim().toUpperCase();
            if (!name.matches("^[\\u4e00-\\u9fa5·]{2,20}$")) return StubServer.fail("1", "姓名有误");
            if (!isIdNumber(idno)) return StubServer.fail("1", "身份证号码有误");
            for (JSONObject other : all(s)) {
                if (other != u && idno.equals(other.getString("cardno"))) return StubServer.fail("1", "该身份证已认证其他账号");
            }
            u.put("name", name);
            u.put("cardno", idno);
            u.put("s2", true);
            return StubServer.ok(users.view(u));
        });
        s.route("user/refresh_user_info", r -> {
            JSONObject u = users.byToken(r.p("token"));
            if (u == null || !u.getString("userid").equals(r.p("userId"))) return StubServer.fail("5", "登录已失效，请重新登录");
            return StubServer.ok(users.view(u));
        });
    }

    /** All accounts: the seed's list, which Users keeps up to date. */
    private static List<JSONObject> all(StubServer s) {
        JSONArray seed = s.seedObject("users").getJSONArray("users");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < seed.size(); i++) out.add(seed.getJSONObject(i));
        return out;
    }

    private static JSONObject byOpenid(StubServer s, String type, String openid) {
        for (JSONObject u : all(s)) {
            if (openid.equals(u.getString("openid_" + type))) return u;
        }
        return null;
    }

    /** Binds (or with "" unbinds) the user's account of that type; the flag the app keeps is the openid. */
    private static void bind(JSONObject u, String type, String openid) {
        u.put("openid_" + type, openid);
        u.put(FLAG.get(type), openid);
    }

    private static boolean isPhone(String s) {
        return s.matches("^1[3-9]\\d{9}$");
    }

    private static boolean isMd5(String s) {
        return s.matches("^[0-9a-fA-F]{32}$");
    }

    private static boolean isPastDate(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return f.parse(s).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /** An 18-character mainland ID number with a valid check character. */
    private static boolean isIdNumber(String s) {
        if (!s.matches("^\\d{17}[\\dX]$")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == s.charAt(17);
    }
}
