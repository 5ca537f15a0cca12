/*
 * Builds the form fields for one service and method call. Params are kept as strings, and files
 * are kept in a separate map. toMap packs service, method, all params as a single JSON string, and
 * an MD5 token of service plus method plus key. RequestWrapper.post swaps params for this packed
 * map whenever service is set.
 */
package com.pelrovik.common.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.pelrovik.common.util.MD5Utlis;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonRequest extends BaseRequest {

    /**
     * Appended after service and method before hashing, so a token matches only when both sides
     * use the same value.
     */
    private static String key = "YOUR_TOKEN_SALT";

    public Map<String, File> files;

    public CommonRequest() {

    }

    public CommonRequest(String service, String method) {
        super(service, method, new HashMap<String, String>());
    }

    public CommonRequest param(String key, Object val) {
        return param(key, val, true);
    }

    /**
     * When isEffective is false or val is null, nothing is stored, and an earlier value under the
     * key stays. Values are stored through toString, so param("page", 2) stores "2".
     */
    public CommonRequest param(String key, Object val, boolean isEffective) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        if (isEffective && val != null) {
            params.put(key, val.toString());
        }
        return this;
    }

    public CommonRequest file(String key, File file) {
        if (files == null) {
            files = new HashMap<String, File>();
        }
        // Reusing a key replaces the earlier file.
        files.put(key, file);
        return this;
    }

    /**
     * The server receives exactly four fields, and the individual params travel only inside the
     * JSON text. The token is null if hashing failed.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("service", service);
        map.put("method", method);
        map.put("params", toJSONString(params));
        map.put("token", createToken(service, method));

        return map;
    }

    /**
     * For example, service "user" and method "login" hash "userlogin" followed by key. Any
     * exception is logged and gives null.
     */
    public static String createToken(String service, String method) {
        String str = service + method + key;

        try {
            return MD5Utlis.md5Encode(str);
        } catch (Exception e) {
            Logger.e("【CommonRequest】createToken" + e.getMessage());
        }

        return null;
    }

    /**
     * Null strings become "", null booleans false, null numbers 0 and null lists []. Map entries
     * with null values are kept, dates use the default date format, and a fresh SerializeConfig is
     * built on every call.
     */
    public static String toJSONString(Object obj) {
        return JSON.toJSONString(
                obj,
                new SerializeConfig(),
                SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullBooleanAsFalse,
                SerializerFeature.WriteNullNumberAsZero,
                SerializerFeature.WriteNullListAsEmpty,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteDateUseDateFormat);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
