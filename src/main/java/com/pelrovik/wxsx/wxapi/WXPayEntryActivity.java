/*
 * Receives WeChat pay results. onCreate builds an IWXAPI with the id returned by
 * getMetaDataFromAM, then hands it the launching intent. onNewIntent does the same for any later
 * intent, and the API calls back into onResp or onReq. onResp posts the result code on EventBus
 * and, for pay responses, finishes with a toast for known codes.
 */
package com.pelrovik.wxsx.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.culture.scenicspot.MyTravelCardBindActivity;
import com.pelrovik.event.WechatPayEvent;
import com.pelrovik.wxsx.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;
    private String orderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // The API must exist before handleIntent, and onNewIntent reuses this same instance.
        iwxapi = WXAPIFactory.createWXAPI(this, getMetaDataFromAM("com.tencent.Wechat.APPID", "wechat"));
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in line with the response now being handled.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntry", "onPayFinish, errCode = " + resp.errCode);
        // The event is posted before the type check, so subscribers receive the code of every
        // response type, not only pay.
        EventBus.getDefault().post(new WechatPayEvent(resp.errCode));
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes 0, -1 and -2 close the screen with success, failure and cancel toasts. Any
            // other code leaves it open with no toast.
            switch (resp.errCode) {
                case 0: {
                    finish();
                    toast("支付成功");
                    break;
                }
                case -1:
                    finish();
                    toast("支付失败");
                    break;
                case -2:
                    finish();
                    toast("支付取消");
                    break;
            }
        }
    }

    private void bindUserInfo(String orderNo) {
        Intent intent = new Intent(this, MyTravelCardBindActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }

    /**
     * Incoming requests are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }
}
