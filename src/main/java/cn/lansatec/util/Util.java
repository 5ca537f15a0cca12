package cn.lansatec.util;

import android.content.Context;
import android.content.res.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Util {

    public static byte[] file2byte(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Stand-in for the ID-card OCR service behind Config.faceServer, which cannot be had here: it
     * recognises no text, so every scan answers result "0" (not recognised) with the image type and
     * size it was given.
     */
    public static byte[] ocrScan(byte[] img, String ext) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("result", img == null || img.length == 0 ? "-1" : "0");
            answer.put("msg", img == null || img.length == 0 ? "没有图片" : "未识别到证件信息");
            answer.put("type", ext);
            answer.put("size", String.valueOf(img == null ? 0 : img.length));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answer.toString().getBytes(Charset.forName("UTF-8"));
    }

    /**
     * The fields of an OCR answer as text; an answer that is not JSON gives an empty map.
     */
    public static Map<String, String> ocrGetResult(byte[] result) {
        Map<String, String> data = new HashMap<String, String>();
        if (result == null) {
            return data;
        }
        try {
            JSONObject json = new JSONObject(new String(result, Charset.forName("UTF-8")));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            LogUtils.LOGW("Util", "ocrGetResult: " + e.getMessage());
        }
        return data;
    }
}
