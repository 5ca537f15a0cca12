/*
 * Weex component whose host view is a WXQRCodeLayout, with its "content" property drawing a QR
 * code for the given text. The framework creates the host view through initComponentHostView
 * before props are applied, and setContent passes non-empty text straight to createQRCode.
 */
package com.pelrovik.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * 二维码生成
 *
 */

public class WXQRCodeView extends WXComponent<WXQRCodeLayout> {

    public WXQRCodeView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    public WXQRCodeView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int type) {
        super(instance, dom, parent, type);
    }

    @Override
    protected WXQRCodeLayout initComponentHostView(@NonNull Context context) {
        return new WXQRCodeLayout(context);
    }

    /**
     * Weex calls this when the component's "content" attribute is set or changed.
     */
    @WXComponentProp(name = "content")
    public void setContent(String content) {
        // Null or empty content is skipped, so the previous code stays on screen.
        if (!TextUtils.isEmpty(content)) {
            getHostView().createQRCode(content);
        }
    }

}
