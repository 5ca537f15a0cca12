/*
 * Collects a real name and an ID number, sends them to the "user/set_s2_authentication_xa"
 * endpoint, and on success refreshes the locally stored user profile. A click on the confirm
 * button goes through onViewClicked to setS2Certification. That method checks both fields, shows a
 * wait dialog and posts the request, and every callback hides the dialog again. On success the
 * returned UserInfo is saved through UserUtils and copied field by field into
 * SharedPreferencesUtils. A CertificationEvent is then posted on the default EventBus and the
 * success dialog is shown; its right button closes the activity.
 */
package com.pelrovik.user.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.UserUtils;
import com.pelrovik.common.vo.UserInfo;
import com.pelrovik.event.CertificationEvent;
import com.pelrovik.view.CustomDialog;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;

public class S2CertificationAcitivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_cardid)
    EditText editCardid;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Configured once in onCreate; create() is called on it each time a request succeeds.
     */
    private CustomDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_s2_certification);
        // Views are bound right after the layout is set, so the annotated fields are filled before
        // super.onCreate and any later use.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Only the right button acts: it finishes the activity, so confirming the success message
        // leaves this screen, while the left callback does nothing.
        builder = new CustomDialog.Builder(this).setDialogOnClickListener(new CustomDialog.Builder.DialogOnClickListener() {
            @Override
            public void rightOnClick() {
                S2CertificationAcitivity.this.finish();
            }

            @Override
            public void leftOnClick() {

            }
        }).setMessage("恭喜您实名认证成功").setTitle("认证成功").setRightText("确认");
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_ok:
                // Field text is read at click time; an untouched field yields an empty string,
                // which setS2Certification rejects.
                setS2Certification(editName.getText().toString(),editCardid.getText().toString());
                break;
        }
    }

    /**
     * The name is checked first, so with both fields empty only the name prompt appears; nothing
     * is sent until both are non-empty.
     */
    private void setS2Certification(String realName ,String idNo){
        if(TextUtils.isEmpty(realName)){
            toast("请输入真实姓名");
            return;
        }
        if(TextUtils.isEmpty(idNo)){
            toast("请输入身份证号码");
            return;
        }

        // The wait dialog is shown only after validation passes, so the early returns never leave
        // it open.
        showWaitDialog();
        new RequestWrapper("user/set_s2_authentication_xa")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("userid", SharedPreferencesUtils.me().get("userid"))
                .param("realname",realName)
                .param("idno",idNo)
                .result(new RequestCallback(S2CertificationAcitivity.this) {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        // The response entity is parsed as UserInfo and stored both through
                        // UserUtils and as separate preference keys, so code reading either source
                        // sees the updated profile.
                        UserInfo userInfo=commonResponse.getEntity(UserInfo.class);
                        UserUtils.saveUser(userInfo);
                        //保存进sharedpreferences
                        SharedPreferencesUtils.me().put("name", userInfo.getUsername());
                        SharedPreferencesUtils.me().put("nickname", userInfo.getNickname());
                        SharedPreferencesUtils.me().put("vocation", userInfo.getVocation());
                        SharedPreferencesUtils.me().put("invitationcode", userInfo.getInvitationcode());
                        SharedPreferencesUtils.me().put("sex", userInfo.getSex());
                        SharedPreferencesUtils.me().put("headimgurl", userInfo.getHeadimgurl());
                        SharedPreferencesUtils.me().put("birth", userInfo.getBirth());
                        SharedPreferencesUtils.me().put("cardno",userInfo.getCardno());
                        SharedPreferencesUtils.me().put("qq", userInfo.getQq());
                        SharedPreferencesUtils.me().put("wechat",userInfo.getWechat());
                        SharedPreferencesUtils.me().put("weibo", userInfo.getWeibo());
                        // All four flag values from the returned user are written as booleans,
                        // replacing the previously stored set in one pass.
                        SharedPreferencesUtils.me().putBoolean("iss1",userInfo.getS1());
                        SharedPreferencesUtils.me().putBoolean("iss2", userInfo.getS2());
                        SharedPreferencesUtils.me().putBoolean("iss3",userInfo.getS3());
                        SharedPreferencesUtils.me().putBoolean("iss4", userInfo.getS4());
                        // Posted before the dialog appears, so subscribers can refresh while the
                        // user still sees the success message.
                        EventBus.getDefault().post(new CertificationEvent());
                        S2CertificationAcitivity.this.hideWaitDialog();
                        builder.create().show();
                    }

                    @Override
                    public void onError(String s) {
                        // onError and onFail behave the same: the wait dialog is hidden and the
                        // same failure toast is shown, and the typed text stays so the user can
                        // retry.
                        S2CertificationAcitivity.this.hideWaitDialog();
                        S2CertificationAcitivity.this.toast("实名认证失败");
                    }

                    @Override
                    public void onFail(String s) {
                        S2CertificationAcitivity.this.hideWaitDialog();
                        S2CertificationAcitivity.this.toast("实名认证失败");
                    }
                }).post();
    }
}
