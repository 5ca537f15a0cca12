/*
 * Shows WelfareTitleBean images in a RecyclerView, each sized to half the screen width less a
 * margin, and reports the bound bean to an optional listener on tap. Width is set once per holder
 * when the holder is created, since it depends only on the screen. Binding only loads the image
 * and refreshes the click target.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.vo.WelfareTitleBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WelfareTitleAdapter extends RecyclerView.Adapter<WelfareTitleAdapter.ViewHolder> {

    private List<WelfareTitleBean> beans;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public WelfareTitleAdapter(List<WelfareTitleBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public WelfareTitleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing no parent drops the root's layout attributes from the XML; the image keeps its
        // own LinearLayout params, which are resized below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_welfare_title, null);
        ViewHolder holder = new ViewHolder(view);
        float density = BaseApplication.getDensity();
        int[] displaySize = BaseApplication.getDisplaySize();
        // For a 1080 px screen at density 3, this gives (1080 - 120) / 2 = 480 px.
        int width = (int) ((displaySize[0] - 40 * density) / 2);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.civWelfareTitle.getLayoutParams();
        lp.width = width;
        holder.civWelfareTitle.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final WelfareTitleBean bean = beans.get(position);
        Glide.with(context).load(bean.getImage_url()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.civWelfareTitle);
        // A fresh listener on each bind captures this row's bean, so a recycled holder reports its
        // new item; the listener field is read at tap time.
        holder.civWelfareTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(bean);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Swaps the list reference and redraws all rows; the list must be non-null for getItemCount.
     */
    public void setBeans(List<WelfareTitleBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.civ_welfare_title)
        CustomRoundAngleImageView civWelfareTitle;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnItemClickListener{
        void onItemClick(WelfareTitleBean bean);
    }
}
