/*
 * Shows two vertical lists, one of cards and one of coupons, each driven by its own adapter.
 * onCreate sets the layout and calls the base onCreate. It then runs initView, which gives each
 * RecyclerView a linear layout manager, and then initData, which attaches empty adapters and has
 * setTest fill them with fixed sample entries. Only the back arrow has an action in the click
 * handler.
 */
package com.pelrovik.user.card_bag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovik.adapter.CardAdapter;
import com.pelrovik.adapter.CouponAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.vo.CardBean;
import com.pelrovik.vo.CouponBean;
import com.pelrovik.wxsx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的会员卡和优惠券界面
 */

public class CardBagActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rec_card)
    RecyclerView recCard;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.iv_coupon_more)
    ImageView ivCouponMore;
    @BindView(R.id.rec_coupon)
    RecyclerView recCoupon;
    private CardAdapter cardAdapter;
    private CouponAdapter couponAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置布局内容
        setContentView(R.layout.activity_cardbag);

        // 初始化黄油
        super.onCreate(savedInstanceState);
        // initView runs before initData so both lists already have a layout manager when adapters
        // and items arrive; a RecyclerView without one lays out no rows.
        initView();
        // 设置内容数据
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both adapters start with empty lists, and setBeans replaces their contents, so the lists
        // show nothing until setTest runs.
        cardAdapter = new CardAdapter(new ArrayList<CardBean>(), this);
        recCard.setAdapter(cardAdapter);
        couponAdapter = new CouponAdapter(new ArrayList<CouponBean>(), this);
        recCoupon.setAdapter(couponAdapter);

        setTest();//测试数据
    }

    /**
     * // 此处为界面基础设置
     */
    private void initView() {
        // Overriding generateDefaultLayoutParams makes any row without its own layout params fill
        // the list's width and wrap its height.
        LinearLayoutManager cardLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        recCard.setLayoutManager(cardLayoutManager);
        // Same row sizing as the card list, applied to the coupon list.
        LinearLayoutManager couponLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        recCoupon.setLayoutManager(couponLayoutManager);
    }

    /**
     * One handler serves three views and tells them apart by view id; the listeners themselves are
     * installed by CardBagActivity_ViewBinding.
     */
    @OnClick({R.id.iv_back, R.id.iv_coupon_more, R.id.tv_coupon_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_coupon_more:
                break;
            case R.id.tv_coupon_num:
                break;
        }
    }

    /**
     * 测试用
     */
    private void setTest() {
        // Five sample cards built from bundled drawables, handed to the adapter in the order they
        // are added.
        List<CardBean> cardBeans = new ArrayList<>();
        CardBean cardBean1 = new CardBean(R.drawable.test003, 1);
        CardBean cardBean2 = new CardBean(R.drawable.test004, 2);
        CardBean cardBean3 = new CardBean(R.drawable.test005, 1);
        CardBean cardBean4 = new CardBean(R.drawable.test006, 2);
        CardBean cardBean5 = new CardBean(R.drawable.test009, 1);
        cardBeans.add(cardBean1);
        cardBeans.add(cardBean2);
        cardBeans.add(cardBean3);
        cardBeans.add(cardBean4);
        cardBeans.add(cardBean5);

        cardAdapter.setBeans(cardBeans);

        List<CouponBean> couponBeans = new ArrayList<>();
        // Builds five identical coupons; the label below reads the list size, so with this loop it
        // shows 查看全部（5）.
        for (int i = 0; i < 5; i++) {
            CouponBean couponBean = new CouponBean();
            couponBean.setDrawableRes(R.drawable.test007);
            couponBean.setTitle("舌尖上的享受！99元抢购长安木棉精品套餐！");
            couponBean.setPrice("99");
            couponBeans.add(couponBean);
        }
        couponAdapter.setBeans(couponBeans);

        tvCouponNum.setText("查看全部（" + couponBeans.size() + "）");
    }

    @Override
    public boolean isNeedNet() {
        return false;
    }
}
