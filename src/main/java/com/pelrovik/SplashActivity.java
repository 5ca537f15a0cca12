/*
 * Launch screen that shows a splash image under a skip countdown, then opens GuideActivity once
 * for each new app version and MainActivity otherwise. onCreate works in this order: it sets the
 * server base address from preferences, requests permissions, checks the network, fetches
 * start-page settings (after a tourist login when no user is stored), checks or refreshes the
 * saved token, and finally shows the cached image and starts TickHandler. The countdown, the skip
 * action and the back key all share isFinish, so only one of them leads on. The image and its
 * duration come from preferences that get_start_page's callback writes, so a reply stored after
 * onCreate reads them shows on a later launch.
 */
package com.pelrovik;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.common.AppConfig;
import com.pelrovik.common.BaseApplication;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.common.util.TDevice;
import com.pelrovik.common.util.UserUtils;
import com.pelrovik.common.vo.UserInfo;
import com.pelrovik.util.StatusBarUtil;
import com.pelrovik.util.ToolsUtil;
import com.pelrovik.vo.CheckRefreshToken;
import com.pelrovik.vo.SplashInfo;
import com.pelrovik.wxsx.BuildConfig;
import com.pelrovik.wxsx.R;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

public class SplashActivity extends AppCompatActivity{
    @Nullable
    @BindView(R.id.splash_image)
    ImageView imageView;
    @Nullable
    @BindView(R.id.splash_timeTv)
    TextView timeTv;

    /**
     * onCreate replaces this with the stored splash_time (default 5), so the BuildConfig value
     * never reaches the screen.
     */
    private int countdown = BuildConfig.SPLASH_TIME;

    /**
     * Created along with the activity on the main thread, so its delayed messages and label
     * updates run there.
     */
    private TickHandler tickHandler = new TickHandler();
    /**
     * Set once by whichever ends the splash first: the countdown reaching 0, skinSecond, or the
     * back key. After that, tick and skinSecond do nothing.
     */
    private boolean isFinish = false;

    /**
     * Set by checkNetwork. When false, the splash keeps the local image and never loads the cached
     * remote one.
     */
    private boolean networkAvaiable = true;//网络是否可用
    /**
     * Comes from UserUtils or from tourist_login. get_start_page reads userid and token from it,
     * so it has to be set before that call.
     */
    private UserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTranslucent(this, 112);
        ButterKnife.bind(this);
        // Runs before the rest of setup. Each reflective step catches its own exceptions, so a
        // failure there does not stop onCreate.
        closeAndroidPDialog();
        /**
         * 初始化服务器地址
         */
        initServiceURL();
        /**
         * 获取权限
         */
        getPermissions();
        /**
         * 检测网络
         */
        checkNetwork();
        // Returns without any request when offline. The network is tested again inside rather than
        // reusing networkAvaiable.
        getData();
        /**
         * 检测是否需要刷新token
         */
        checkToken();
        String img = SharedPreferencesUtils.me().get("splash_img");
        // Example: with splash_time 5 the label first shows 5, and the immediate tick below makes
        // it 4. Four more one-second ticks reach 0 and navigate, about four seconds in. A stored
        // value of 1 or less navigates on the first tick.
        countdown = SharedPreferencesUtils.me().getInt("splash_time", 5);
        timeTv.setText("跳过(" + countdown + ")");

        tickHandler.tick();

        BaseApplication.saveDisplaySize(this);
        // When offline or with no cached URL, the view is only made visible with whatever the
        // layout gives it. Only a cached URL goes to showNetworkImg.
        if(!networkAvaiable){
            imageView.setVisibility(View.VISIBLE);
        }
        else{
            if(TextUtils.isEmpty(img)){
                imageView.setVisibility(View.VISIBLE);
            }
            else{
                showNetworkImg(img);
            }
        }
    }

    /**
     * 初始化服务器地址
     */
    private void initServiceURL(){
        // This runs first in onCreate so the base address is set before checkToken builds its
        // request from a relative path. The "server_url" setting points it elsewhere.
        AppConfig.BASE_URL = SharedPreferencesUtils.me().get("server_url", "https://api.example/app/");
    }
    /**
     * 请求权限
     */
    private void getPermissions(){
        /**
         * 存储的权限
         */
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Storage permission are allowed.
                        data.toString();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Storage permission are not allowed.
                        data.toString();
                    }
                })
                .start();

        // A second, separate request, for the phone and location groups. Like the storage request
        // above, its callbacks change no state in this class, so the splash flow neither waits for
        // nor depends on the answer.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.PHONE)
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        data.toString();
                    }
                })
                .start();
    }

    /**
     * Only records the result and shows a toast. It does not stop onCreate: getData tests the
     * network again itself, while checkToken posts either way.
     */
    private void checkNetwork() {
        networkAvaiable = TDevice.isNetworkAvailable(this);
        if(!networkAvaiable){
            AppContext.toast("网络请求失败，请检查您的网络设置");
        }
    }
    private void showNetworkImg(String path) {
        // Both branches show the view; an http path is loaded over the placeholder, which stays
        // until the image arrives.
        if (TextUtils.isEmpty(path) || !path.startsWith("http")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Clearing the background leaves only Glide's placeholder, and then the loaded image,
            // in the view.
            imageView.setBackground(null);
            Glide.with(this).load(path).apply(new RequestOptions().placeholder(R.drawable.splash_placeholder)).into(imageView);
        }
    }

    /**
     * Skip action. The isFinish check ignores a second tap, or a tap after the countdown has
     * already navigated. Pending ticks are cancelled before navigating.
     */
    public void skinSecond(View v) {
        if (!isFinish) {
            isFinish = true;
            tickHandler.removeCallbacksAndMessages(null);
            gotoActivity();
        }
    }

    private void gotoActivity() {
        // Example: a stored guilde_v of 0 and version code 12 opens GuideActivity and stores 12.
        // The next launch finds 12 > 12 false and goes to MainActivity, so the guide returns only
        // after the version code grows.
        int guideVersion = SharedPreferencesUtils.me().getInt("guilde_v", 0);
        int versionCode = TDevice.getVersionCode();

        if (versionCode > guideVersion) {
            SharedPreferencesUtils.me().putInt("guilde_v", versionCode);
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            toMainActivity();
        }
    }

    private void    toMainActivity(){
            // Finishing keeps the splash off the back stack, so back from the main screen does not
            // return to it.
            startActivity(new Intent(this, MainActivity.class));
            finish();
    }
    private void toLogin(){

    }
    /**
     * Needs the network. Without a stored user, a tourist login comes first.
     */
    private void getData(){
        if(!TDevice.isNetworkAvailable(this))
            return;
        user = UserUtils.getUser();
        if(user == null) {
            tourist_login();
            return;
        }

        get_start_page();
    }

    private void tourist_login(){
        // time is the current epoch milliseconds. The device model and OS release are sent along
        // with the device code.
        long timeNow = Calendar.getInstance().getTimeInMillis();
        new RequestWrapper("user-controller/app/tourist_login")
                .param("time",timeNow).param("devicecode",this.getDeviceCode())
                .param("devicemodel", Build.MODEL)
                .param("systemversion",Build.VERSION.RELEASE)
                .result(new RequestCallback(this){
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // The tourist user replaces the field before get_start_page reads its
                        // userid and token. onError only logs, so a failed login is followed by no
                        // start-page request.
                        user = response.getEntity(UserInfo.class);
                        get_start_page();
                    }

                    @Override
                    public void onError(String message) {
                        Logger.e(message);
                    }
                })
                .post();
    }
    private void get_start_page(){
        long timeNow = Calendar.getInstance().getTimeInMillis();
        new RequestWrapper("operate-api/app/get_start_page")
                .param("time",timeNow).param("devicecode",this.getDeviceCode())
                .param("userid",user.userid)
                .param("token", user.token).result(new RequestCallback(this){
            @Override
            public void onSuccess(CommonResponse response) {
                // Only stored, not shown now. A null entity leaves the earlier image and duration
                // in place.
                SplashInfo splashInfo = response.getEntity(SplashInfo.class);
                if(splashInfo!=null){
                    SharedPreferencesUtils.me().put("splash_img",splashInfo.imgurl);
                    SharedPreferencesUtils.me().putInt("splash_time",splashInfo.showtime);
                }

            }

            @Override
            public void onError(String message) {
                Logger.e(message);
            }
        }).post();
    }
    /**
     * 请求refreshToken码
     */
    public void checkToken(){
        // The same four flags, iss1 to iss4, are reset to false in three places: when there is no
        // saved token, when the server reports the token unavailable, and on a request error.
        String token = SharedPreferencesUtils.me().get("token");
        if(StringUtils.isEmpty(token)){
            SharedPreferencesUtils.me().putBoolean("iss1",false);
            SharedPreferencesUtils.me().putBoolean("iss2",false);
            SharedPreferencesUtils.me().putBoolean("iss3",false);
            SharedPreferencesUtils.me().putBoolean("iss4",false);
        }else{
            // Sends the saved token, the device code and the saved refresh token. The reply either
            // marks the token unavailable, confirms it, or carries a refreshed pair.
            new RequestWrapper("user/check_or_refresh_token")
                    .param("token",SharedPreferencesUtils.me().get("token"))
                    .param("devicecode",SplashActivity.this.getDeviceCode())
                    .param("refresh_token", SharedPreferencesUtils.me().get("refreshtoken"))
                    .result(new RequestCallback(SplashActivity.this){
                        @Override
                        public void onSuccess(CommonResponse response) {
                            if(!response.tokenAvaible()){//token失效
                                SharedPreferencesUtils.me().putBoolean("iss1",false);
                                SharedPreferencesUtils.me().putBoolean("iss2",false);
                                SharedPreferencesUtils.me().putBoolean("iss3",false);
                                SharedPreferencesUtils.me().putBoolean("iss4",false);
                            }else{
                                CheckRefreshToken checkVo = response.getEntity(CheckRefreshToken.class);
                                // Only a refreshed reply rewrites the stored token and refresh
                                // token. A still-valid, unrefreshed token leaves preferences
                                // unchanged.
                                if(checkVo.getRefreshed()){//token已刷新
                                    SharedPreferencesUtils.me().put("token",checkVo.getAccess_token());
                                    SharedPreferencesUtils.me().put("refreshtoken",checkVo.getRefresh_token());
                                }
                            }

                        }

                        @Override
                        public void onError(String message) {
                            SharedPreferencesUtils.me().putBoolean("iss1",false);
                            SharedPreferencesUtils.me().putBoolean("iss2",false);
                            SharedPreferencesUtils.me().putBoolean("iss3",false);
                            SharedPreferencesUtils.me().putBoolean("iss4",false);
                        }

                        @Override
                        public void onFail(String message) {
                            // onFail takes a different path from onError: it calls
                            // ToolsUtil.clearCatchInfo instead of resetting the four flags.
                            ToolsUtil.clearCatchInfo(SplashActivity.this);
                        }
                    })
                    .post();
        }
    }
    public String getDeviceCode() {
        // Looks up the setting named by Settings.Secure.ANDROID_ID through Settings.System. The
        // result is sent as devicecode with every request here.
        return Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * An inner class, so it can read and change countdown, isFinish and timeTv of this activity.
     */
    class TickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each delayed message 0 simply runs the next tick.
            tick();
        }

        /**
         * Each pass removes any pending message 0 first, so at most one tick is queued, then
         * reschedules one second later until countdown reaches 0.
         */
        public void tick() {
            if (!isFinish) {
                removeMessages(0);
                countdown--;
                timeTv.setText("跳过(" + countdown + ")");
                // Testing <= 0 rather than == 0 also ends the splash at once when splash_time was
                // stored as 0 or a negative number.
                if (countdown <= 0) {
                    isFinish = true;
                    gotoActivity();
                } else {
                    sendMessageDelayed(obtainMessage(0), 1000);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Marking the splash finished and clearing the queue keeps a pending tick from opening the
        // next screen after the user has left.
        isFinish = true;
        tickHandler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    //添加在oncreate方法里面即可
    private void closeAndroidPDialog() {
        try {
            // Looks up the one-String constructor of PackageParser$Package and makes it
            // accessible; the constructor is not kept.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread method,
            // then sets that object's mHiddenApiWarningShown field to true. If the class, method
            // or field is absent, the exception is printed and onCreate continues.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
