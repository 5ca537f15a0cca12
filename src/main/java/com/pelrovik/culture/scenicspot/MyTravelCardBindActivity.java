/*
 * Collects a real name and ID number to activate a travel card for an order. onCreate first reads
 * the order number from the intent, then asks the server for the user's stored auth info; if that
 * succeeds, it prefills both fields and replaces the order number. onSubmit validates both inputs
 * and posts the activation with the token, user id, order number and entered text. On success,
 * sendMsg finishes the card and scenic spot screens and this one, and posts
 * TravelCardStatusEvent(true). The back key runs the same sendMsg path.
 */
package com.pelrovik.culture.scenicspot;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.event.TravelCardStatusEvent;
import com.pelrovik.vo.TravelCardInfo;
import com.pelrovik.vo.UserS2AuthInfoBean;
import com.pelrovik.wxsx.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class MyTravelCardBindActivity extends BaseActivity {
    @BindView(R.id.mtc_bind_uname)
    EditText uname;
    @BindView(R.id.mtc_bind_no)
    EditText no;
    private TravelCardInfo travelCardInfo;
    public static MyTravelCardBindActivity instance;

    /**
     * Comes from the "orderNo" extra sent by PayActivity, and may be overwritten by the auth info
     * response.
     */
    private String orderNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytravelcard_bind);
        super.onCreate(savedInstanceState);
        instance=this;
        // initData must run before initNet, so the intent value is in place before the response
        // can replace it.
        initData();
        initNet();
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    @Override
    public void initNet() {
        getS2UserInfo();
    }

    private void initData() {
        orderNo=getIntent().getStringExtra("orderNo");
    }

    public void onSubmit(View view) {
        // The name is checked first; the first failing check toasts and returns, so no request is
        // sent.
        if (!StringUtils.isLegalName(uname.getText().toString())) {
            toast("请输入正确的姓名");
            return;
        }
        if (!StringUtils.isLegalId(no.getText().toString())) {
            toast("请输入正确的身份证号");
            return;
        }
        // Every callback path below hides the dialog that is shown here.
        showWaitDialog();
        new RequestWrapper("cultural/kaitong_hjcCard")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("userId",SharedPreferencesUtils.me().get("userid"))
                .param("orderNo",orderNo)
                .param("realName",uname.getText())
                .param("realIdcard",no.getText())
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        toast("激活成功");
                        // sendMsg calls finish on this activity before the dialog is hidden;
                        // hideWaitDialog still runs in the same callback.
                        sendMsg();
                        hideWaitDialog();
                    }
                    @Override
                    public void onError(String errorMsg) {
                        // Both onError and onFail only toast and hide the dialog, so the user
                        // stays on the form and can resubmit.
                        toast(errorMsg);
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
     * Each static instance is checked for null, so screens that were never opened or were already
     * cleared are skipped. The event is posted before this activity finishes itself.
     */
    private void sendMsg(){
        if(MyTravelCardActivity.instance!=null){
            MyTravelCardActivity.instance.finish();
        }
        if(ScenicSpotListActivity.instance!=null){
            ScenicSpotListActivity.instance.finish();
        }
        if(ScenicSpotDetailsActivity.instance!=null){
            ScenicSpotDetailsActivity.instance.finish();
        }
        EventBus.getDefault().post(new TravelCardStatusEvent(true));
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // The back key also goes through sendMsg, so it too closes the related screens and posts
        // the event with true.
        sendMsg();
        super.onBackPressed();
    }

    private void getS2UserInfo(){
        new RequestWrapper("user/get_user_s2Auth_info")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("userId",SharedPreferencesUtils.me().get("userid"))
                .param("isRefOrder",true)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // The data string is parsed with Gson; the stored name and ID number are
                        // put into the fields, so the user can submit without typing.
                        UserS2AuthInfoBean bean=new Gson().fromJson(response.getDataString(),UserS2AuthInfoBean.class);
                        uname.setText(bean.getRealName());
                        no.setText(bean.getRealIdcard());
                        // The server's order number replaces the one from the intent, and onSubmit
                        // sends this one.
                        orderNo=bean.getOrderNo();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the fields stay empty and orderNo keeps the intent value, so
                        // manual entry still works.
                        toast(message);
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                }).post();
    }
}
