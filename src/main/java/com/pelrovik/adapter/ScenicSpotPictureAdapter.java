/*
 * Shows one image per URL in item_scenicspot_picture cells, loaded through GlideApp with a
 * placeholder and no crop, unlike the spot list. A tap reports the cell's adapter position to the
 * optional listener. A null list is allowed and shows no cells, and nothing here changes the list.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrovik.common.util.GlideApp;
import com.pelrovik.wxsx.R;

import java.util.List;

/**
 * A scenic spot's pictures, each at its own height (for a staggered grid); a tap reports the
 * picture's index.
 */
public class ScenicSpotPictureAdapter extends RecyclerView.Adapter<ScenicSpotPictureAdapter.ViewHolder> {
    private final List<String> urls;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public ScenicSpotPictureAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scenicspot_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        GlideApp.with(context)
                .load(urls.get(position))
                .placeholder(R.drawable.default_placeholder)
                .into(holder.ivPicture);
        // The holder is final so the listener can ask it for its current position, instead of
        // capturing the bind-time position, which goes stale after inserts or removals.
        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Can be RecyclerView.NO_POSITION (-1) if the cell is being removed when
                    // tapped.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With a null list this is 0, so onBindViewHolder is never called and urls.get never sees
        // null.
        return urls == null ? 0 : urls.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPicture;

        ViewHolder(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.iv_scenicspot_picture);
        }
    }
}
