/*
 * Lists strategy entries as one item_scenicspot_strategy row each, titled by getExtKey, and
 * reports a tap as the row's adapter position. The list may be null at first, which shows no rows.
 * setBeans later swaps the whole list and rebinds every row.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrovik.vo.ScenicSpotDetailBean;
import com.pelrovik.wxsx.R;

import java.util.List;

/**
 * The titles of a scenic spot's strategy entries; a tap reports the entry's index.
 */
public class ScenicSpotStrategyAdapter extends RecyclerView.Adapter<ScenicSpotStrategyAdapter.ViewHolder> {
    private List<ScenicSpotDetailBean.GonglueListBean> beans;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public ScenicSpotStrategyAdapter(Context context, List<ScenicSpotDetailBean.GonglueListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Replaces the list; null shows no rows.
     */
    public void setBeans(List<ScenicSpotDetailBean.GonglueListBean> beans) {
        this.beans = beans;
        // A full refresh rather than ranged notifications, since the old and new lists have no
        // relation. Rows are rebound without item animations.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scenicspot_strategy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // beans is not null here, because rows are bound only for positions below getItemCount,
        // which is 0 for null.
        holder.tvTitle.setText(beans.get(position).getExtKey());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position at tap time, which can be -1 while the row is being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_scenicspot_strategy_title);
        }
    }
}
