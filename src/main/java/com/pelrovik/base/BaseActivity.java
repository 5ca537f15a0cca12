/*
 * Base activity that subclasses build on. In onCreate it registers with EventBus when the class's
 * EventBusEnable annotation says so, sets the layout named by its ContentView annotation, binds
 * views, sets up an optional toolbar and pins font scaling. It may also open a no-network screen
 * whose result onActivityResult handles. It implements DialogControl with one lazily created
 * WaitDialog that the show and hide calls reuse and onDestroy dismisses. Helpers cover toasts,
 * delayed finish, intent extras, manifest metadata and a permission-level switch that routes to
 * login or certification.
 */
package com.pelrovik.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.AppContext;
import com.pelrovik.LoginActivity;
import com.pelrovik.NoNetWorkActivity;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.ui.dialog.DialogControl;
import com.pelrovik.common.ui.dialog.DialogHelper;
import com.pelrovik.common.ui.dialog.WaitDialog;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.TDevice;
import com.pelrovik.user.certification.S2CertificationAcitivity;
import com.pelrovik.util.StatusBarUtil;
import com.pelrovik.view.CustomDialog;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.view.annotation.EventBusEnable;
import com.pelrovik.wxsx.R;
import com.orhanobut.logger.Logger;
import com.ralterix.lib.webview.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity implements DialogControl {
    public static final int SHOW_NONETWORK = 1991;
    /**
     * Wraps the runtime subclass name in brackets, so a subclass named Foo logs as 【Foo】.
     */
    protected String TAG = "【" + this.getClass().getSimpleName() + "】";

    /**
     * Nullable because a layout may lack R.id.toolbar; initToolbar and setTitle check it before
     * use.
     */
    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * Stays false when the EventBusEnable annotation is absent, so the registration in onCreate
     * and the unregistration in onDestroy stay paired.
     */
    protected boolean isEnableEventBus;
    private WaitDialog _waitDialog;
    protected Context mContext;

    protected AppContext app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AppContext) getApplication();
        mContext = this;
        // Must run before the register call here and before onDestroy's unregister check, since
        // both read the flag it sets.
        handleEventBusEnable();
        if (isEnableEventBus) {
            EventBus.getDefault().register(this);
        }
        // The layout has to be set before ButterKnife.bind looks up views, and before initToolbar
        // uses the bound toolbar.
        initContentView();
        ButterKnife.bind(this);
        initToolbar();
        appFontChange();
        //判断是否需要网络监测
        if (isNeedNet() && !TDevice.isNetworkAvailable(mContext)) {
            // Started for result under SHOW_NONETWORK so that onActivityResult can either finish
            // this screen or call initNet.
            Intent intent = new Intent(this, NoNetWorkActivity.class);
            startActivityForResult(intent, SHOW_NONETWORK);
        }
    }

    private void handleEventBusEnable() {
        if (this.getClass().isAnnotationPresent(EventBusEnable.class)) {
            EventBusEnable annotation = this.getClass().getAnnotation(EventBusEnable.class);
            isEnableEventBus = annotation.enable();
        }
    }

    /**
     * Sets the layout through reflection from the ContentView annotation. Ids of 0 or below are
     * skipped, and any failure is swallowed, leaving the activity without content from this path.
     */
    private void initContentView() {
        try {
            ContentView annotation = this.getClass().getAnnotation(ContentView.class);
            if (annotation != null) {
                int viewId = annotation.value();
                if (viewId > 0) {
                    // getMethod finds the public setContentView(int) that the runtime subclass
                    // inherits.
                    Method setContentView = this.getClass().getMethod("setContentView", Integer.TYPE);
                    setContentView.invoke(this, viewId);
                }
            }
        } catch (Throwable e) {

        }
    }

    //获取android_id
    public String getDeviceCode() {
        return Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //初始化状态栏
    protected void initStatusBar() {
        StatusBarUtil.setWindowStatusBarColor(this, com.ralterix.lib.R.color.white);
    }

    /**
     * The title comes from getTitle. The back arrow and its handler, which calls onBackPressed,
     * are added only when hasBackIcon returns true.
     */
    protected void initToolbar() {
        if (null != toolbar) {
            toolbar.setTitle(getTitle());
            toolbar.setTitleTextAppearance(this, R.style.AppTheme_ToolBar_Title);
            this.setSupportActionBar(toolbar);
            if (hasBackIcon()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.this.onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Subclasses return false here to drop the navigation arrow.
     */
    protected boolean hasBackIcon() {
        return true;
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles go to the toolbar when one is bound, otherwise to the default window title;
        // setTitle(int) resolves the string and ends up here.
        if (toolbar != null) {
            toolbar.setTitle(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The white status bar colour is reapplied on every resume.
        initStatusBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        appFontChange();//修改app字体不随系统设置中字体修改
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if onCreate registered, keeping EventBus calls paired; the wait dialog
        // is dismissed before super.onDestroy.
        if (isEnableEventBus) {
            EventBus.getDefault().unregister(this);
        }
        dismissWaitDialog();
        super.onDestroy();
    }

    protected void start(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void toast(final String noticeMsg) {
        AppContext.toast(noticeMsg);
    }

    public void toast(final int resid) {
        AppContext.toast(resid);
    }

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    public WaitDialog showSubmitDialog() {
        return showWaitDialog(R.string.submit_loading);
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        // Created once with the first message. Later calls reuse the same instance and only update
        // its text, so every overload shares one dialog.
        if (_waitDialog == null) {
            _waitDialog = DialogHelper.getWaitDialog(this, message);
        }
        // Guards a null result from DialogHelper, in which case null is returned to the caller.
        if (_waitDialog != null) {
            _waitDialog.setMessage(message);
            _waitDialog.show();
        }

        return _waitDialog;
    }

    @Override
    public void hideWaitDialog() {


        // Dismissal runs 1000 ms later on a Handler tied to the calling thread's looper. Nothing
        // is scheduled once the activity is finishing, leaving dismissal to onDestroy.
        if (!isFinishing() && _waitDialog != null) {
            try {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        BaseActivity.this._waitDialog.dismiss();
                    }
                }, 1000);
            } catch (Exception e) {
                Logger.e("---BaseActivity-------hideWaitDialog-------", e.getMessage() + "");
            }
        }
    }

    /**
     * Called from onDestroy; dismisses at once and only when the dialog is showing.
     */
    private void dismissWaitDialog() {
        if (_waitDialog != null && _waitDialog.isShowing()) {
            _waitDialog.dismiss();
        }
    }

    protected void delayFinish() {
        // Finishes 800 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.finish();
            }
        }, 800);
    }

    @SuppressWarnings("unchecked")
    public <T> T getSerializableExtra(String key) {
        Intent intent = getIntent();
        return (T) intent.getSerializableExtra(key);
    }

    public void networkAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示")
                .setMessage("非常抱歉，当前网络不可用，请连接网络后重试")
                .setPositiveButton("确认", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 如果需要网络 就重写这个方法 并且 isNeedNet 返回值是 true
     */
    public void initNet() {

    }

    /**
     * 判断当前界面是否需要网络监测
     *
     * @return true 表示打开界面就监测网络，false 表示不监测网络
     */
    public boolean isNeedNet() {
        return false;
    }

    /**
     * 从应用的AndroidManifest.xml文件的meta-data中获取指定key的值
     *
     * @param p_key     获取数据的key值
     * @param p_divider 以特定符号分隔其元数据值字符串的分隔符
     */
    public String getMetaDataFromAM(String p_key, String p_divider) {
        // Returns the piece after the first divider. For example, "a_b_c" with "_" splits into a,
        // b and c, so the result is "b". A value with no divider gives an empty string. The
        // divider is a regular expression, since it is passed to split.
        String results = "";
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String pm_Meta = appInfo.metaData.getString(p_key);
            results = pm_Meta != null && pm_Meta.split(p_divider).length > 1 ? pm_Meta.split(p_divider)[1] : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * //解决修改app字体不随系统字体变化影响
     */
    protected void appFontChange() {
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Setting scaledDensity equal to density makes sp sizes render like dp, so the system
        // font-size setting no longer scales text; onCreate and onRestart both apply it.
        metrics.scaledDensity = metrics.density;
    }

    /**
     * 监测Activity返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //网络监测
        if (resultCode == NoNetWorkActivity.NETWORK_NO_REFRESH && requestCode == SHOW_NONETWORK) {
            finish();
        }
        if (resultCode == RESULT_OK && requestCode == SHOW_NONETWORK) {
            initNet();
        }
    }

    /**
     * 跳转到对应权限
     */
    public void goPowerLevel(int level) {
        // Level 0 opens login, 1 offers S2 certification, and 2 offers S3 certification in a web
        // page; any other value does nothing.
        switch (level) {
            case 0:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case 1:
                new CustomDialog.Builder(this)
                        .setLeftText("取消")
                        .setRightText("去认证")
                        .setMessage("使用该功能需要s2实名认证权限,是否去认证？")
                        .setDialogOnClickListener(new CustomDialog.Builder.DialogOnClickListener() {
                            @Override
                            public void rightOnClick() {
                                Intent intent = new Intent(mContext, S2CertificationAcitivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void leftOnClick() {
                            }
                        })
                        .create()
                        .show();
                break;
            case 2:
                new CustomDialog.Builder(this)
                        .setLeftText("取消")
                        .setRightText("去认证")
                        .setMessage("使用该功能需要s3人脸识别认证权限,是否去认证？")
                        .setDialogOnClickListener(new CustomDialog.Builder.DialogOnClickListener() {
                            @Override
                            public void rightOnClick() {
                                // userid and token are read from SharedPreferencesUtils when the
                                // button is tapped, not when the dialog is built.
                                String url = AppConfig.BASE_URL + "pay/kaihu?userid=" + SharedPreferencesUtils.me().get("userid")
                                        + "&token=" + SharedPreferencesUtils.me().get("token");
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra(WebViewActivity.LOADURL, url);
                                startActivity(intent);
                            }

                            @Override
                            public void leftOnClick() {
                            }
                        })
                        .create()
                        .show();
                break;

        }
    }
}
