/*
 * Builds the user profile screen: the layout is bound, the nickname, avatar and real-name status
 * are read from shared preferences, and rows are wired to open their screens or show an
 * in-development toast. The fragment registers itself on the EventBus when its view is created and
 * unregisters in onDestroy, and its subscriber methods refresh the avatar, nickname or
 * certification label when the matching event arrives, re-reading the values from shared
 * preferences rather than from the event. It also acts as adapter and click delegate of the top
 * banner, whose height is set from the display size.
 */
package com.pelrovik.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.pelrovik.AppContext;
import com.pelrovik.base.BaseFragment;
import com.pelrovik.common.BaseApplication;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.event.CertificationEvent;
import com.pelrovik.event.LoginedAvaiableEvent;
import com.pelrovik.event.StatusBarEvent;
import com.pelrovik.event.UploadUserInfoEvent;
import com.pelrovik.user.accountsecurity.AccountSecurityActivity;
import com.pelrovik.user.accountsecurity.PersonalInfoActivity;
import com.pelrovik.user.app_set.AppSetActivity;
import com.pelrovik.user.card_bag.CardBagActivity;
import com.pelrovik.user.certification.AuthenticationActivity;
import com.pelrovik.user.money_bag.MoneyBagActivity;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both banner interfaces so that initBanner can pass this fragment as the banner's
 * adapter and its delegate.
 */
public class UserFragment extends BaseFragment implements BGABanner.Adapter<ImageView, String>, BGABanner.Delegate<ImageView, String> {

    @BindView(R.id.user_banner)
    BGABanner userBanner;
    @BindView(R.id.btn_authentication_user)
    LinearLayout btnAuthentication;
    @BindView(R.id.btn_user_account_id)
    LinearLayout btnAccountSecurity;
    @BindView(R.id.btn_user_message_id)
    LinearLayout btnAccountMessage;
    @BindView(R.id.btn_user_recommend_id)
    LinearLayout btnAccountRecommend;

    @BindView(R.id.user_photo_id)
    CircleImageView btnCircleImageView;
    @BindView(R.id.user_uname)
    TextView uname;
    @BindView(R.id.ll_authenticate)
    LinearLayout llAuthenticate;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.tv_s2)
    TextView tvS2;
    @BindView(R.id.ll_cardbag)
    LinearLayout llCardbag;
    @BindView(R.id.ll_moneybag)
    LinearLayout llMoneybag;

    /**
     * Last page value taken from a StatusBarEvent; it starts empty and only the subscriber writes
     * it.
     */
    private String currentPage = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from XML are not resolved
        // against a container.
        View v = inflater.inflate(R.layout.activity_user, null);
        // Binding must come before the setup calls below, since they all use the injected views.
        ButterKnife.bind(this, v);
        // The guard stops a second registration, which EventBus rejects, when the view is created
        // again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        setBtnCircleImageView();
        setBtnAuthentication();
        setBtnAccountSecurity();
        setBtnAccountMessage();
        setBtnAccountRecommend();
        initBanner(v);
        loadBannerData();
        return v;
    }

    private void initView() {
        // Values come from stored preferences; Glide falls back to default_img when the avatar URL
        // fails to load.
        uname.setText(SharedPreferencesUtils.me().get("nickname"));
        Glide.with(mContext).load(SharedPreferencesUtils.me().get("headimgurl")).apply(new RequestOptions().error(R.drawable.default_img)).into(btnCircleImageView);
        setCertification();
    }

    /**
     * 头像点击事件
     */
    private void setBtnCircleImageView() {
        btnCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the personal info screen from the host activity.
                Intent intent = new Intent(UserFragment.this.getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 认证 点击事件
     */
    private void setBtnAuthentication() {
        btnAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserFragment.this.getActivity(), AuthenticationActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置认证
     */
    private void setCertification() {
        // A missing iss2 key counts as not certified.
        if (SharedPreferencesUtils.me().getBoolean("iss2", false)) {
            tvS2.setText("已实名认证");
        } else {
            tvS2.setText("未实名认证");
        }
    }

    /**
     * 账号安全中心 点击事件
     */
    private void setBtnAccountSecurity() {
        btnAccountSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserFragment.this.getActivity(), AccountSecurityActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 消息中心 点击事件
     */
    private void setBtnAccountMessage() {
        btnAccountMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message and recommend rows show the same in-development toast instead of
                // opening a screen.
                toastPrograming();
            }
        });
    }


    /**
     * 推荐予熟人 点击事件
     */
    private void setBtnAccountRecommend() {
        btnAccountRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastPrograming();
            }
        });
    }


    /**
     * 初始化Banner
     */
    private void initBanner(View v) {
        int[] displaySize = BaseApplication.getDisplaySize();
        // The cast requires the banner's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) userBanner.getLayoutParams();
        // Height keeps a 97:375 ratio to the first display dimension using integer division, e.g.
        // 1080 gives 1080 * 97 / 375 = 279.
        linearParams.height = displaySize[0] * 97 / 375;
        userBanner.setLayoutParams(linearParams);
        // Adapter and delegate are both this fragment, so fillBannerItem and onBannerItemClick
        // receive the banner's callbacks.
        userBanner.setAdapter(this);
        userBanner.setDelegate(this);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // The banner position is zero-based, so the first page is shown as page 1.
        Toast.makeText(getActivity(), "点击了第" + (position + 1) + "页", Toast.LENGTH_SHORT).show();
    }


    /**
     * 加载 banner 数据
     */
    private void loadBannerData() {
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ButterKnife routes clicks on these six views here; the switch picks the destination by view
     * id, and ids not listed pass through without action.
     */
    @OnClick({R.id.ll_moneybag, R.id.ll_cardbag, R.id.ll_authenticate, R.id.ll_integral, R.id.user_appset_id, R.id.btn_user_service_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_user_service_id:
                // Like the integral row, the service row only shows the in-development toast.
                toastPrograming();
                break;
            case R.id.ll_authenticate: {
                startActivity(new Intent(getActivity(), AuthenticationActivity.class));
                break;
            }
            case R.id.ll_cardbag: {
                startActivity(new Intent(mContext, CardBagActivity.class));
                break;
            }
            case R.id.ll_integral: {
                toastPrograming();
                break;
            }
            case R.id.ll_moneybag: {
                startActivity(new Intent(mContext, MoneyBagActivity.class));
                break;
            }
            case R.id.user_appset_id: {
                startActivity(new Intent(mContext, AppSetActivity.class));
                break;
            }
        }
    }

    //正在开发
    private void toastPrograming() {
        // Shared by every row that has no screen yet.
        AppContext.toast("程序员小哥哥正在努力开发中...");
    }

    /**
     * 当前页数变化获取
     */
    @Subscribe
    public void getCurrentPage(StatusBarEvent statusBarEvent) {
        this.currentPage = statusBarEvent.getCurrentPage();
    }

    @Subscribe
    public void onEvent(UploadUserInfoEvent uploadUserInfoEvent) {
        // Type 1 reloads the avatar and type 2 the nickname, both from preferences; any other type
        // changes nothing.
        if (uploadUserInfoEvent.getUploadtype() == 1) {//1:修改头像
            Glide.with(mContext).load(SharedPreferencesUtils.me().get("headimgurl")).apply(new RequestOptions().error(R.drawable.default_img)).into(btnCircleImageView);
        }
        if (uploadUserInfoEvent.getUploadtype() == 2) {//2：修改昵称
            uname.setText(SharedPreferencesUtils.me().get("nickname"));
        }
    }

    //登录成功更新
    @Subscribe
    public void onEvent(LoginedAvaiableEvent loginedAvaiableEvent) {
        // After login both avatar and nickname are reloaded from preferences, the same way
        // initView loads them.
        Glide.with(mContext).load(SharedPreferencesUtils.me().get("headimgurl")).apply(new RequestOptions().error(R.drawable.default_img)).into(btnCircleImageView);
        uname.setText(SharedPreferencesUtils.me().get("nickname"));
    }

    @Subscribe
    public void onEvent(CertificationEvent certificationEvent) {
        // Re-reads iss2 so the label changes without recreating the view.
        setCertification();
    }

}
