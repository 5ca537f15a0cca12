/*
 * Shows a list of ticket entries, each with a name, price lines and a price block the user can
 * fold away with an arrow icon. Data comes from the constructor or from setBeans, which also
 * refreshes the whole list. onBindViewHolder fills the holder's fields, which ButterKnife attaches
 * in the ViewHolder constructor, and installs the toggle listener.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.vo.ScenicSpotDetailBean;
import com.pelrovik.wxsx.R;

import java.util.List;

public class ScenicSpotTicketAdapter extends RecyclerView.Adapter<ScenicSpotTicketAdapter.ViewHolder> {
    private List<ScenicSpotDetailBean.TicketListBean> beans;
    private Context context;

    public ScenicSpotTicketAdapter(Context context, List<ScenicSpotDetailBean.TicketListBean> beans) {
        this.context = context;
        this.beans = beans;
    }
    /**
     * Leaves beans null, so getItemCount reports zero until setBeans supplies a list.
     */
    public ScenicSpotTicketAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scenicspot_ticket, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ScenicSpotDetailBean.TicketListBean bean = beans.get(position);
        holder.tvScenicspotTname1.setText(bean.getTicketName());
        // The price is prefixed with the yuan sign by string concatenation, so a price of 25 shows
        // as ￥25.
        holder.tvRealPrice1.setText("￥" + bean.getPrice());
        holder.tvSinglePrice1.setText(bean.getSingle());
        holder.tvManyPrice1.setText(bean.getDiscountsMember());
        holder.tvManyOtherPrice1.setText(bean.getDiscounts());
        holder.tvManyPeople1.setText(bean.getDiscountsNum());
        // the tag tells whether the price details are expanded; a recycled holder may come back
        // collapsed, so block and arrow are set to match the tag
        holder.ivScenicspotS1.setTag(true);
        holder.llScenicspotPrice1.setVisibility(View.VISIBLE);
        holder.ivScenicspotS1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_up_grey));
        // The listener is replaced on every bind and reads the state from the tag at click time,
        // so it always acts on the holder it was created for.
        holder.ivScenicspotS1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unboxes the Boolean stored during bind. A click flips the tag, the block's
                // visibility and the arrow in one step, so expanded pairs with the up arrow and
                // collapsed (GONE, taking no space) pairs with the down arrow.
                if ((boolean) holder.ivScenicspotS1.getTag()) {
                    holder.ivScenicspotS1.setTag(false);
                    holder.llScenicspotPrice1.setVisibility(View.GONE);
                    holder.ivScenicspotS1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_down_grey));
                } else {
                    holder.ivScenicspotS1.setTag(true);
                    holder.llScenicspotPrice1.setVisibility(View.VISIBLE);
                    holder.ivScenicspotS1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_up_grey));
                }
            }
        });
    }
    /**
     * Swaps in a new list by reference and redraws every row; passing null empties the list, since
     * getItemCount then returns 0.
     */
    public void setBeans(List<ScenicSpotDetailBean.TicketListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * The fields stay package-private so the separate binding class in the same package can assign
     * and clear them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_scenicspot_tname1)
        TextView tvScenicspotTname1;
        @BindView(R.id.iv_scenicspot_s1)
        ImageView ivScenicspotS1;
        @BindView(R.id.tv_real_price1)
        TextView tvRealPrice1;
        @BindView(R.id.tv_single_price1)
        TextView tvSinglePrice1;
        @BindView(R.id.tv_many_price1)
        TextView tvManyPrice1;
        @BindView(R.id.tv_many_other_price1)
        TextView tvManyOtherPrice1;
        @BindView(R.id.tv_many_people1)
        TextView tvManyPeople1;
        @BindView(R.id.ll_scenicspot_price1)
        LinearLayout llScenicspotPrice1;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
