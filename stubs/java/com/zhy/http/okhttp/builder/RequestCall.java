/*
 * Stand-in for okhttputils (see OkHttpUtils): a built request; execute runs it on okhttp3's
 * threads and hands the parsed answer, or the error, to the callback on the main thread.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Call call = OkHttpUtils.client().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                OkHttpUtils.onMain(() -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    OkHttpUtils.onMain(() -> callback.onResponse(result, 0));
                } catch (final Exception e) {
                    OkHttpUtils.onMain(() -> callback.onError(c, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
