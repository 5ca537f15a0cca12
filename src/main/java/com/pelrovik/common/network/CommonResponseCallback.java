/*
 * Adapts the OkHttpUtils callback so each HTTP body is parsed as JSON into a CommonResponse.
 * onResponse and onError are empty defaults, so a subclass overrides only the outcomes it needs.
 */
package com.pelrovik.common.network;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CommonResponseCallback extends Callback<CommonResponse> {

    @Override
    public CommonResponse parseNetworkResponse(Response response, int id) throws Exception {
        return JSON.parseObject(response.body().string(), CommonResponse.class);
    }

    @Override
    public void onResponse(CommonResponse response, int id) {
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }
}
