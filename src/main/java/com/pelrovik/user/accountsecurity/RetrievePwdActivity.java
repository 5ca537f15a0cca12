/*
 * Drives a two-step password reset. sendVerificationCode checks the phone number, calls start() on
 * the code button, and posts a code request. resetPassword checks the number, the code, the new
 * password's length and the repeated password. Only then does it post the MD5 of the new password
 * with the SMS code. Both requests send the current time in milliseconds and getDeviceCode(), and
 * each callback reports its outcome with a toast.
 */
package com.pelrovik.user.accountsecurity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.MD5Utlis;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.common.util.TimingButton;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.wxsx.R;

import java.util.Calendar;

/**
 * 找回密码: a code sent to the account's phone lets the user set a new password, and the screen
 * goes back to login.
 */
@ContentView(R.layout.activity_retrieve_pwd)
public class RetrievePwdActivity extends BaseActivity {
    /**
     * These views are looked up once in onCreate and read again on every click, so each action
     * sees the field contents at that moment.
     */
    private EditText phone;
    private EditText code;
    private EditText newPassword;
    private EditText newPasswordAgain;
    private TimingButton btnCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.accounts_retrieve_pwd);
        phone = findViewById(R.id.retrieve_phone);
        code = findViewById(R.id.retrieve_code);
        newPassword = findViewById(R.id.retrieve_new_pwd);
        newPasswordAgain = findViewById(R.id.retrieve_new_pwd_again);
        btnCode = findViewById(R.id.retrieve_send_code);
        Button submit = findViewById(R.id.retrieve_submit);
        btnCode.setOnClickListener(v -> sendVerificationCode());
        submit.setOnClickListener(v -> resetPassword());
    }

    private void sendVerificationCode() {
        String phoneNum = phone.getText().toString();
        // Emptiness is checked before format so that an empty field gets its own message. A
        // non-empty number that fails isMobileNO gets the format message.
        if (!StringUtils.isAllNotEmpty(phoneNum)) {
            toast("手机号码不为空");
            return;
        }
        if (!StringUtils.isMobileNO(phoneNum)) {
            toast("请输入正确格式的手机号码");
            return;
        }
        // start() runs before the request is posted, so it happens whether sending later succeeds
        // or fails.
        btnCode.start();
        new RequestWrapper("user/get_verification_code")
                .param("time", Calendar.getInstance().getTimeInMillis())
                .param("username", phoneNum)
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
                }).post();
    }

    /**
     * The rules are checked in order, and only the first one that fails is toasted. Nothing here
     * tests the phone for emptiness, so an empty number falls into the isMobileNO message.
     */
    private void resetPassword() {
        String phoneNum = phone.getText().toString();
        String password = newPassword.getText().toString();
        if (!StringUtils.isMobileNO(phoneNum)) {
            toast("请输入正确格式的手机号码");
        } else if (!StringUtils.isAllNotEmpty(code.getText().toString())) {
            toast("验证码不为空");
        } else if (password.length() < 6 || password.length() > 18) {
            toast("密码长度最短6位，最长18位");
        } else if (!password.equals(newPasswordAgain.getText().toString())) {
            toast("密码不一致，请重新输入");
        } else {
            // The wait dialog opens before posting, and each of the three callbacks below hides it
            // again.
            showWaitDialog();
            // The server receives the MD5Utlis.md5Encode output instead of the typed password. The
            // code field is read again here rather than cached from the check above.
            new RequestWrapper("user/retrieve_password")
                    .param("time", Calendar.getInstance().getTimeInMillis())
                    .param("username", phoneNum)
                    .param("smscode", code.getText().toString())
                    .param("password", MD5Utlis.md5Encode(password))
                    .param("devicecode", getDeviceCode())
                    .result(new RequestCallback(this) {
                        @Override
                        public void onSuccess(CommonResponse response) {
                            hideWaitDialog();
                            toast("密码已重置，请重新登录");
                            // Only a success closes the screen; on either failure the user keeps
                            // what they typed and can retry.
                            finish();
                        }

                        @Override
                        public void onError(String message) {
                            hideWaitDialog();
                            toast("重置失败，请重试");
                        }

                        @Override
                        public void onFail(String message) {
                            // onFail shows the message it is given, while onError shows a fixed
                            // retry text.
                            hideWaitDialog();
                            toast(message);
                        }
                    }).post();
        }
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }
}
