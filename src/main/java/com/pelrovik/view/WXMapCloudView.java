/*
 * Weex component that hosts WXMapCloudLayout and forwards the activity's resume, pause and destroy
 * to it before calling super. The "keywords" property is only logged.
 */
package com.pelrovik.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Desc: 地图组件（云存储）
 */
public class WXMapCloudView extends WXComponent<WXMapCloudLayout> {

    public WXMapCloudView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    public WXMapCloudView(WXSDKInstance instance, WXDomObject node, WXVContainer parent, int type) {
        super(instance, node, parent, type);
    }

    @Override
    protected WXMapCloudLayout initComponentHostView(@NonNull Context context) {
        return new WXMapCloudLayout(context);
    }

    /**
     * The value is logged and has no effect on the map or the search.
     */
    @WXComponentProp(name = "keywords")
    public void setKeywords(String keywords) {
        Logger.d("【POI检索】" + keywords);
    }

    /**
     * The host view must exist before resume, pause or destroy arrive, because getHostView() is
     * used without a null check.
     */
    @Override
    public void onActivityResume() {
        getHostView().onActivityResume();
        super.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        getHostView().onActivityPause();
        super.onActivityPause();
    }

    @Override
    public void onActivityDestroy() {
        getHostView().onActivityDestroy();
        super.onActivityDestroy();
    }

}
