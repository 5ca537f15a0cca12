/*
 * Feeds a RecyclerView with welfare content entries. Each row shows either a plain image or a
 * captioned image, plus a status badge picked by whether the entry has ended. The beans list is
 * shared with callers: setBeans swaps it and redraws everything, while addBeans appends to it and
 * announces only the new range. Taps on the image area or the caption pass that row's entry to the
 * one listener set through setOnItemClickListener.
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

import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.vo.WelfareInfoDateBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WelfareTypeInfoAdapter extends RecyclerView.Adapter<WelfareTypeInfoAdapter.ViewHolder> {
    private List<WelfareInfoDateBean.ContentListBean> beans;
    private Context context;

    public interface OnItemClickListener {
        public void onItemClick(WelfareInfoDateBean.ContentListBean bean);
    }

    private OnItemClickListener onItemClickListener;

    public WelfareTypeInfoAdapter(List<WelfareInfoDateBean.ContentListBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public WelfareTypeInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflated with no parent, so the row root's layout params are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_welfare_data, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareTypeInfoAdapter.ViewHolder holder, int position) {
        // Held final so the click listeners created below report this position's entry; rebinding
        // a recycled holder replaces both listeners.
        final WelfareInfoDateBean.ContentListBean bean = beans.get(position);

        // Any style other than 2 takes the plain branch. Each branch sets all three visibilities
        // because holders are recycled and may still carry the other layout.
        if(bean.getStyle()==2){//带标题的状态
            holder.civDataNotext.setVisibility(View.GONE);
            holder.tvDataText.setVisibility(View.VISIBLE);
            holder.civDataText.setVisibility(View.VISIBLE);
            // If the load fails, Glide shows default_img in place of the remote image.
            Glide.with(context).load(bean.getImage_url()).apply(new RequestOptions()
                    .error(R.drawable.default_img)
            ).into(holder.civDataText);
            holder.tvDataText.setText(bean.getContent_name());
        }else{//正常状态
            holder.civDataNotext.setVisibility(View.VISIBLE);
            holder.tvDataText.setVisibility(View.GONE);
            holder.civDataText.setVisibility(View.GONE);
            Glide.with(context).load(bean.getImage_url()).apply(new RequestOptions()
                    .error(R.drawable.default_img)
            ).into(holder.civDataNotext);
        }

        // The badge is also loaded through Glide, so a recycled holder's previous badge request is
        // replaced rather than left pending.
        if (bean.isEnded()) {//是否过期
            Glide.with(context).load(R.drawable.ic_welfare_data_end).into(holder.ivWorkState);
        } else {
            Glide.with(context).load(R.drawable.ic_welfare_data_working).into(holder.ivWorkState);
        }

        //图片点击
        holder.rlImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until a listener has been set.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(bean);
                }
            }
        });

        //标题点击
        holder.tvDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return beans.size();
    }


    public void setBeans(List<WelfareInfoDateBean.ContentListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void addBeans(List<WelfareInfoDateBean.ContentListBean> beans){
        // Start position is read before appending. For example, 10 existing entries plus 5 new
        // ones notify a range starting at 10 with count 5, covering positions 10 to 14.
        int startPos = this.beans.size();
        // Appends into the very list the adapter holds, which is the caller's list, so that list
        // must accept additions.
        this.beans.addAll(beans);
        notifyItemRangeInserted(startPos,beans.size());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holder whose fields ButterKnife fills from the row view during construction.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_data_notext)
        CustomRoundAngleImageView civDataNotext;
        @BindView(R.id.civ_data_text)
        CustomRoundAngleImageView civDataText;
        @BindView(R.id.tv_data_text)
        TextView tvDataText;
        @BindView(R.id.rl_imageview)
        RelativeLayout rlImageview;
        @BindView(R.id.iv_work_state)
        ImageView ivWorkState;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
