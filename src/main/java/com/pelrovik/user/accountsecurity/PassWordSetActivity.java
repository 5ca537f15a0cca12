/*
 * Final step of phone registration: the user types a new password twice, and it is submitted with
 * the phone number handed over by the previous screen. onCreate reads the extras and wires the
 * close icon. The confirm button runs regedit, which checks the network, then register, which
 * validates both fields and posts to user/regedit. On success the screen finishes.
 */
package com.pelrovik.user.accountsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.MD5Utlis;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.common.util.TDevice;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.wxsx.R;

import java.util.Calendar;

@ContentView(R.layout.activity_password_set)
public class PassWordSetActivity extends BaseActivity {

    @BindView(R.id.user_passwordset_cancel_id)
    ImageView finishBtn;
    @BindView(R.id.rp_passwordset_newpwd)
    TextView psd;
    @BindView(R.id.rp_passwordset_newpwd_1)
    TextView psd1;

    //手机号
    String phoneNum;
    //验证码
    String verificationCode;
    //邀请码
    String inviteCode;

    @Override
    public boolean isNeedNet() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // If the intent has no extras, getExtras returns null and the resulting exception is
        // caught, leaving all three fields null.
        if (it != null) {
            try {
                Bundle b = it.getExtras();
                phoneNum = b.getString("phone_num");
                verificationCode = b.getString("verification_code");
                inviteCode = b.getString("invite_code");
            } catch (Exception e) {
            }
        }
        initView();
    }

    private void initView() {
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.rp_passwordset_change_pwd})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rp_passwordset_change_pwd:
                regedit();
                break;
            default:
                break;
        }
    }

    /**
     * 点击注册按钮
     */
    public void regedit() {
        // Without a network only the alert is shown and no request is made.
        if (!TDevice.isNetworkAvailable(this)) {
            networkAlert();
        } else {
            showWaitDialog();
            register();
        }
    }

    /**
     * 注册用户
     */
    private void register() {
        // An empty first field stops here and hides the dialog that regedit just showed.
        if (!StringUtils.isAllNotEmpty(psd.getText().toString())) {
            toast("密码不能为空");
            hideWaitDialog();
            return;
        }
        // The comparison is exact, so "abc" and "abc " count as different and the request is not
        // sent.
        if (!psd.getText().toString().equals(psd1.getText().toString())) {
            toast("密码不一致，请重新输入");
            hideWaitDialog();
            return;
        }
        showWaitDialog();
        // Sends the time in milliseconds, the phone number as username, the password after
        // MD5Utlis.md5Encode and the device code; only the hash of the password leaves the screen.
        new RequestWrapper("user/regedit")
                .param("time", Calendar.getInstance().getTimeInMillis())
                .param("username", phoneNum)
                .param("password", MD5Utlis.md5Encode(psd.getText().toString()))
                .param("devicecode", getDeviceCode())
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        toast("注册成功");
                        hideWaitDialog();
                        toLoginActivity();
                    }

                    @Override
                    public void onError(String msg) {
                        // onError shows a fixed retry message, while onFail shows the message it
                        // receives.
                        toast("注册失败，请重试");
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
     * Only closes this screen, returning to whichever screen is below it.
     */
    private void toLoginActivity() {
        finish();
    }
}
