/*
 * Shows a list of convenience shortcuts in a RecyclerView, each as an icon loaded with Glide above
 * a title. onCreateViewHolder inflates an item layout whose views ButterKnife binds into
 * ViewHolder. onBindViewHolder fills them from the shortcut at that position, and a tap on the
 * item row goes to the optional OnItemClickListener. setShortcuts swaps the whole list and redraws
 * every row.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.vo.ConvenienceShortcutBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Description  便民服务中所有便民服务的适配器
 */
public class AllShortcutAdapter extends RecyclerView.Adapter<AllShortcutAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so it
     * must be non-null once the adapter is attached.
     */
    private List<ConvenienceShortcutBean> shortcuts;
    private Context                       context;
    private OnItemClickListener           onItemClickListener;

    public AllShortcutAdapter(List<ConvenienceShortcutBean> shortcuts, Context context) {
        this.shortcuts = shortcuts;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_convenience_shortcut, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ConvenienceShortcutBean bean = shortcuts.get(position);
        // If the icon fails to load, Glide shows default_img in its place.
        Glide.with(context).load(bean.getCircularIconUrl()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.ivIcon);
        holder.tvTitle.setText(bean.getPictureName());

        holder.llData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                // With none set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shortcuts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(com.ralterix.lib.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_data)
        LinearLayout llData;


        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 设置点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 刷新数据
     *
     * @param shortcuts
     */
    public void setShortcuts(List<ConvenienceShortcutBean> shortcuts) {
        this.shortcuts = shortcuts;
        // Rebinds all rows because no changed range is given.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        /**
         * 便民服务点击监听
         *
         * @param shortcut
         */
        void onItemClick(ConvenienceShortcutBean shortcut);
    }
}
