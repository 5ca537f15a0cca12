/*
 * Supplies page views for an MZBannerView. createView inflates one banner page and sizes its
 * image, then onBind loads the banner's thumbnail into that image with Glide. Each instance keeps
 * the image it created, so onBind must follow createView on the same instance.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.vo.ConenienceBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * Description 便民服务轮播图图片适配器
 */
public class ConenienceBannerAdapter implements MZViewHolder<ConenienceBean.BannerListBean> {
    private CustomRoundAngleImageView mImageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_convenience_banner, null);
        mImageView = view.findViewById(R.id.civ_welfare_banner);
        int[] displaySize = BaseApplication.getDisplaySize();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        // The height keeps a 375:92 ratio to the first display dimension. For example, 1080 gives
        // 1080 * 92 / 375 = 264 after integer division.
        layoutParams.height = displaySize[0] * 92 / 375;
        mImageView.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onBind(Context context, int i, ConenienceBean.BannerListBean bannerBean) {
        // A failed load shows default_img instead.
        Glide.with(context).load(bannerBean.getThumbnail()).apply(new RequestOptions().error(R.drawable.default_img)).into(mImageView);
    }

}
