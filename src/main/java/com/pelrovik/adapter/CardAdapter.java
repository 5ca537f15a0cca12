/*
 * Feeds a RecyclerView one row per CardBean, each row holding one image loaded by Glide from the
 * bean's drawable resource. setBeans swaps the whole list and redraws every row.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrovik.vo.CardBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Shows the card bag's cards, one image each (the card's drawable).
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private List<CardBean> beans;
    private Context context;

    public CardAdapter(List<CardBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cardbag_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardBean bean = beans.get(position);
        // If the drawable cannot be loaded, default_img is shown in its place.
        Glide.with(context).load(bean.getDrawableRes())
                .apply(new RequestOptions().error(R.drawable.default_img))
                .into(holder.ivCard);
    }

    @Override
    public int getItemCount() {
        // The list must not be null here or in setBeans, since its size is read directly.
        return beans.size();
    }

    public void setBeans(List<CardBean> beans) {
        this.beans = beans;
        // Replacing the list changes every position, so the full data-set refresh is used.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCard;

        ViewHolder(View view) {
            super(view);
            ivCard = view.findViewById(R.id.iv_card);
        }
    }
}
