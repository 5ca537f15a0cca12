/*
 * Lets the user bind or change a phone number in two steps. The code button validates the number,
 * starts the button's countdown and asks the server to send an SMS code. The save button validates
 * the number and code, then asks the server to check the code. On success the islogin extra picks
 * the path. A normal change posts the new number, clears stored personal info and sends the user
 * to login. A third-party binding ties the number to the openid, stores the returned user in
 * preferences and opens the main screen.
 */
package com.pelrovik.user.accountsecurity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovik.LoginActivity;
import com.pelrovik.MainActivity;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.common.util.TimingButton;
import com.pelrovik.common.util.UserUtils;
import com.pelrovik.common.vo.UserInfo;
import com.pelrovik.util.ToolsUtil;
import com.pelrovik.wxsx.R;

import java.util.Calendar;

public class PhoneBindingActivity extends BaseActivity {
    @BindView(R.id.id_tl_head_phone_binding)
    Toolbar tl_head;
    @BindView(R.id.phone_binding_lbl_id)
    TextView lbl_phone_binding;
    @BindView(R.id.phone_binding_edit_lbl_id)
    TextView lbl_edit_phone_binding;
    @BindView(R.id.phone_binding_edit_txt_id)
    EditText txt_edit_phone_binding;
    @BindView(R.id.phone_binding_save_id)
    Button btn_save_phone_binding;
    @BindView(R.id.phone_binding_verification_code_btn)
    TimingButton btn_verification_code;
    @BindView(R.id.txt_verification_code)
    TextView txt_verification_code;

    /**
     * Set from the extras. When true, the screen shows the current number and asks for a new one.
     */
    private boolean isbinding = false; // 是否已经绑定
    /**
     * Decides which request follows a correct code: true binds a third-party login, false changes
     * an existing account's number.
     */
    private boolean islogin = false;   // 是否为第三方登录
    private String phoneNum;
    /**
     * thirdType and mOpenid are used only to build the third-party binding request.
     */
    private String thirdType;
    private String mOpenid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_binding);
        super.onCreate(savedInstanceState);
        setSupportActionBar(tl_head);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        tl_head.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Listeners are attached before the extras are read, so the buttons still work if the
        // extras block throws.
        initBtnSave();

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras make getExtras return null, so the first read throws. The catch
            // swallows it, leaving isbinding and islogin false and the labels as the layout
            // defines them.
            try {
                Bundle dataBundle = intent.getExtras();
                isbinding = dataBundle.getBoolean("isbinding");
                islogin = dataBundle.getBoolean("islogin");
                thirdType = dataBundle.getString("thirdType");
                mOpenid = dataBundle.getString("openid");

                if (isbinding) {
                    phoneNum = dataBundle.getString("phoneNum");
                    lbl_phone_binding.setText("绑定的手机号是：" + phoneNum);
                    lbl_edit_phone_binding.setText("绑定新手机号");
                    txt_edit_phone_binding.setHint("请输入新手机号");
                } else {
                    lbl_phone_binding.setText("未绑定");
                    lbl_edit_phone_binding.setText("绑定手机号");
                    txt_edit_phone_binding.setHint("请输入手机号");
                }
            } catch (Exception e) {
            }
        }
    }

    private void initBtnSave() {
        btn_verification_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptiness is checked before format so each case gets its own message.
                // StringUtils.isMobileNO decides what counts as a valid number.
                if (TextUtils.isEmpty(txt_edit_phone_binding.getText())) {
                    toast("手机号不能为空");
                    return;
                }

                if (!StringUtils.isMobileNO(txt_edit_phone_binding.getText().toString())) {
                    toast("请输入正确手机号");
                    return;
                }
                // The countdown starts before the request is sent, so it runs even if sending the
                // code fails.
                btn_verification_code.start();
                // 获取验证码
                new RequestWrapper("user/get_verification_code")
                        .param("time", Calendar.getInstance().getTimeInMillis())
                        .param("username", txt_edit_phone_binding.getText())
                        .param("devicecode", getDeviceCode())
                        .result(new RequestCallback(PhoneBindingActivity.this) {
                            @Override
                            public void onSuccess(CommonResponse data) {
                                toast("验证码已发送");
                            }

                            @Override
                            public void onError(String message) {
                                toast("获取验证码失败，请重试");
                            }
                        }).post();
            }
        });

        btn_save_phone_binding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(txt_edit_phone_binding.getText())) {
                    toast("请输入手机号");
                    return;
                }
                if (!StringUtils.isMobileNO(txt_edit_phone_binding.getText().toString())) {
                    toast("请输入正确手机号");
                    return;
                }
                // Only the presence of a code is checked here; whether it is correct is left to
                // the server in checkVerificationCode.
                if (TextUtils.isEmpty(txt_verification_code.getText())) {
                    toast("请输入验证码");
                    return;
                }

                checkVerificationCode();
            }
        });
    }

    /**
     * Asks the server to verify the SMS code for the typed number. onError and onFail show the
     * same wrong-code toast, so the user sees no difference between a rejected code and a failed
     * request.
     */
    private void checkVerificationCode() {
        new RequestWrapper("user/check_verification_code")
                .param("username", txt_edit_phone_binding.getText().toString())
                .param("smscode", txt_verification_code.getText())
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse data) {
                        // The islogin extra picks the branch. For example, a screen opened with
                        // islogin true and an openid posts user/bound_third instead of
                        // user/bind_new_phone_num.
                        if (islogin) {
                            thirdLoginBindingPhone(mOpenid, thirdType);
                        } else {
                            updetaPhoneNum();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        toast("验证码错误");
                    }

                    @Override
                    public void onFail(String message) {
                        toast("验证码错误");
                    }
                }).post();
    }


    // 更换手机号
    private void updetaPhoneNum() {
        // The number is captured in a final local so the callback passes toLogin the value that
        // was sent, even if the field changes while the request runs.
        final String num = txt_edit_phone_binding.getText().toString();
        // userid and token are read from preferences when the request is built, before the success
        // callback clears personal info.
        new RequestWrapper("user/bind_new_phone_num")
                .param("userid", SharedPreferencesUtils.me().get("userid"))
                .param("time", Calendar.getInstance().getTimeInMillis())
                .param("devicecode", getDeviceCode())
                .param("phonenum", num)
                .param("token", SharedPreferencesUtils.me().get("token"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse data) {
                        hideWaitDialog();
                        toast("手机号绑定成功");
                        // Stored personal info is cleared, and the user is sent to log in again
                        // with the new number.
                        SharedPreferencesUtils.me().clearPersonalInfo(mContext);
                        toLogin(num);
                    }

                    @Override
                    public void onError(String message) {
                        toast(message);
                        hideWaitDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                        hideWaitDialog();
                    }
                }).post();

    }

    // 第三方绑定手机号
    private void thirdLoginBindingPhone(String openid, String thirdType) {
        // Sends the code again together with the openid and third-party type, so the server can
        // bind the number to that external login.
        new RequestWrapper("user/bound_third")
                .param("smscode", txt_verification_code.getText())
                .param("username", txt_edit_phone_binding.getText().toString())
                .param("openid", openid)
                .param("thirdtype", thirdType)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse data) {
                        toast("手机号绑定成功");
                        SharedPreferencesUtils.me().clearPersonalInfo(mContext);
                        // If the response carries no user entity, nothing is saved, but the screen
                        // still moves on to the main activity.
                        UserInfo userInfo = data.getEntity(UserInfo.class);
                        if (userInfo != null) {
                            UserUtils.saveUser(userInfo);
                            SharedPreferencesUtils.me().put("token", userInfo.getAccess_token());
                            SharedPreferencesUtils.me().put("userid", userInfo.getUserid());
                            SharedPreferencesUtils.me().put("refreshtoken", userInfo.getRefresh_token());
                            SharedPreferencesUtils.me().put("name", userInfo.getUsername());
                            SharedPreferencesUtils.me().put("nickname", userInfo.getNickname());
                            SharedPreferencesUtils.me().put("vocation", userInfo.getVocation());
                            SharedPreferencesUtils.me().put("invitationcode", userInfo.getInvitationcode());
                            SharedPreferencesUtils.me().put("sex", userInfo.getSex());
                            SharedPreferencesUtils.me().put("headimgurl", userInfo.getHeadimgurl());
                            SharedPreferencesUtils.me().put("birth", userInfo.getBirth());
                            SharedPreferencesUtils.me().put("cardno", userInfo.getCardno());
                            SharedPreferencesUtils.me().put("qq", userInfo.getQq());
                            SharedPreferencesUtils.me().put("wechat", userInfo.getWechat());
                            SharedPreferencesUtils.me().put("weibo", userInfo.getWeibo());

                            // The four s flags are stored as booleans under iss1 to iss4, apart
                            // from the string values above.
                            SharedPreferencesUtils.me().putBoolean("iss1", userInfo.getS1());
                            SharedPreferencesUtils.me().putBoolean("iss2", userInfo.getS2());
                            SharedPreferencesUtils.me().putBoolean("iss3", userInfo.getS3());
                            SharedPreferencesUtils.me().putBoolean("iss4", userInfo.getS4());
                        }
                        hideWaitDialog();
                        toMainActivity();
                    }

                    @Override
                    public void onError(String message) {
                        toast(message);
                        hideWaitDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                        hideWaitDialog();
                    }
                }).post();
    }

    // 跳转登录
    private void toLogin(String phone) {
        // Clears cached data first. The phone number is put into the result so a caller that
        // started this screen for a result receives it, while the user is also sent to
        // LoginActivity.
        ToolsUtil.clearCatchInfo(mContext);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("phonenum", phone);
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    // 返回首页
    private void toMainActivity() {
        // Finishing after starting the main screen removes this screen from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }
}
