/*
 * Shows which sign-in accounts are linked to the user and lets them link or unlink QQ, WeChat and
 * Weibo, or open phone binding. initSwitchbtn reads the stored phone number and the three platform
 * values from SharedPreferencesUtils; an empty value means unlinked, and each button's background
 * reflects this. Tapping an unlinked platform starts a UMShareAPI login whose result reaches
 * authListener, and onComplete posts the openid in bindingThird. Tapping a linked platform posts
 * an unlink request in cancelThird. On success both requests update the matching button, cached
 * field and stored preference, choosing the platform from the shared thirdType field.
 */
package com.pelrovik.user.accountsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.UserUtils;
import com.pelrovik.common.vo.UserInfo;
import com.pelrovik.wxsx.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;
import java.util.Map;

public class AccountBindingActivity extends BaseActivity {

    @BindView(R.id.id_tl_head_account_binding)
    Toolbar tl_head;

    @BindView(R.id.account_bingding_phone_id)
    RelativeLayout btnBindingPhoneNum;
    @BindView(R.id.account_bingding_phone_txt_id)
    TextView txtBindingPhoneNum;
    @BindView(R.id.account_bingding_qq_id)
    Button btnQQ;
    @BindView(R.id.account_bingding_wx_id)
    Button btnWX;
    @BindView(R.id.account_bingding_wb_id)
    Button btnWB;

    /**
     * True when a non-empty phone number is stored under "name". The phone row then opens
     * PhoneBindingActivity with that number and request code 1; otherwise it opens without a
     * number and uses code 0.
     */
    boolean phone_bl = false;
    /**
     * Cached stored value per platform. Empty or null means not linked; any other value is sent as
     * the openid when unlinking.
     */
    private String qqFlag;
    private String wbFlag;
    private String wxFlag;

    /**
     * SDK handle used for the install checks and for starting the platform login.
     */
    private UMShareAPI mShareAPI;

    @Override
    public boolean isNeedNet() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the bound fields used straight afterwards in
        // initSwitchbtn refer to views of this layout.
        setContentView(R.layout.activity_account_binding);
        super.onCreate(savedInstanceState);

        mShareAPI = UMShareAPI.get(this);

        setSupportActionBar(tl_head);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The toolbar's back arrow simply closes the screen.
        tl_head.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化各个按钮
        initSwitchbtn();
    }

    /**
     * Reads the stored state once, when the screen is created. After that only the request
     * callbacks change the flags and button backgrounds, not a re-read of preferences.
     */
    private void initSwitchbtn() {
        //1.初始化手机号和显示的文字
        if (!TextUtils.isEmpty(SharedPreferencesUtils.me().get("name"))) {
            //已绑定手机号时显示手机号
            phone_bl = true;
            // The stored "name" value is shown as the phone number; when it is empty the text view
            // keeps its layout text.
            txtBindingPhoneNum.setText(SharedPreferencesUtils.me().get("name"));
        } else {
            //未绑定手机号
            phone_bl = false;
        }
        //qq
        qqFlag = SharedPreferencesUtils.me().get("qq");
        // ic_normal marks an unlinked platform and ic_selected a linked one. The same rule holds
        // for WeChat and Weibo below.
        if (TextUtils.isEmpty(qqFlag)) {
            btnQQ.setBackgroundResource(R.drawable.ic_normal);
        } else {
            btnQQ.setBackgroundResource(R.drawable.ic_selected);
        }
        //微信
        wxFlag = SharedPreferencesUtils.me().get("wechat");
        if (TextUtils.isEmpty(wxFlag)) {
            btnWX.setBackgroundResource(R.drawable.ic_normal);
        } else {
            btnWX.setBackgroundResource(R.drawable.ic_selected);
        }
        //微博
        wbFlag = SharedPreferencesUtils.me().get("weibo");
        if (TextUtils.isEmpty(wbFlag)) {
            btnWB.setBackgroundResource(R.drawable.ic_normal);
        } else {
            btnWB.setBackgroundResource(R.drawable.ic_selected);
        }

        //2.根据手机号的绑定情况判断是进行什么操作
        btnBindingPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches open the same screen. They differ only in whether the current
                // number is passed, in the "isbinding" flag and in the request code.
                if (phone_bl) {
                    //已绑定手机号，带上手机号跳转到手机号绑定页面
                    Intent intent = new Intent(AccountBindingActivity.this, PhoneBindingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNum", SharedPreferencesUtils.me().get("name"));
                    bundle.putBoolean("isbinding", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                } else {
                    //未绑定手机号，跳转到手机号绑定页面
                    Intent intent = new Intent(AccountBindingActivity.this, PhoneBindingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isbinding", false);
                    intent.putExtras(bundle);
                    // onActivityResult does not check request code 0 or 1; it only looks for a
                    // "phonenum" extra in the returned data.
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * A single handler serves all three platform buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.account_bingding_qq_id, R.id.account_bingding_wx_id, R.id.account_bingding_wb_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_bingding_qq_id:
                qqBinding();
                break;
            case R.id.account_bingding_wx_id:
                wxBinding();
                break;
            case R.id.account_bingding_wb_id:
                wbBinding();
                break;
        }
    }

    /**
     * Set by the platform handler just before a request. "1" is WeChat, "2" QQ and "3" Weibo. The
     * response callbacks read this field, not their argument, to decide which button and
     * preference to update.
     */
    String thirdType;
    String thirdKey;

    /**
     * If QQ is linked (qqFlag non-empty), this posts an unlink with the stored value. Otherwise it
     * shows a toast when the QQ app is missing, or starts fetching the QQ user info through the
     * SDK.
     */
    private void qqBinding() {
        thirdType = "2";
        thirdKey = "qq";
        if (TextUtils.isEmpty(qqFlag)) {
            if (!mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                toast("请安装QQ");
            } else {
                // The share config is applied before the call, so fetching user info also requires
                // authorization.
                repateShareAPI();
                mShareAPI.getPlatformInfo(AccountBindingActivity.this, SHARE_MEDIA.QQ, authListener);
            }
        } else {
            cancelThird(thirdType, qqFlag);
        }

    }

    /**
     * Same flow as qqBinding for WeChat, with type "1" and the WeChat install check.
     */
    private void wxBinding() {
        thirdType = "1";
        thirdKey = "wechat";
        if (TextUtils.isEmpty(wxFlag)) {
            if (!mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                toast("请安装微信");
            } else {
                repateShareAPI();
                mShareAPI.getPlatformInfo(AccountBindingActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        } else {
            cancelThird(thirdType, wxFlag);
        }
    }

    /**
     * Same flow as qqBinding for Weibo, with type "3" and the Sina Weibo install check.
     */
    private void wbBinding() {
        thirdType = "3";
        thirdKey = "weibo";
        if (TextUtils.isEmpty(wbFlag)) {
            if (!mShareAPI.isInstall(this, SHARE_MEDIA.SINA)) {
                toast("请安装新浪微博");
            } else {
                repateShareAPI();
                mShareAPI.getPlatformInfo(AccountBindingActivity.this, SHARE_MEDIA.SINA, authListener);
            }
        } else {
            cancelThird(thirdType, wbFlag);
        }
    }

    /**
     * 添加第三方绑定回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null map does nothing. A map without an "openid" entry passes null on to
            // bindingThird.
            if (data != null) {
                String openid = data.get("openid");
                bindingThird(thirdType, openid);
            }

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the SDK so that a login started by getPlatformInfo can report
        // back to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //如果返回为空，则保持原样
        if (data != null && data.hasExtra("phonenum")) {
            String phonenum = data.getExtras().getString("phonenum");
            if (phonenum == null || phonenum.equals("")) {
                // An empty or null number returned means the phone is no longer linked, so the row
                // reads "未绑定".
                txtBindingPhoneNum.setText("未绑定");
            } else {
                // A non-empty number ends this screen and returns RESULT_OK with msg "1" to the
                // screen that opened it.
                Intent intent = new Intent();
                Bundle bundle_new = new Bundle();
                bundle_new.putString("msg", "1");
                intent.putExtras(bundle_new);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK instance tied to this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * Posts the platform type and openid, with userid and token from preferences, to
     * user/bound_third_token. The wait dialog stays up until one of the three callbacks hides it.
     */
    private void bindingThird(String thirdtype, String openid) {
        showWaitDialog();
        new RequestWrapper("user/bound_third_token")
                .param("thirdtype", thirdtype)
                .param("openid", openid)
                .param("userid", SharedPreferencesUtils.me().get("userid"))
                .param("token", SharedPreferencesUtils.me().get("token"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        toast("绑定成功");
                        JSONObject jsonObject = (JSONObject) JSON.parse(response.getDataString());
                        // When the response has no UserInfo entity, the success toast still shows
                        // but no button, flag or preference changes.
                        UserInfo userInfo = response.getEntity(UserInfo.class);
                        if (userInfo != null) {
                            UserUtils.saveUser(userInfo);
                            switch (thirdType) {
                                case "1":
                                    btnWX.setBackgroundResource(R.drawable.ic_selected);
                                    // The server's value is cached, not the openid, and a later
                                    // unlink sends exactly this value.
                                    wxFlag = userInfo.getWechat();
                                    SharedPreferencesUtils.me().put("wechat", userInfo.getWechat());
                                    break;
                                case "2":
                                    btnQQ.setBackgroundResource(R.drawable.ic_selected);
                                    qqFlag = userInfo.getQq();
                                    SharedPreferencesUtils.me().put("qq", userInfo.getQq());
                                    break;
                                case "3":
                                    btnWB.setBackgroundResource(R.drawable.ic_selected);
                                    wbFlag = userInfo.getWeibo();
                                    SharedPreferencesUtils.me().put("weibo", userInfo.getWeibo());
                                    break;
                            }
                        }
                        hideWaitDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        toast(msg);
                        hideWaitDialog();
                    }

                    @Override
                    public void onFail(String msg) {
                        toast(msg);
                        hideWaitDialog();
                    }
                }).post();

    }

    /**
     * Like bindingThird, but also sends the current time in milliseconds and the device code. The
     * openid argument is the cached flag value.
     */
    private void cancelThird(String thirdtype, String openid) {
        showWaitDialog();
        new RequestWrapper("user/cancel_bound_third")
                .param("time", Calendar.getInstance().getTimeInMillis())
                .param("devicecode", getDeviceCode())
                .param("thirdtype", thirdtype)
                .param("openid", openid)
                .param("userid", SharedPreferencesUtils.me().get("userid"))
                .param("token", SharedPreferencesUtils.me().get("token"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        toast("解绑成功");
                        // On success the matching flag and preference become "", so the next tap
                        // on that button starts linking again.
                        switch (thirdType) {
                            case "1":
                                btnWX.setBackgroundResource(R.drawable.ic_normal);
                                wxFlag = "";
                                SharedPreferencesUtils.me().put("wechat", "");
                                break;
                            case "2":
                                btnQQ.setBackgroundResource(R.drawable.ic_normal);
                                qqFlag = "";
                                SharedPreferencesUtils.me().put("qq", "");
                                break;
                            case "3":
                                btnWB.setBackgroundResource(R.drawable.ic_normal);
                                wbFlag = "";
                                SharedPreferencesUtils.me().put("weibo", "");
                                break;
                        }
                        hideWaitDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        toast(msg);
                        hideWaitDialog();
                    }

                    @Override
                    public void onFail(String msg) {
                        toast(msg);
                        hideWaitDialog();
                    }
                }).post();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the state to the SDK so a login in progress can survive recreation of the
        // activity.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Builds a fresh config on each call and installs it on the shared SDK instance, making
     * getPlatformInfo ask for authorization first.
     */
    private void repateShareAPI() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }
}
