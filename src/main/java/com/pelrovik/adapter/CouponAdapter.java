/*
 * Lists coupon cards in a RecyclerView. Each row shows a card image loaded by Glide from the
 * bean's drawable resource, a price line and a title. The card height is set once per created
 * holder from the screen width. setBeans replaces the whole list and redraws every row.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.vo.CouponBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private Context context;
    private List<CouponBean> beans;


    public CouponAdapter(List<CouponBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cardbag_coupon, null);
        ViewHolder viewHolder = new ViewHolder(view);
        float density = BaseApplication.getDensity();
        int[] displaySize = BaseApplication.getDisplaySize();
        // The cast requires civCard's parent in item_cardbag_coupon to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.civCard.getLayoutParams();
        // Keeps a 345:115 width-to-height ratio over the screen width less 30dp. Example: a
        // 1080px-wide screen at density 3 gives (1080 - 90) * 115 / 345 = 330px.
        layoutParams.height = (int) ((displaySize[0] - 30 * density) * 115 / 345);
        viewHolder.civCard.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CouponBean bean = beans.get(position);
        // If the resource fails to load, the card falls back to default_img.
        Glide.with(context).load(bean.getDrawableRes())
                .apply(new RequestOptions().error(R.drawable.default_img))
                .into(holder.civCard);
        // The price is shown after a fixed label and a yuan sign.
        holder.tvPrice.setText("优惠券:￥" + bean.getPrice());
        holder.tvTitle.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setBeans(List<CouponBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_card)
        CustomRoundAngleImageView civCard;
        @BindView(R.id.tv_mask)
        TextView tvMask;
        @BindView(com.ralterix.lib.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
