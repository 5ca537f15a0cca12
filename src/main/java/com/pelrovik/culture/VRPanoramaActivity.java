/*
 * Shows a VR panorama link in an X5WebView. onCreate sets the layout, binds views, registers with
 * EventBus and then styles the status bar. The sticky VRPanoramaUrlEvent posted by the list screen
 * is delivered to getUrl, which loads its link. onDestroy releases the web view and unregisters.
 */
package com.pelrovik.culture;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.event.VRPanoramaUrlEvent;
import com.pelrovik.util.StatusBarUtil;
import com.pelrovik.vo.VRItem;
import com.pelrovik.wxsx.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VRPanoramaActivity extends AppCompatActivity {
    @BindView(R.id.vrpanorama_webview) X5WebView webView;
    @Nullable @BindView(R.id.vr_goback) TextView goback;
    private List<VRItem> mData = new ArrayList<>();
    private String vrUrl;
    private int color;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_panorama);
        init();
        initStatusBar();
        initHardwareAccelerate ();
    }

    private void init() {
        // Views are bound before registering because registration can deliver the sticky event at
        // once, and getUrl uses webView.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        goback.setOnClickListener(v->finish());
    }
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getUrl(VRPanoramaUrlEvent event){
        vrUrl = event.getLinked();
        webView.loadUrl(vrUrl);
    }
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setColor(this, color, 0);
    }
    /**
     * 启用硬件加速
     */
    private void initHardwareAccelerate () {
        try {
            // FLAG_HARDWARE_ACCELERATED is passed as both value and mask, so only that flag
            // changes. The check skips API levels below 11.
            if (Build.VERSION.SDK_INT >= 11)
            {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }
    /**
     * 销毁WebView并注销EventBus
     */
    @Override
    protected void onDestroy() {
        // webView is destroyed before unregistering, and the null check covers a view that was
        // never bound.
        if (webView != null) {
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
