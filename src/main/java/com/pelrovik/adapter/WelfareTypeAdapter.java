/*
 * Shows WelfareTypeBean categories in a RecyclerView, each cell a quarter of the screen wide with
 * an icon, a name and an optional colored tag. Cell width is fixed per holder at creation. Binding
 * loads the icon, sets the name, wires a tap to an optional listener with the bound bean, and
 * shows or hides the tag based on the bean's tag text and colors. setBeans swaps the list and
 * redraws all rows.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.view.RoundImageView;
import com.pelrovik.vo.WelfareTypeBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 *
 * 用于福利中心类型展示
 *
 */

public class WelfareTypeAdapter extends RecyclerView.Adapter<WelfareTypeAdapter.ViewHolder> {
    private List<WelfareTypeBean> beans;
    private Context context;
    private OnItemclickListener onItemclickListener;

    public WelfareTypeAdapter(List<WelfareTypeBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public WelfareTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_welfare_type, null);
        ViewHolder holder = new ViewHolder(view);

        float density = BaseApplication.getDensity();
        int[] displaySize = BaseApplication.getDisplaySize();
        // The density term is multiplied by 0 and adds nothing, so a 1080 px screen gives 1080 / 4
        // = 270 px; the cast needs the cell's parent to be a LinearLayout.
        int width = (int) ((displaySize[0] - 0 * density) / 4);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rlType.getLayoutParams();
        lp.width = width;
        holder.rlType.setLayoutParams(lp);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareTypeAdapter.ViewHolder holder, int position) {
        final WelfareTypeBean welfareTypeBean = beans.get(position);
        // The icon falls back to the default image if the load fails.
        Glide.with(context).load(welfareTypeBean.getIconUrl()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.ivWelfareType);
        holder.tvWelfareType.setText(welfareTypeBean.getName());
        // The listener field is read only when tapped, so setting it after binding still takes
        // effect.
        holder.rlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemclickListener != null) {
                    onItemclickListener.onItemClick(welfareTypeBean);
                }
            }
        });

        // Null or empty tag text hides the tag; hiding it explicitly matters because a recycled
        // holder may still show the previous row's tag.
        if (TextUtils.isEmpty(welfareTypeBean.getPictureTag())) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            // The tag's background must be a GradientDrawable, or this cast throws. It is made
            // private to this view first, so recoloring it leaves the other tags' backgrounds alone.
            GradientDrawable drawable = (GradientDrawable) holder.tvTag.getBackground().mutate();
            int backgroundColor;
            int foregroundColor;
            // Both colors are parsed inside one try: if either string is null or not a color
            // Color.parseColor accepts, both fall back to the same fixed value, even a background
            // that parsed fine.
            try {
                backgroundColor = Color.parseColor(welfareTypeBean.getBackgroundColor());
                foregroundColor = Color.parseColor(welfareTypeBean.getForegroundColor());
            } catch (Exception e) {
                backgroundColor = Color.parseColor("#FFFFFF");
                foregroundColor = Color.parseColor("#FFFFFF");
            }
            drawable.setColor(backgroundColor);
            // Reassigns the mutated drawable, which is the same object the view already holds.
            holder.tvTag.setBackground(drawable);
            holder.tvTag.setTextColor(foregroundColor);
            holder.tvTag.setText(welfareTypeBean.getPictureTag());
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return beans.size();
    }

    public void setBeans(List<WelfareTypeBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setOnItemclickListener(OnItemclickListener onItemclickListener) {
        this.onItemclickListener = onItemclickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_welfare_type)
        RoundImageView ivWelfareType;
        @BindView(R.id.tv_welfare_type)
        TextView tvWelfareType;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.rl_type)
        RelativeLayout rlType;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemclickListener {
        void onItemClick(WelfareTypeBean welfareTypeBean);
    }

}
