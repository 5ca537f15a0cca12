/*
 * Lays out WelfareDataBean cards in a RecyclerView. The card height is computed once from the
 * screen width in the constructor and applied to both image views on every bind. The bean's style
 * then picks which of the two images is shown, and its ended flag picks the state badge. The list
 * can be replaced with setBeans or extended in place with addBeans, and taps on the card or its
 * caption go to one optional listener along with the bound bean.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.vo.WelfareDataBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WelfareDataAdapter extends RecyclerView.Adapter<WelfareDataAdapter.ViewHolder>{

    private List<WelfareDataBean> beans;
    private Context context;
    /**
     * Pixels shared by all rows: for a 1080 px wide screen at density 3, (1080 - 90) * 145 / 334 =
     * 429 after truncation.
     */
    private int height;
    private OnItemClickListener onItemClickListener;

    public WelfareDataAdapter(List<WelfareDataBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
        float density = BaseApplication.getDensity();
        int[] displaySize = BaseApplication.getDisplaySize();
        height = (int) ((displaySize[0]- 30 * density)*145/334);
    }

    @NonNull
    @Override
    public WelfareDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with no parent means the layout attributes on the row's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_welfare_data,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both image views get the height on every bind; the casts need their parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)holder.civDataText.getLayoutParams();
        layoutParams1.height = height;
        holder.civDataText.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)holder.civDataNotext.getLayoutParams();
        layoutParams2.height = height;
        holder.civDataNotext.setLayoutParams(layoutParams2);
        final WelfareDataBean bean = beans.get(position);
        // Style 2 shows the captioned image with the name; any other value shows the plain image.
        // Each branch sets all three visibilities because a recycled holder keeps the state of the
        // row it showed last.
        if (bean.getStyle() == 2){
            holder.civDataNotext.setVisibility(View.GONE);
            holder.tvDataText.setVisibility(View.VISIBLE);
            holder.civDataText.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getImage_url()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.civDataText);
            holder.tvDataText.setText(bean.getName());
        }else {
            holder.civDataNotext.setVisibility(View.VISIBLE);
            holder.tvDataText.setVisibility(View.GONE);
            holder.civDataText.setVisibility(View.GONE);
            Glide.with(context).load(bean.getImage_url()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.civDataNotext);

        }
        if (bean.isEnded()){
            Glide.with(context).load(R.drawable.ic_welfare_data_end).into(holder.ivWorkState);
        }else {
            Glide.with(context).load(R.drawable.ic_welfare_data_working).into(holder.ivWorkState);
        }
        // Both listeners report the bean captured at bind time and read the listener field only
        // when tapped.
        holder.rlImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        holder.tvDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return beans.size();
    }

    public void setBeans(List<WelfareDataBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list object itself, so that list must allow addAll and the caller's
     * reference also sees the new rows; with 10 rows and 5 added, positions 10 to 14 are announced
     * as inserted.
     */
    public void addBeans(List<WelfareDataBean> beans){
        int startPos = this.beans.size();
        this.beans.addAll(beans);
        notifyItemRangeInserted(startPos,beans.size());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_data_notext)
        CustomRoundAngleImageView civDataNotext;
        @BindView(R.id.tv_data_text)
        TextView tvDataText;
        @BindView(R.id.civ_data_text)
        CustomRoundAngleImageView civDataText;
        @BindView(R.id.iv_work_state)
        ImageView ivWorkState;
        @BindView(R.id.rl_imageview)
        RelativeLayout rlImageview;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(WelfareDataBean bean);
    }
}
