/*
 * Binds a list of scenic spots to item_scenicspot_list rows. Each bind loads the thumbnail through
 * GlideApp with a centre crop, fills the name, the level and tag, the price and the terms, and
 * attaches a click listener that passes that row's bean to the listener set by
 * setOnItemClickListener. The constructor's list is held as given rather than copied, and addBeans
 * appends to it in place, so the caller's list and the rows stay in step only while changes go
 * through this adapter.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovik.common.util.GlideApp;
import com.pelrovik.vo.ScenicSpotBean;
import com.pelrovik.wxsx.R;

import java.util.List;

/**
 * The scenic spots the travel card covers: picture, name, level and tag, ticket price and the
 * card holder's terms; a tap reports the spot.
 */
public class ScenicSpotListAdapter extends RecyclerView.Adapter<ScenicSpotListAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list object itself, so addBeans changes it. An unmodifiable list would throw on
     * the first addBeans.
     */
    private final List<ScenicSpotBean.ScenicListBean> beans;
    private OnItemClickListener onItemClickListener;

    public ScenicSpotListAdapter(Context context, List<ScenicSpotBean.ScenicListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Appends a page of spots.
     */
    public void addBeans(List<ScenicSpotBean.ScenicListBean> more) {
        // The old size is the index of the first new row. For example, 20 spots plus a page of 10
        // notifies rows 20 to 29 without redrawing the first 20.
        int start = beans.size();
        beans.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scenicspot_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener can capture this row's bean. A recycled holder gets a new
        // listener on its next bind, so a tap reports the bean now shown.
        final ScenicSpotBean.ScenicListBean bean = beans.get(position);
        GlideApp.with(context)
                .load(bean.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.default_placeholder)
                .into(holder.ivThumbnail);
        holder.tvName.setText(bean.getName());
        holder.tvLevel.setText(join(bean.getLevel(), bean.getTag()));
        // A missing price (null or empty) leaves the field blank instead of showing a lone
        // currency sign.
        holder.tvPrice.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : "￥" + bean.getPrice());
        holder.tvTerms.setText(join(bean.getSingleDes(), bean.getManyDes()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after the rows were bound still receives
                // taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    /**
     * Joins two labels with two spaces and drops whichever is null or empty. ("4A", "park") gives
     * "4A  park", (null, "park") gives "park", ("4A", "") gives "4A", and (null, null) gives ""
     * rather than null.
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b == null ? "" : b;
        }
        return TextUtils.isEmpty(b) ? a : a + "  " + b;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ScenicSpotBean.ScenicListBean bean);
    }

    /**
     * Looks the row's views up once, when it is inflated, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumbnail;
        TextView tvName;
        TextView tvLevel;
        TextView tvPrice;
        TextView tvTerms;

        ViewHolder(View view) {
            super(view);
            ivThumbnail = view.findViewById(R.id.iv_scenicspot_item_thumbnail);
            tvName = view.findViewById(R.id.tv_scenicspot_item_name);
            tvLevel = view.findViewById(R.id.tv_scenicspot_item_level);
            tvPrice = view.findViewById(R.id.tv_scenicspot_item_price);
            tvTerms = view.findViewById(R.id.tv_scenicspot_item_terms);
        }
    }
}
