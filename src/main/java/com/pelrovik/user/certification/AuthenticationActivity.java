/*
 * Shows the user's identity verification status and starts whichever steps are not yet done.
 * onCreate binds views, registers for CertificationEvent, builds the face-recognition web address
 * from the stored user id and token, and sets labels from the stored iss2 and iss3 flags. Tapping
 * an unverified row opens either the name verification screen or that web page under request code
 * 33. When the page returns a URL, the activity posts to it, fetches fresh user info, saves it to
 * preferences and redraws the labels. The event subscription lasts from onCreate until onDestroy.
 */
package com.pelrovik.user.certification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.UserUtils;
import com.pelrovik.common.vo.UserInfo;
import com.pelrovik.event.CertificationEvent;
import com.pelrovik.wxsx.R;
import com.ralterix.lib.webview.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心-实名认证 界面
 */

public class AuthenticationActivity extends BaseActivity {
    @BindView(R.id.id_web_head_authentication)
    Toolbar tl_head;
    @BindView(R.id.toolbar_web_title_magazine)
    TextView toolbarWebTitleMagazine;
    @BindView(R.id.user_s2_img_id)
    ImageView userS2ImgId;
    @BindView(R.id.user_s2_lbl_id)
    TextView userS2LblId;
    @BindView(R.id.rl_s2_name)
    RelativeLayout rlS2Name;
    @BindView(R.id.user_s3_img_face_id)
    ImageView userS3ImgFaceId;
    @BindView(R.id.user_s3_lbl_face_id)
    TextView userS3LblFaceId;
    @BindView(R.id.rl_s3_face)
    RelativeLayout rlS3Face;
    @BindView(R.id.user_s3_img_card_id)
    ImageView userS3ImgCardId;
    @BindView(R.id.user_s3_lbl_card_id)
    TextView userS3LblCardId;
    @BindView(R.id.rl_s3_card)
    RelativeLayout rlS3Card;
    @BindView(R.id.user_s4_img_id)
    ImageView userS4ImgId;
    @BindView(R.id.user_s4_lbl_id)
    TextView userS4LblId;
    /**
     * Built once in onCreate from the userid and token stored at that moment; refreshUserInfo
     * later overwrites the stored token but not this string.
     */
    private String s3_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置布局内容
        setContentView(R.layout.activity_authentication_user);

        // 初始化黄油
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // Registered so that a CertificationEvent posted elsewhere redraws the verification
        // labels; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // With stored userid u and token t this becomes BASE_URL followed by
        // pay/kaihu?userid=u&token=t.
        s3_url = AppConfig.BASE_URL + "pay/kaihu?userid=" + SharedPreferencesUtils.me().get("userid") + "&token=" + SharedPreferencesUtils.me().get("token");
        // The toolbar serves as the action bar, with the up arrow shown and its built-in title
        // hidden; its navigation click closes the screen.
        setSupportActionBar(tl_head);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        tl_head.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置认证状态
        setCertification();
    }

    /**
     * 设置认证状态
     */
    private void setCertification() {
        // Only ever sets the verified text: a false flag leaves the label as the layout has it, so
        // calling this again never reverts a label.
        if (SharedPreferencesUtils.me().getBoolean("iss2", false)) {
            userS2LblId.setText("已认证");
        }
        if (SharedPreferencesUtils.me().getBoolean("iss3", false)) {
            userS3LblFaceId.setText("已认证");
        }
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }

    /**
     * The face and card rows share one branch, both guarded by iss3 and leading to the same web
     * page.
     */
    @OnClick({R.id.rl_s2_name, R.id.rl_s3_face, R.id.rl_s3_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_s2_name:
                // The flag is read at click time, so a value stored after onCreate, for example by
                // refreshUserInfo, decides the branch.
                if (SharedPreferencesUtils.me().getBoolean("iss2", false)) {
                    toast("您已通过实名认证。");
                } else {
                    startActivity(new Intent(this, S2CertificationAcitivity.class));
                }
                break;
            case R.id.rl_s3_face:
            case R.id.rl_s3_card:
                if (SharedPreferencesUtils.me().getBoolean("iss3", false)) {
                    toast("您已通过人脸识别认证。");
                } else {
                    toS3Recognition();
                }
                break;
        }
    }

    private void toS3Recognition() {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra(WebViewActivity.LOADURL, s3_url);
        // Request code 33 is matched in onActivityResult to pick up the URL the page returns.
        startActivityForResult(intent, 33);
    }

    @Subscribe
    public void onEvent(CertificationEvent event) {
        setCertification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in onCreate, so the bus holds no reference to
        // the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The post happens only for request 33 with RESULT_OK and a non-empty URL extra; every
        // other result goes straight to super.
        if (requestCode == 33) {
            if (resultCode == RESULT_OK) {
                String url = data.getStringExtra("URL");
                if (!TextUtils.isEmpty(url)) {
                    showWaitDialog();
                    // onSuccess and onFail both continue to refreshUserInfo, which hides the wait
                    // dialog itself; only onError hides it here and stops.
                    new RequestWrapper(url).result(new RequestCallback(this) {
                        @Override
                        public void onSuccess(CommonResponse response) {
                            refreshUserInfo();
                        }

                        @Override
                        public void onError(String message) {
                            hideWaitDialog();
                        }

                        @Override
                        public void onFail(String message) {
                            refreshUserInfo();
                        }
                    }).post();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Asks the server for the current user record using the stored token and userId, then stores
     * the result and redraws the labels.
     */
    private void refreshUserInfo() {
        new RequestWrapper("user/refresh_user_info")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("userId", SharedPreferencesUtils.me().get("userid"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // If no entity is returned, nothing is saved, but the labels are still
                        // redrawn and the dialog is still hidden.
                        UserInfo userInfo = response.getEntity(UserInfo.class);
                        if (userInfo != null) {
                            UserUtils.saveUser(userInfo);
                            // The stored token and userid are replaced with the returned ones, so
                            // later requests read the new values.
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

                            // These are the flags that setCertification and onViewClicked read, so
                            // writing them before setCertification makes the new state show at
                            // once.
                            SharedPreferencesUtils.me().putBoolean("iss1", userInfo.getS1());
                            SharedPreferencesUtils.me().putBoolean("iss2", userInfo.getS2());
                            SharedPreferencesUtils.me().putBoolean("iss3", userInfo.getS3());
                            SharedPreferencesUtils.me().putBoolean("iss4", userInfo.getS4());
                        }
                        setCertification();
                        hideWaitDialog();
                    }

                    @Override
                    public void onError(String message) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onFail(String message) {
                        hideWaitDialog();
                    }
                }).post();
    }
}
