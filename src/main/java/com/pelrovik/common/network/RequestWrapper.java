/*
 * Fluent front end for one form POST. A constructor picks the URL and creates the CommonRequest,
 * param and file fill it, and result sets the caller's Callback. post then sends the form through
 * OkHttpUtils. The internal callback calls onSuccess or onFail for a reply and onError for a
 * transport error, and calls onComplete last in every case. result must come before post, because
 * post calls mCallback.onStart directly.
 */
package com.pelrovik.common.network;

import android.text.TextUtils;

import com.pelrovik.common.AppConfig;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class RequestWrapper {

    /**
     * Copied from AppConfig when the wrapper is built, so BASE_URL must already be set.
     */
    private String url = AppConfig.BASE_URL;
    private CommonRequest commonReques;
    private CommonResponseCallback callback;
    private Callback mCallback;

    public RequestWrapper() {
        commonReques = new CommonRequest();
        initCallback();
    }

    public RequestWrapper(String service, String method) {
        commonReques = new CommonRequest(service, method);
        initCallback();
    }

    /**
     * A URL starting with "http", which includes "https", is used as is; any other URL is appended
     * to BASE_URL. This constructor leaves service null, so post sends the raw params.
     */
    public RequestWrapper(String url) {
        if (url.startsWith("http")) {
            this.url = url;
        } else {
            this.url = AppConfig.BASE_URL + url;
        }
        commonReques = new CommonRequest();
        initCallback();
    }

    /**
     * The anonymous callback reads mCallback only when a result arrives, so it sees whatever
     * result set last.
     */
    private void initCallback() {
        callback = new CommonResponseCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // onError gets e.getMessage(), which may be null. onComplete gets the raw message
                // only in debug builds and a fixed text otherwise.
                Logger.e(e, "okhttp请求错误\t" + url);
                mCallback.onError(e.getMessage());
                if (AppConfig.DEBUG) {
                    mCallback.onComplete(e.getMessage());
                } else {
                    mCallback.onComplete("加载失败.");
                }
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                Logger.e(url + "\t RequestWrapper \t" + response.toString());
                if (response.success()) {
                    mCallback.onSuccess(response);
                } else {
                    mCallback.onFail(response.getMessage());
                }
                // Runs after onSuccess or onFail. getMessage may have just filled msg from the
                // status.
                mCallback.onComplete(response.getMessage());
            }
        };
    }

    public RequestWrapper serviceAndMethod(String service, String method) {
        commonReques.service = service;
        commonReques.method = method;
        return this;
    }

    public RequestWrapper param(String key, Object val) {
        return param(key, val, true);
    }

    public RequestWrapper param(String key, Object val, boolean isEffective) {
        commonReques.param(key, val, isEffective);
        return this;
    }

    public RequestWrapper file(String key, File file) {
        commonReques.file(key, file);
        return this;
    }

    /**
     * Logs params as they are now, so params added later are not logged.
     */
    public RequestWrapper result(Callback cb) {
        this.mCallback = cb;
        if (commonReques.params != null) {
            Logger.e(url + "\t" + commonReques.params.toString());
        }
        return this;
    }

    public void post() {
        mCallback.onStart();

        PostFormBuilder builder = OkHttpUtils.post().url(url);

        // With a service set, params become the packed envelope from toMap, and the original
        // params are sent as JSON inside its "params" field.
        if (commonReques.service != null) commonReques.params = commonReques.toMap();
        if (commonReques.params != null)
        for (Map.Entry<String, String> entry : commonReques.params.entrySet()) {
            // Null or empty keys are skipped.
            if (!TextUtils.isEmpty(entry.getKey())) {
                builder.addParams(entry.getKey(), entry.getValue());
            }
        }

        if (commonReques.files != null && !commonReques.files.isEmpty()) {
            for (Map.Entry<String, File> entry : commonReques.files.entrySet()) {
                // The part's file name is taken from File.getName.
                builder.addFile(entry.getKey(), entry.getValue().getName(), entry.getValue());
            }
        }
        builder.build().execute(callback);
    }

    /**
     * Calls arrive in order: onStart, then onSuccess or onFail or onError, then onComplete.
     */
    public interface Callback {
        void onStart();

        void onSuccess(CommonResponse result);

        void onFail(String msg);

        void onError(String msg);

        void onComplete(String msg);
    }

}
