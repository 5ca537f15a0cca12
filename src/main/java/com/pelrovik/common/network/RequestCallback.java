/*
 * Base RequestWrapper.Callback that sends server failures and transport errors alike to onWrong.
 * On completion it calls loadingDismiss unless auto dismissal was turned off. Subclasses supply
 * onSuccess and may override the loading hooks.
 */
package com.pelrovik.common.network;

import android.app.Activity;
import android.text.TextUtils;

public abstract class RequestCallback implements RequestWrapper.Callback {

    private Activity activity;

    private boolean isAutoDismiss = true;

    private boolean isShowMsg = true;

    public RequestCallback() {
    }

    public RequestCallback(boolean isAutoDismiss) {
        this.isAutoDismiss = isAutoDismiss;
    }

    public RequestCallback(boolean isAutoDismiss, boolean isShowMsg) {
        this.isAutoDismiss = isAutoDismiss;
        this.isShowMsg = isShowMsg;
    }

    public RequestCallback(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFail(String msg) {
        onWrong(msg);
    }

    /**
     * Unlike onFail, this also calls loadingFailure. RequestWrapper calls onError before
     * onComplete, so loadingFailure runs before loadingDismiss.
     */
    @Override
    public void onError(String msg) {
        onWrong(msg);
        loadingFailure();
    }

    /**
     * A null or empty msg is replaced by a fixed default text.
     */
    public void onWrong(String msg) {
        showMsg(TextUtils.isEmpty(msg) ? "加载失败." : msg);
    }

    /**
     * msg is ignored here; only the dismissal flag decides what happens.
     */
    @Override
    public void onComplete(String msg) {
        if (isAutoDismiss) {
            loadingDismiss();
        }
    }

    private void showMsg(String msg) {
        if (isShowMsg) {
        }
    }

    public void loadingDismiss() {
    }

    public void loadingFailure() {
    }
}
