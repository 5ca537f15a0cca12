/*
 * Runs a form screen with city, name, ID card, password and verification-code inputs. Tapping back
 * closes the screen. Tapping the code button locks it and starts a 60-second countdown that shows
 * the seconds left and unlocks it when done. onCreate builds the timer once in initData.
 * getIdentifyingCode starts it, and onDestroy cancels it. The canGetIdentifyingCode flag is shared
 * between the click path and the timer's onFinish.
 */
package com.pelrovik.convenience;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.wxsx.R;

/**
 * Description:查询公积金
 */
public class QueryAccumulationFundActivity extends BaseActivity {


    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_identifying_code)
    TextView tvIdentifyingCode;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_city)
    EditText editCity;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_cardid)
    EditText editCardid;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_identifying_code)
    EditText editIdentifyingCode;
    @BindView(R.id.tv_query)
    TextView tvQuery;

    /**
     * 是否能发送验证码
     */
    private boolean canGetIdentifyingCode = true;

    /**
     * 发送验证码倒计时
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding searches the content
        // view for each annotated field's id.
        setContentView(R.layout.activity_queryaccumulationfund);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initNet();
    }

    @OnClick({R.id.iv_back, R.id.tv_query, R.id.tv_identifying_code})
    public void onViewClicked(View view) {
        // Only the back and code ids have branches; a tap on tv_query matches no case and does
        // nothing here.
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.tv_identifying_code:
                //获取验证码
                getIdentifyingCode();
                break;
        }
    }


    private void initData() {
        // The timer runs 60 000 ms with 1 000 ms ticks and is built once, so every unlock-and-tap
        // cycle restarts this same instance.
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 59 400 ms left the label shows 59 followed
                // by the resend suffix.
                tvIdentifyingCode.setText(millisUntilFinished / 1000 + "s后再次发送");
            }

            @Override
            public void onFinish() {
                // The button is unlocked, its label reset and its orange background restored only
                // when the whole countdown finishes.
                canGetIdentifyingCode = true;
                tvIdentifyingCode.setText("获取验证码");
                tvIdentifyingCode.setBackground(getResources().getDrawable(R.drawable.shape_bg_orange_radius_4));
            }
        };
    }

    private void initView() {

    }

    @Override
    public void initNet() {

    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    /**
     * 获取验证码
     */
    private void getIdentifyingCode() {
        // The flag makes taps during a running countdown do nothing, so start is never called on a
        // running timer; only onFinish sets it back to true.
        if (canGetIdentifyingCode) {
            //倒计时中
            canGetIdentifyingCode = false;
            // The background swaps to the locked drawable before the timer starts, so the first
            // tick already shows the locked look.
            tvIdentifyingCode.setBackground(getResources().getDrawable(R.drawable.shape_solid_b5_radius_4));
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from writing to the views of a
        // destroyed activity; the timer is non-null because initData runs in onCreate.
        countDownTimer.cancel();
    }
}
