/*
 * Shows key/value strategy entries as a title and body text, with a separator view hidden for the
 * first row only. Items come from the constructor or from setBeans, which replaces the list and
 * redraws; a null list counts as empty.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.vo.ScenicSpotDetailBean;
import com.pelrovik.wxsx.R;

import java.util.List;

public class StrategyAdapter extends RecyclerView.Adapter<StrategyAdapter.ViewHolder> {
    private List<ScenicSpotDetailBean.GonglueListBean> beans;
    private Context context;

    public StrategyAdapter(Context context, List<ScenicSpotDetailBean.GonglueListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Starts with no list, so getItemCount returns 0 until setBeans is called.
     */
    public StrategyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_strategy_strategy, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScenicSpotDetailBean.GonglueListBean bean = beans.get(position);
        holder.tvStrategy.setText(bean.getExtVal());
        holder.tvStrategyTitle.setText(bean.getExtKey());
        // Both branches set visibility because holders are recycled: a holder that showed row 0
        // with its separator gone must get the separator back when reused for row 3.
        if (position == 0) {
            holder.viewStrategy.setVisibility(View.GONE);
        } else {
            holder.viewStrategy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }
    /**
     * Keeps the caller's list by reference and calls notifyDataSetChanged so every visible row
     * rebinds.
     */
    public void setBeans(List<ScenicSpotDetailBean.GonglueListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_strategy)
        View viewStrategy;
        @BindView(R.id.tv_strategy_title)
        TextView tvStrategyTitle;
        @BindView(R.id.tv_strategy)
        TextView tvStrategy;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
