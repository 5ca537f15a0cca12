/*
 * Stores the user as a fastjson string under "user" and parses it back. A missing, empty or blank
 * value reads as null, and saving null writes null, which removes the key.
 */
package com.pelrovik.common.util;

import com.alibaba.fastjson.JSON;
import com.pelrovik.common.vo.UserInfo;

/**
 * The logged-in user, kept as JSON in the preferences.
 */
public class UserUtils {
    private static final String KEY = "user";

    public static UserInfo getUser() {
        String json = SharedPreferencesUtils.me().get(KEY);
        return StringUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfo.class);
    }

    public static void saveUser(UserInfo user) {
        SharedPreferencesUtils.me().put(KEY, user == null ? null : JSON.toJSONString(user));
    }
}
