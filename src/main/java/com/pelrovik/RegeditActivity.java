/*
 * Registration screen: it takes a phone number, sends an SMS verification code to it, and, once
 * the server accepts the code, passes the phone number, code and invite code to
 * PassWordSetActivity. Clicks on the send-code button and the register button both arrive at
 * onViewClick, which calls sendVerificationCode or toSetPassWord depending on the view id. Each
 * path checks the text fields first and returns with a toast if a check fails. Otherwise it posts
 * a request through RequestWrapper and handles the reply in a RequestCallback.
 */
package com.pelrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.common.util.TimingButton;
import com.pelrovik.user.accountsecurity.PassWordSetActivity;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.wxsx.R;

import java.util.Calendar;

@ContentView(R.layout.activity_regedit)
public class RegeditActivity extends BaseActivity {

    /**
     * These bindings are optional, so the fields stay null when the layout lacks the id. The
     * send-code and register paths still read uname, verificationCode and inviteCode directly, so
     * the layout has to provide all three.
     */
    @Nullable
    @BindView(R.id.regedit_uname)
    TextView uname;

    @BindView(R.id.rp_send_verification_code)
    TimingButton btn_verification_code;

    @Nullable
    @BindView(R.id.ps_verification_code)
    TextView verificationCode;

    @Nullable
    @BindView(R.id.invite_code)
    TextView inviteCode;

    @BindView(R.id.user_regedit_cancel_id)
    ImageView finishBtn;

    @Override
    public boolean isNeedNet() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        // The cancel icon only closes the screen and sends nothing.
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 发送验证码
     */
    private void sendVerificationCode(){
        // The checks run in order: an empty number first, then the mobile format through
        // StringUtils.isMobileNO. Either failure shows a toast and returns before the button timer
        // starts or any request goes out.
        if(!StringUtils.isAllNotEmpty(uname.getText().toString())){
            toast("手机号码不为空");
            return;
        }
        if(!StringUtils.isMobileNO(uname.getText().toString())){
            toast("请输入正确格式的手机号码");
            return;
        }
        // The button timer starts before the request is posted, so it runs whether the send later
        // succeeds or fails.
        btn_verification_code.start();
        // The request carries the current epoch milliseconds, the typed phone number and this
        // device's code. All three callbacks only show toasts, and only onFail shows the message
        // it receives.
        new RequestWrapper("user/get_verification_code")
                .param("time", Calendar.getInstance().getTimeInMillis())
                .param("username",this.uname.getText().toString())
                .param("devicecode",this.getDeviceCode())
                .result(new RequestCallback(this){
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
     * Handles clicks on both views bound in RegeditActivity_ViewBinding. Any other id matches no
     * case and does nothing.
     */
    @OnClick({R.id.rp_send_verification_code,R.id.user_regedit_btn_id})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.rp_send_verification_code:
                sendVerificationCode();
                break;
            case R.id.user_regedit_btn_id:
                toSetPassWord();
                break;
        }
    }

    /**
     * Only checks that phone and code are non-empty. The phone format is not checked again here,
     * and the server's check_verification_code reply decides whether the pair is accepted.
     */
    private void toSetPassWord(){
        if(!StringUtils.isAllNotEmpty(uname.getText().toString())){
            toast("手机号码不为空");
            return;
        }
        if(!StringUtils.isAllNotEmpty(verificationCode.getText().toString())){
            toast("验证码不为空");
            return;
        }
        new RequestWrapper("user/check_verification_code")
                .param("username",this.uname.getText().toString())
                .param("smscode",this.verificationCode.getText().toString())
                .result(new RequestCallback(this){
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // The extras read the text fields again when the response arrives, so they
                        // carry whatever the fields show at that moment. PassWordSetActivity
                        // receives them under phone_num, verification_code and invite_code.
                        Intent toPs = new Intent(mContext, PassWordSetActivity.class);
                        Bundle infoBundle = new Bundle();
                        infoBundle.putString("phone_num",uname.getText().toString());
                        infoBundle.putString("verification_code", verificationCode.getText().toString());
                        infoBundle.putString("invite_code",inviteCode.getText().toString());
                        toPs.putExtras(infoBundle);
                        startActivity(toPs);
                        // Finishing removes this screen, so going back from the password screen
                        // does not return here.
                        finish();
                    }

                    // onError and onFail show the same toast, so the screen does not tell a
                    // request error apart from a rejected code.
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


}
