/*
 * Supplies page views for an MZBanner of WelfareBannerBean items: createView inflates one page and
 * sizes its image from the screen width, and onBind loads the bean's thumbnail into that image.
 * The image view is kept in a field between the two calls, so onBind needs createView to have run
 * first on the same instance.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.vo.WelfareBannerBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 *
 * 福利中心Banner
 *
 */

public class WelfareBannerAdapter implements MZViewHolder<WelfareBannerBean> {
    private CustomRoundAngleImageView mImageView;
    @Override
    public View createView(Context context) {

        // 返回页面布局

        View view = LayoutInflater.from(context).inflate(R.layout.item_welfare_banner, null);
        mImageView = view.findViewById(R.id.civ_welfare_banner);

        float density = BaseApplication.getDensity();
        int[] displaySize = BaseApplication.getDisplaySize();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mImageView.getLayoutParams();
        // Height follows the screen width: 1080 px at density 3 gives (1080 - 114) * 132 / 335 =
        // 380 px after truncation; the cast needs the image's parent to be a LinearLayout.
        lp.height = (int) ((displaySize[0]- 38 * density)*132/335);
        mImageView.setLayoutParams(lp);
        return view;

    }

    @Override
    public void onBind(Context context, int i, WelfareBannerBean data) {
        // 数据绑定
        Glide.with(context).load(data.getThumbnail()).apply(new RequestOptions().error(R.drawable.default_img)).into(mImageView);
    }

}
