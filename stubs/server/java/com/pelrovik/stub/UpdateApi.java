/*
 * Part of the stand-in backend (see StubServer): the update check and the APK download. The check
 * (GET app/check_update?versionCode=N, as the version checker sends it) answers, outside the
 * envelope, {"success":true,"data":{url,description,versionCode,versionName}} when the newest
 * version held is newer than N, else {"success":false,"data":null}. The download serves that
 * version's APK (a zip naming the version).
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        s.route("app/check_update", r -> {
            int current = r.i("versionCode", -1);
            JSONObject answer = new JSONObject(true);
            JSONObject newest = newest(s);
            if (current >= 0 && newest != null && newest.getIntValue("versionCode") > current) {
                JSONObject data = new JSONObject(true);
                data.put("url", s.baseUrl() + "app/download_apk?versionCode=" + newest.getIntValue("versionCode"));
                data.put("description", newest.getString("description"));
                data.put("versionCode", newest.getString("versionCode"));
                data.put("versionName", newest.getString("versionName"));
                answer.put("success", true);
                answer.put("data", data);
            } else {
                answer.put("success", false);
                answer.put("data", null);
                answer.put("msg", current < 0 ? "缺少versionCode" : "已是最新版本");
            }
            return new StubServer.Raw("application/json;charset=utf-8",
                    JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue));
        });
        s.route("app/download_apk", r -> {
            JSONObject version = find(s, r.i("versionCode", -1));
            if (version == null) {
                throw new IllegalArgumentException("no such version: " + r.p("versionCode"));
            }
            return new StubServer.Raw("application/vnd.android.package-archive", apk(version));
        });
    }

    private static JSONArray versions(StubServer s) {
        return s.seedObject("update").getJSONArray("versions");
    }

    private static JSONObject newest(StubServer s) {
        JSONObject newest = null;
        for (int i = 0; i < versions(s).size(); i++) {
            JSONObject v = versions(s).getJSONObject(i);
            if (newest == null || v.getIntValue("versionCode") > newest.getIntValue("versionCode")) {
                newest = v;
            }
        }
        return newest;
    }

    private static JSONObject find(StubServer s, int versionCode) {
        for (int i = 0; i < versions(s).size(); i++) {
            if (versions(s).getJSONObject(i).getIntValue("versionCode") == versionCode) {
                return versions(s).getJSONObject(i);
            }
        }
        return null;
    }

    /** A stand-in APK: a zip whose one entry names the package and version. */
    private static byte[] apk(JSONObject version) throws IOException {
        // The body is a zip holding only a version.properties entry, so Android's package
        // installer cannot install it, because an installable APK must carry at least an
        // AndroidManifest.xml and a signature.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.properties"));
            zip.write(("package=com.pelrovik.wxsx\nversionCode=" + version.getIntValue("versionCode")
                    + "\nversionName=" + version.getString("versionName") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
