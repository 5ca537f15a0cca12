/*
 * Shows VR entries as thumbnail images whose height is a fixed proportion of a display value, and
 * reports taps to an optional listener. onCreateViewHolder sizes each image once per holder,
 * onBindViewHolder loads the thumbnail through GlideApp and wires the tap, and setBeans swaps the
 * list and redraws.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.common.util.GlideApp;
import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.vo.ScenicSpotDetailBean;
import com.pelrovik.wxsx.R;

import java.util.List;

public class ScenicSpotVRAdapter extends RecyclerView.Adapter<ScenicSpotVRAdapter.ViewHolder> {
    private List<ScenicSpotDetailBean.VrListBean> beans;
    private Context context;
    public ScenicSpotVRAdapter(List<ScenicSpotDetailBean.VrListBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    public void setBeans(List<ScenicSpotDetailBean.VrListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scenicspot_vr, null);
        ViewHolder viewHolder = new ViewHolder(view);
        int[] size = BaseApplication.getDisplaySize();
        // The cast requires the item layout to place ivPicture inside a RelativeLayout; any other
        // parent type makes it throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.ivPicture.getLayoutParams();
        // Multiplying before dividing keeps integer math from truncating 185 / 335 to zero. With a
        // first display value of 1080, 1080 * 185 = 199800, and 199800 / 335 gives 596.
        layoutParams.height = size[0] * 185 / 335;
        viewHolder.ivPicture.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The placeholder image shows until the thumbnail loads into the recycled image view.
        GlideApp.with(context)
                .load(beans.get(position).getThumbnail())
                .placeholder(R.drawable.test_001)
                .into(holder.ivPicture);
        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set; the item is read from the list at tap
                // time, using the position given to this bind.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(beans.get(position));
                }
            }
        });
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(ScenicSpotDetailBean.VrListBean item);
    }

    @Override
    public int getItemCount() {
        // The list from the constructor or from setBeans must be non-null, because its size is
        // read directly.
        return beans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_picture)
        CustomRoundAngleImageView ivPicture;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
