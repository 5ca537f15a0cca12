/*
 * Runs a login screen with three ways to start a session: phone number plus password, phone number
 * plus SMS code, and third-party authorization through UMShareAPI for WeChat, QQ or Weibo. Each
 * way posts a request through RequestWrapper. On success the returned UserInfo is saved through
 * UserUtils and copied field by field into SharedPreferences, then toMainActivity posts two
 * EventBus events and closes the screen. Third-party login takes two steps: authListener receives
 * the platform's openid, then thridLogin sends it to the server, which either logs the user in or
 * leads to PhoneBindingActivity. The loginX methods and authListener set thirdType and mOpenid,
 * and thridLogin and bindPhoneNo read them later.
 */
package com.pelrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.MD5Utlis;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.common.util.TDevice;
import com.pelrovik.common.util.TimingButton;
import com.pelrovik.common.util.UserUtils;
import com.pelrovik.common.vo.UserInfo;
import com.pelrovik.event.LoginedAvaiableEvent;
import com.pelrovik.event.TravelCardStatusEvent;
import com.pelrovik.user.accountsecurity.PhoneBindingActivity;
import com.pelrovik.user.accountsecurity.RetrievePwdActivity;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.wxsx.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Both login forms live in the activity_login layout and are switched by visibility rather than by
 * separate screens; the BindView fields refer to views in that layout.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {


    /**
     * layoutNP is the username and password form and layoutMsg is the SMS code form; onViewClicked
     * sets one to VISIBLE and the other to GONE.
     */
    @BindView(R.id.namepwd_login)
    LinearLayout layoutNP;
    @BindView(R.id.msg_login)
    LinearLayout layoutMsg;
    /**
     * The password is read only by the password path, and login() sends it MD5-encoded through
     * MD5Utlis rather than as typed.
     */
    @Nullable
    @BindView(R.id.login_psd)
    TextView psd;
    @Nullable
    @BindView(R.id.login_uname)
    TextView uname;
    /**
     * phoneno is shared by getVerificationCode and loginWithPhone, so the number that receives the
     * code is the one that logs in.
     */
    @Nullable
    @BindView(R.id.login_phoneno)
    TextView phoneno;
    @Nullable
    @BindView(R.id.login_verification_code)
    TextView verificationCode;

    /**
     * Set in onCreate from the launching intent's "isRegest" extra, false when the extra is
     * absent.
     */
    private boolean isRegest;


    /**
     * Holds the UserInfo parsed from the latest successful login response; each login path
     * overwrites it.
     */
    private UserInfo uInfo;

    /**
     * Its countdown starts as soon as a code request is sent, before the server answers.
     */
    @BindView(R.id.login_send_verification_code)
    TimingButton btn_verification_code;//获取验证码按钮

    /**
     * Obtained in onCreate and used by the loginX methods to check whether a platform app is
     * installed and to start authorization.
     */
    private UMShareAPI mShareAPI;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before any third-party button is handled, because loginQQ, loginWeibo
        // and loginWeixin call it without a null check.
        mShareAPI = UMShareAPI.get(this);
        isRegest = getIntent().getBooleanExtra("isRegest",false);

    }



    /**
     * Returns false to the base class; of the login paths, only the password path checks
     * connectivity itself, through TDevice.
     */
    @Override
    public boolean isNeedNet() {
        return false;
    }


    /**
     * Checks run in a fixed order and only the first failure is toasted: both fields non-empty,
     * username in mobile-number format, password length from 6 to 18 inclusive, then network. For
     * example, a 5-character password is rejected, while 6 and 18 characters pass the length check
     * and 19 does not.
     */
    public void login(View v) {
        //判断用户名用户密码是否为空，如果不为空访问接口，为空提示输入
        if (!StringUtils.isAllNotEmpty(uname.getText().toString(), psd.getText().toString())) {
            toast("用户名密码不为空");
        } else if (!StringUtils.isMobileNO(uname.getText().toString())) {
            toast("请输入正确格式的用户名");

        } else if (psd.getText().toString().length() < 6 || psd.getText().toString().length() > 18) {
            toast("密码长度最短6位，最长18位");
        } else if (!TDevice.isNetworkAvailable(this)) {
            networkAlert();
        } else {
            showWaitDialog();
            login();
        }
    }

    /**
     * The request carries the current time in milliseconds, the username, the MD5 of the password
     * and the device code, and the callback decides the outcome.
     */
    private void login() {
        showWaitDialog();
        new RequestWrapper("user/login")
                //将登录使用的时间戳放在请求中
                .param("time", Calendar.getInstance().getTimeInMillis())
                .param("username", uname.getText().toString())
                .param("password", MD5Utlis.md5Encode(psd.getText().toString()))
                .param("devicecode", getDeviceCode())
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // When getEntity yields null, nothing is stored, but the dialog is still
                        // hidden and the screen still closes.
                        uInfo = response.getEntity(UserInfo.class);
                        //将获取到的用户数据存入SP
                        if (uInfo!=null) {
                            //存储用户信息
                            UserUtils.saveUser(uInfo);
                            //存入SharePreferences 单独的信息
                            SharedPreferencesUtils.me().put("token", uInfo.getAccess_token());
                            // The same key set is written in all three success handlers in this
                            // class, so a key added or renamed here must be changed in the other
                            // two as well.
                            SharedPreferencesUtils.me().put("userid", uInfo.getUserid());
                            SharedPreferencesUtils.me().put("refreshtoken", uInfo.getRefresh_token());
                            SharedPreferencesUtils.me().put("name",uInfo.getUsername());
                            SharedPreferencesUtils.me().put("nickname", uInfo.getNickname());
                            SharedPreferencesUtils.me().put("vocation", uInfo.getVocation());
                            SharedPreferencesUtils.me().put("invitationcode", uInfo.getInvitationcode());
                            SharedPreferencesUtils.me().put("sex",uInfo.getSex());
                            SharedPreferencesUtils.me().put("headimgurl", uInfo.getHeadimgurl());
                            SharedPreferencesUtils.me().put("birth",uInfo.getBirth());
                            SharedPreferencesUtils.me().put("cardno",uInfo.getCardno());
                            SharedPreferencesUtils.me().put("qq",uInfo.getQq());
                            SharedPreferencesUtils.me().put("wechat",uInfo.getWechat());
                            SharedPreferencesUtils.me().put("weibo",uInfo.getWeibo());
                            // The four server flags getS1 to getS4 are stored as booleans under
                            // iss1 to iss4.
                            SharedPreferencesUtils.me().putBoolean("iss1", uInfo.getS1());
                            SharedPreferencesUtils.me().putBoolean("iss2",uInfo.getS2());
                            SharedPreferencesUtils.me().putBoolean("iss3",uInfo.getS3());
                            SharedPreferencesUtils.me().putBoolean("iss4",uInfo.getS4());
                        }
                        // The dialog is hidden before toMainActivity because that call finishes
                        // the activity.
                        hideWaitDialog();
                        toMainActivity();
                    }

                    // onError shows a fixed bad-credentials message whatever text it is given,
                    // while onFail shows the message it receives.
                    @Override
                    public void onError(String message) {
                      toast("用户名密码不正确，请重新输入");
                        hideWaitDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                        hideWaitDialog();
                    }
                })
                .post();
    }

    /**
     * No activity is started here; finish reveals the screen beneath in the task. The events use
     * plain EventBus post, not postSticky, so only subscribers registered at that moment receive
     * them.
     */
    private void   toMainActivity(){
        //发送旅游卡的状态切换通知和刷新登录数据的通知，然后关闭登录界面
        EventBus.getDefault().post(new TravelCardStatusEvent(true));
        EventBus.getDefault().post(new LoginedAvaiableEvent(true));
        finish();
}

    /**
     * 手机号注册
     */
    public void register() {
        // Opens RegeditActivity and leaves this screen open underneath.
        Intent intent = new Intent(this, RegeditActivity.class);
        startActivity(intent);
    }

    /**
     * QQ登录
     */
    public void loginQQ() {
        // Platform codes sent later as thirdtype are "1" for WeChat, "2" for QQ and "3" for Weibo.
        // The code is set before the install check, so it changes even when the app is missing.
        thirdType = "2";
        //提示用户是否安装QQ
        if (          !mShareAPI.isInstall(this, SHARE_MEDIA.QQ)){
            toast("请安装QQ");
        } else {
            // The share config is reset before every authorization so that getPlatformInfo asks
            // the user to authorize and does not reuse earlier user info.
            repateShareAPI();
            // The result comes back asynchronously through authListener, which continues into
            // thridLogin.
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
        }
    }

    /**
     * 新浪微博登录
     */
    public void loginWeibo() {
        //提示用户是否安装微博
        thirdType = "3";
        if (!mShareAPI.isInstall(this, SHARE_MEDIA.SINA)){
            toast("请安装新浪微博");
        } else {
            repateShareAPI();
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
        }
    }
    /**
     * 微信登录
     */
    public void loginWeixin() {
        thirdType = "1";
        //提示用户是否安装微信
        if (!mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            toast("请安装微信");
        } else {
            repateShareAPI();
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
        }
    }


    @OnClick({R.id.login_type_pwd, R.id.login_type_msg, R.id.login_wexin, R.id.login_qq, R.id.login_weibo, R.id.login_register, R.id.login_forgetpsd,
            R.id.login_send_verification_code,R.id.login_with_phone})
    public void onViewClicked(View view) {
        // Every id listed in OnClick has a case here; an id added to the annotation without a case
        // falls into default and does nothing.
        switch (view.getId()) {
            // Switching forms only changes visibility, so text already typed in the hidden form is
            // kept.
            case R.id.login_type_pwd:
                //切换到用户名密码登录
                layoutMsg.setVisibility(View.GONE);
                layoutNP.setVisibility(View.VISIBLE);
                break;

            case R.id.login_type_msg:
                //切换到验证码登录
                layoutMsg.setVisibility(View.VISIBLE);
                layoutNP.setVisibility(View.GONE);
                break;

            case R.id.login_wexin:
                loginWeixin();
                break;

            case R.id.login_qq:
                loginQQ();
                break;
            case R.id.login_weibo:
                loginWeibo();
                break;
            case R.id.login_register:
                register();
                break;
            case R.id.login_forgetpsd:
                forgetpsd();
                break;
            case R.id.login_send_verification_code:
                getVerificationCode();
                break;
            case R.id.login_with_phone:
                loginWithPhone();
                break;
         default:
             break;

        }
    }

    public void forgetpsd() {
        Intent intent = new Intent(this, RetrievePwdActivity.class);
        startActivity(intent);
    }

    /**
     * Only a non-empty, correctly formatted number leads to a request; when either check fails the
     * countdown button is not started.
     */
    public void getVerificationCode() {

        if (!StringUtils.isAllNotEmpty(phoneno.getText().toString())) {
            toast("手机号码不为空");
        } else if (!StringUtils.isMobileNO(phoneno.getText().toString())) {
            toast("请输入正确格式的手机号码");

        } else {
            // The countdown starts before the request and is not stopped in onError or onFail, so
            // the button stays on its timer after a failed send.
            btn_verification_code.start();
            // Unlike the password login, this request sends no password, only the time in
            // milliseconds, the number under the username key and the device code.
            new RequestWrapper("user/get_verification_code")
                    //将请求使用的时间戳放在请求中
                    .param("time", Calendar.getInstance().getTimeInMillis())
                    .param("username", phoneno.getText().toString())
                    .param("devicecode", getDeviceCode())
                    .result(new RequestCallback(this) {
                        @Override
                        public void onSuccess(CommonResponse response) {
                            toast("发送成功");
                        }

                        @Override
                        public void onError(String message) {

                            toast("发送失败，请重试");
                        }

                        @Override
                        public void onFail(String message) {

                            toast(message);
                        }
                    })
                    .post();
        }


    }
    /**
     * 使用手机验证码登录
     */
    public void loginWithPhone() {

        // Only emptiness is checked here; the mobile-number format check appears only in
        // getVerificationCode, which is expected to run first.
        if (!StringUtils.isAllNotEmpty(phoneno.getText().toString())) {
            toast("手机号码不为空");
        }else if (!StringUtils.isAllNotEmpty(verificationCode.getText().toString())){
            toast("验证码不为空");
        }else{
            showWaitDialog();
            // This request carries just the number and the SMS code, with no time or device code,
            // unlike the other two login requests.
            new RequestWrapper("user/login_sms")
                    .param("username", phoneno.getText().toString())
                    .param("smscode", verificationCode.getText().toString())
                    .result(new RequestCallback(this) {
                        @Override
                        public void onSuccess(CommonResponse response) {
                            // Success is handled the same way as in login(): the entity is stored
                            // only when it is not null, and the screen closes either way.
                            uInfo = response.getEntity(UserInfo.class);
                            //将获取到的用户数据存入SP
                            if (uInfo!=null) {
                                UserUtils.saveUser(uInfo);
                                //存入SharePreferences 单独的信息
                                SharedPreferencesUtils.me().put("token", uInfo.getAccess_token());
                                SharedPreferencesUtils.me().put("userid", uInfo.getUserid());
                                SharedPreferencesUtils.me().put("refreshtoken", uInfo.getRefresh_token());
                                SharedPreferencesUtils.me().put("name",uInfo.getUsername());
                                SharedPreferencesUtils.me().put("nickname", uInfo.getNickname());
                                SharedPreferencesUtils.me().put("vocation", uInfo.getVocation());
                                SharedPreferencesUtils.me().put("invitationcode", uInfo.getInvitationcode());
                                SharedPreferencesUtils.me().put("sex",uInfo.getSex());
                                SharedPreferencesUtils.me().put("headimgurl", uInfo.getHeadimgurl());
                                SharedPreferencesUtils.me().put("birth",uInfo.getBirth());
                                SharedPreferencesUtils.me().put("cardno",uInfo.getCardno());
                                SharedPreferencesUtils.me().put("qq",uInfo.getQq());
                                SharedPreferencesUtils.me().put("wechat",uInfo.getWechat());
                                SharedPreferencesUtils.me().put("weibo",uInfo.getWeibo());
                                SharedPreferencesUtils.me().putBoolean("iss1", uInfo.getS1());
                                SharedPreferencesUtils.me().putBoolean("iss2",uInfo.getS2());
                                SharedPreferencesUtils.me().putBoolean("iss3",uInfo.getS3());
                                SharedPreferencesUtils.me().putBoolean("iss4",uInfo.getS4());
                            }
                            hideWaitDialog();
                            toMainActivity();
                        }

                        // onError and onFail both hide the dialog first and show a generic failure
                        // message, ignoring the message they receive.
                        @Override
                        public void onError(String message) {
                            hideWaitDialog();
                            toast("登录失败");
                        }

                        @Override
                        public void onFail(String message) {
                            hideWaitDialog();
                            toast("登陆失败");
                        }
                    })
                    .post();
        }
    }



//第三方登录相关
UMAuthListener authListener = new UMAuthListener() {
    // The wait dialog is shown while the platform authorizes; onError and onCancel hide it, and
    // onComplete hides it when the map is present.
    @Override
    public void onStart(SHARE_MEDIA platform) {
        //授权开始的回调
        Toast.makeText(mContext, "授权开始", Toast.LENGTH_LONG).show();
        showWaitDialog();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
        // The openid entry is kept in mOpenid because bindPhoneNo may need to forward it after
        // thridLogin returns. thirdType was already set by whichever loginX method started the
        // authorization.
        if (map != null) {
            String uid = map.get("uid");
            mOpenid = map.get("openid");
            Toast.makeText(mContext, "授权成功", Toast.LENGTH_LONG).show();
            hideWaitDialog();
           // The dialog is hidden here and thridLogin immediately shows it again for its own
           // request.
           thridLogin(thirdType,mOpenid);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(mContext, "授权失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        hideWaitDialog();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(mContext, "取消授权", Toast.LENGTH_LONG).show();
        hideWaitDialog();
    }
};
    /**
     * mOpenid and thirdType carry the most recent authorization from authListener through to
     * thridLogin and bindPhoneNo.
     */
    String mOpenid;
    String thirdType;
    /**
     * Results are forwarded to UMShareAPI, which uses them to deliver platform authorization
     * results to authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }
    /**
     * 第三方登录功能
     *
     * @param thirdtype
     * @param openid
     */
    private void thridLogin(String thirdtype,String openid){
        // Sends the platform code and openid with the current time and device code. The response's
        // data string is parsed as JSON, and its integer "type" field decides whether the user is
        // logged in or sent to bind a phone.
        showWaitDialog();
        new RequestWrapper("user/login_third")
                //将登录使用的时间戳放在请求中
                .param("time", Calendar.getInstance().getTimeInMillis())
                .param("openid", openid)
                .param("thirdtype", thirdtype)
                .param("devicecode", getDeviceCode())
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // type为1表示已绑定账号，可直接登录；否则需要绑定手机号
                        int type = ((JSONObject) JSON.parse(response.getDataString())).getInteger("type");
                        // For example, a data string with "type":1 stores the entity and closes
                        // the screen, while "type":0 or any other value opens the phone binding
                        // screen.
                        if (type==1) {
                            //授权过登录成功
                            uInfo = response.getEntity(UserInfo.class);
                            //将获取到的用户数据存入SP
                            if (uInfo!=null) {
                                UserUtils.saveUser(uInfo);
                                //存入SharePreferences 单独的信息
                                SharedPreferencesUtils.me().put("token", uInfo.getAccess_token());
                                SharedPreferencesUtils.me().put("userid", uInfo.getUserid());
                                SharedPreferencesUtils.me().put("refreshtoken", uInfo.getRefresh_token());
                                SharedPreferencesUtils.me().put("name",uInfo.getUsername());
                                SharedPreferencesUtils.me().put("nickname", uInfo.getNickname());
                                SharedPreferencesUtils.me().put("vocation", uInfo.getVocation());
                                SharedPreferencesUtils.me().put("invitationcode", uInfo.getInvitationcode());
                                SharedPreferencesUtils.me().put("sex",uInfo.getSex());
                                SharedPreferencesUtils.me().put("headimgurl", uInfo.getHeadimgurl());
                                SharedPreferencesUtils.me().put("birth",uInfo.getBirth());
                                SharedPreferencesUtils.me().put("cardno",uInfo.getCardno());
                                SharedPreferencesUtils.me().put("qq",uInfo.getQq());
                                SharedPreferencesUtils.me().put("wechat",uInfo.getWechat());
                                SharedPreferencesUtils.me().put("weibo",uInfo.getWeibo());
                                SharedPreferencesUtils.me().putBoolean("iss1", uInfo.getS1());
                                SharedPreferencesUtils.me().putBoolean("iss2",uInfo.getS2());
                                SharedPreferencesUtils.me().putBoolean("iss3",uInfo.getS3());
                                SharedPreferencesUtils.me().putBoolean("iss4",uInfo.getS4());
                            }
                            // Finishing here does not skip the hideWaitDialog call below, since
                            // finish only schedules the activity's closing.
                            toMainActivity();
                        }else {
                          // This path stores nothing locally and leaves login to
                          // PhoneBindingActivity with the forwarded openid.
                          bindPhoneNo();
                        }

                        hideWaitDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        toast("登录失败");
                        hideWaitDialog();
                    }

                    @Override
                    public void onError(String message) {
                        // The bad-credentials message is reused here even though no username or
                        // password was sent.
                        toast("用户名密码不正确，请重新输入");
                        hideWaitDialog();
                    }
                })
                .post();
    }

    /**
     * 绑定手机号跳转
     */
    private void bindPhoneNo() {
        // The flags tell PhoneBindingActivity it was opened from third-party login on the login
        // screen, along with the openid and platform code it needs to finish the binding.
        Intent intent = new Intent(this, PhoneBindingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isbinding",false);//false代表是第三方登录跳转的绑定手机号页面
        bundle.putBoolean("islogin", true);//true代表是从登录页面跳转
        bundle.putString("openid",mOpenid);
        bundle.putString("thirdType", thirdType);
        intent.putExtras(bundle);
        startActivity(intent);
        // The login screen is closed so that the back action from the binding screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity once the screen is gone.
        UMShareAPI.get(this).release();
    }

    //保存授权状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // UMShareAPI saves its authorization state into the bundle too, so an authorization in
        // progress can continue if the activity is recreated.
        UMShareAPI.get(this ).onSaveInstanceState(outState);
    }

    /**
     * 重新设置分享配置，获取用户信息时需要授权
     */
    private void  repateShareAPI(){
        // A fresh config that requires authorization whenever user info is fetched is installed on
        // the shared UMShareAPI instance before each getPlatformInfo call.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

    }

}
