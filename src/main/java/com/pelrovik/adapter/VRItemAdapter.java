/*
 * Shows a list of VRItem entries in a RecyclerView, each as a thumbnail and one styled caption.
 * The list reference is shared with the caller and swapped wholesale by updateData, which triggers
 * a full redraw. onBindViewHolder builds the caption spans, starts a Glide load with a center crop
 * and a GlideRoundTransform, and wires click and long-click on the thumbnail to an optional
 * listener. The listener is looked up only when the user taps, so it can be set before or after
 * rows are bound.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovik.common.util.GlideApp;
import com.pelrovik.util.GlideRoundTransform;
import com.pelrovik.vo.VRItem;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class VRItemAdapter extends RecyclerView.Adapter<VRItemAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so no bind is requested.
     */
    private List<VRItem> mList = null;
    private OnAdapterItemClickListener onAdapterItemClickListener;

    private Context context;

    public VRItemAdapter(List<VRItem> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }


    /**
     * Replaces the list reference without copying and redraws every row, because no per-item
     * change is computed.
     */
    public void updateData(List<VRItem> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    public VRItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_vr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VRItem item = mList.get(position);
        String suffix = context.getResources().getString(R.string.vr_description1);
        // The caption is the name, two spaces, the description, then the resource suffix; for
        // example, name "Ab", description "xyz" and suffix "!!" give "Ab  xyz!!", of length 9.
        String caption = item.getName() + "  " + item.getDescription() + suffix;
        SpannableString styledCaption = new SpannableString(caption);
        // The suffix span runs from the length minus the suffix length to the end, 7 to 9 in that
        // example, so it colors only the suffix.
        styledCaption.setSpan(new ForegroundColorSpan(Color.parseColor("#ED716F")), styledCaption.length() - suffix.length(), styledCaption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The name span covers 0 to the name length, 0 to 2 above; together with the next span it
        // recolors the name and stretches it 1.2 times horizontally.
        styledCaption.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 0, item.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledCaption.setSpan(new ScaleXSpan(1.2f), 0, item.getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.description.setText(styledCaption);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(context, 20));
        GlideApp.with(context)
                .load(item.getThumbnail())
                .apply(options)
                .placeholder(R.drawable.default_placeholder)
                .into(holder.image);

        holder.image.setOnClickListener(v -> {
            if (onAdapterItemClickListener != null) {
                // Reads the position at click time instead of the bound position argument, which
                // can be stale once rows move; the listener gets the whole row view, not the
                // image.
                int pos = holder.getLayoutPosition();
                onAdapterItemClickListener.onItemClick(holder.itemView, pos);
            }
        });

        holder.image.setOnLongClickListener(v -> {
            if (onAdapterItemClickListener != null) {
                int pos = holder.getLayoutPosition();
                onAdapterItemClickListener.onItemLongClick(holder.itemView, pos);
            }
            // Returns true even when no listener is set, consuming the long press so no ordinary
            // click follows it.
            return true;
        });
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView description;
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            description = view.findViewById(R.id.vr_item_description);
            image = view.findViewById(R.id.vr_item_img);
        }
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.onAdapterItemClickListener = onAdapterItemClickListener;
    }

    public interface OnAdapterItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);
    }
}
