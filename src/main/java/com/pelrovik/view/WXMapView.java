/*
 * Weex component that hosts WXMapViewLayout and applies its "points", "keywords" and
 * "trafficEnabled" properties to the host view. It also exposes showUserLocation to JavaScript.
 * Activity lifecycle events go to the host view before the base class handles them.
 */
package com.pelrovik.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.orhanobut.logger.Logger;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Desc: 地图组件
 */
public class WXMapView extends WXComponent<WXMapViewLayout> {

    /**
     * Holds a showUserLocation call that arrived before the host view existed, so it can be
     * applied once the view is built.
     */
    private boolean isShowUserLocation;

    public WXMapView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    public WXMapView(WXSDKInstance instance, WXDomObject node, WXVContainer parent, int type) {
        super(instance, node, parent, type);
    }

    @Override
    protected WXMapViewLayout initComponentHostView(@NonNull Context context) {
        WXMapViewLayout mapViewLayout = new WXMapViewLayout(context);
        // Applies a showUserLocation that JavaScript called before the view was created.
        if(isShowUserLocation){
            mapViewLayout.showUserLocation();
        }
        return mapViewLayout;
    }

    @WXComponentProp(name = "points")
    public void setPoints(String points) {
        Logger.d("【地图打点】" + points);
        // Empty input is ignored; otherwise the string must parse as a JSON array, such as
        // [{...},{...}], or parseArray throws.
        if(!TextUtils.isEmpty(points)) {
            JSONArray pointList = JSON.parseArray(points);
            getHostView().addPoints(pointList);
        }
    }

    @WXComponentProp(name = "keywords")
    public void setKeywords(String keywords) {
        Logger.d("【POI检索】" + keywords);
        if(!TextUtils.isEmpty(keywords)) {
            getHostView().poiSearch(keywords);
        }
    }

    @WXComponentProp(name = "trafficEnabled")
    public void setTrafficEnabled(String trafficEnabled) {
        Logger.d("【实时路况】" + trafficEnabled);
        // Any non-empty value other than "true", such as "false" or "1", turns traffic off, while
        // an empty value leaves it unchanged.
        if(!TextUtils.isEmpty(trafficEnabled)) {
            if("true".equals(trafficEnabled)){
                getHostView().setTrafficEnabled(true);
            } else {
                getHostView().setTrafficEnabled(false);
            }
        }
    }

    @JSMethod
    public void showUserLocation() {
        // When called before the view exists, the call is remembered and applied in
        // initComponentHostView.
        if(getHostView() == null){
            isShowUserLocation = true;
            return;
        }
        getHostView().showUserLocation();
    }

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
