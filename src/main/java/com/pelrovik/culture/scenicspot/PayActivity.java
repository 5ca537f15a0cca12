/*
 * Lets the user pick a payment method for a travel card order and then pay for it. The price comes
 * from the "price" intent extra and is shown in two text views. Confirm posts create_card_order
 * with the method code and keeps the returned order number. For Alipay, PayTask runs on a worker
 * thread and mHandler brings the result back to the main thread. WeChat Pay starts through
 * PaymentHelper, and its result arrives as a WechatPayEvent over EventBus, which is registered in
 * onCreate and unregistered in onDestroy. A successful payment on either path leads to
 * bindUserInfo.
 */
package com.pelrovik.culture.scenicspot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.event.WechatPayEvent;
import com.pelrovik.util.PaymentHelper;
import com.pelrovik.view.SelectorImageView;
import com.pelrovik.vo.AliPayResult;
import com.pelrovik.vo.AuthResult;
import com.pelrovik.vo.PayReponse;
import com.pelrovik.wxsx.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity {
    @BindView(R.id.pay_alipay)
    SelectorImageView alipay;
    @BindView(R.id.pay_wechatpay)
    SelectorImageView wechatpay;
    @BindView(R.id.pay_epay)
    SelectorImageView epay;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_pay_price2)
    TextView tvPayPrice2;
    @BindView(R.id.pay_walletpay)
    SelectorImageView walletpay;

    /**
     * The selector that is currently highlighted; selectedPayment turns it off when another one is
     * picked.
     */
    private SelectorImageView payment = null;

    /**
     * Method codes from the switch: "1" Alipay, "2" WeChat Pay, "3" the epay option, "0" wallet.
     * The default "2" matches the initial WeChat selection made in onCreate.
     */
    private String paymentMethod = "2";

    private IWXAPI api;

    private String price;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Registration is needed for getWeChatPayStatus to receive events; onDestroy unregisters
        // to match.
        EventBus.getDefault().register(this);
        selectedPayment(wechatpay);
        price=getIntent().getStringExtra("price");
        tvPayPrice.setText(price);
        tvPayPrice2.setText(price);

        initNet();
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    @Override
    public void initNet() {

    }

    /**
     * Each method has both a row id and an icon id, and both fall into the same case, so tapping
     * either selects it.
     */
    @OnClick({R.id.pay_back, R.id.pay_walletpay_linearlayout, R.id.pay_walletpay, R.id.pay_wechatpay_linearlayout, R.id.pay_wechatpay,
            R.id.pay_alipay_linearlayout, R.id.pay_alipay, R.id.pay_epay_linearlayout, R.id.pay_epay, R.id.culture_confirm_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_back:
                this.finish();
                break;
            case R.id.pay_alipay_linearlayout:
            case R.id.pay_alipay:
                paymentMethod = "1";
                selectedPayment(alipay);
                break;
            case R.id.pay_wechatpay_linearlayout:
            case R.id.pay_wechatpay:
                paymentMethod = "2";
                selectedPayment(wechatpay);
                break;
            case R.id.pay_epay_linearlayout:
            case R.id.pay_epay:
                paymentMethod = "3";
                selectedPayment(epay);
                break;
            case R.id.pay_walletpay_linearlayout:
            case R.id.pay_walletpay:
                paymentMethod = "0";
                selectedPayment(walletpay);
                break;
            case R.id.culture_confirm_payment:
                if (StringUtils.isEmpty(paymentMethod)) {
                    toast("请选择支付方式");
                    return;
                }
                // Wallet and epay can be selected, but confirming with either of them only toasts
                // and sends no order request.
                if (paymentMethod.equals("0") || paymentMethod.equals("3")) {
                    toast("暂未开放，请选择其它支付方式");
                    return;
                }
                showWaitDialog();
                new RequestWrapper("pay/create_card_order")
                        .param("token", SharedPreferencesUtils.me().get("token"))
                        .param("userId", SharedPreferencesUtils.me().get("userid"))
                        .param("paymentMethod", paymentMethod)
                        .result(new RequestCallback(this) {
                            @Override
                            public void onSuccess(CommonResponse commonResponse) {
                                hideWaitDialog();
                                if (commonResponse != null) {
                                    PayReponse payReponse = commonResponse.getEntity(PayReponse.class);
                                    // The order number is stored because the Alipay handler and
                                    // the WeChat event callback both pass it to bindUserInfo
                                    // later.
                                    orderNo=payReponse.getOrderNo();
                                    // The branch is chosen from paymentMethod as it is when the
                                    // response arrives.
                                    if (paymentMethod.equals("1")) {
                                        //支付宝
                                        aliPay(payReponse);
                                    } else if (paymentMethod.equals("2")) {
                                        //微信
                                        wechatPay(payReponse);
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                hideWaitDialog();
                                toast(errorMsg);
                            }
                        }).post();

                break;
        }
    }

    private String orderNo;

    /**
     * 选择支付
     *
     * @param payment
     */
    private void selectedPayment(SelectorImageView payment) {
        // The new selector is flipped on and the previous one flipped off. Re-tapping the selected
        // one flips the same object twice, so it stays on. The first call, from onCreate, finds no
        // previous selector.
        payment.toggle(!payment.isChecked());
        if (this.payment != null) {
            this.payment.toggle(!this.payment.isChecked());
        }
        this.payment = payment;
    }

    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The Handler is created with the activity on the main thread, so it is bound to that looper,
     * and messages sent from the pay thread are handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        if (MyTravelCardActivity.instance != null) {
                            MyTravelCardActivity.instance.finish();
                        }
                        // On success the card screen is closed, and the user moves on to
                        // activation with the stored order number.
                        bindUserInfo(orderNo);
                    } else {
                        // Any other status only toasts, leaving the user here to confirm again.
                        toast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        toast("认证成功");
                    } else {
                        // 其他状态值则为授权失败
                        toast("认证失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private void aliPay(PayReponse payReponse) {
        // The order string signed by the server is handed to the Alipay SDK unchanged.
        final String orderInfo = payReponse.getOrderString();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // and not on the main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Results are posted to mHandler so the toasts and activity start run on the main
                // thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void wechatPay(PayReponse payReponse) {
        // No result comes back here; the outcome arrives later through getWeChatPayStatus.
        PaymentHelper.startWeChatPay(PayActivity.this,payReponse);
    }

    @Subscribe
    public void getWeChatPayStatus(WechatPayEvent wechatPayEvent) {
        // Only status 0 leads to activation; any other status is ignored without a message.
        if (wechatPayEvent.getPayStatus() == 0) {
            bindUserInfo(orderNo);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void bindUserInfo(String orderNo) {
        Intent intent = new Intent(this, MyTravelCardBindActivity.class);
        intent.putExtra("orderNo", orderNo);
        // PayActivity finishes after starting the bind screen, so going back from activation does
        // not return to payment.
        startActivity(intent);
        this.finish();
    }
}
