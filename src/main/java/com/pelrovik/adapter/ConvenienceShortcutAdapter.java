/*
 * Shows at most eight shortcut tiles in a RecyclerView, each with a Glide-loaded icon and a title.
 * When the list holds more than eight entries, the eighth tile becomes a fixed "more" tile instead
 * of the eighth shortcut. Taps go to an optional OnItemClickListener, which gets either the tapped
 * bean or a more() call. setShortcuts swaps the whole list and rebinds every row.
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

public class ConvenienceShortcutAdapter extends RecyclerView.Adapter<ConvenienceShortcutAdapter.ViewHolder> {

    private Context context;
    private List<ConvenienceShortcutBean> shortcuts;
    private OnItemClickListener onItemClickListener;

    public ConvenienceShortcutAdapter(List<ConvenienceShortcutBean> shortcuts, Context context) {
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
        // Example: with 10 shortcuts getItemCount gives 8, so positions 0–6 show shortcuts 0–6 and
        // position 7 shows the more tile. With exactly 8 shortcuts, position 7 shows the eighth
        // shortcut, because the check needs more than eight.
        if (position == 7 && shortcuts.size() > 8) {
            Glide.with(context).load(R.drawable.ic_shortcut_more).into(holder.ivIcon);
            holder.tvTitle.setText("更多");
            holder.llData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.more();
                    }
                }
            });
        } else {
            // bean is final so the click listener below can capture this position's item. Each
            // bind replaces the listener on the recycled row, so a reused row never reports an
            // older item.
            final ConvenienceShortcutBean bean = shortcuts.get(position);
            // If the icon URL fails to load, default_img is shown instead.
            Glide.with(context).load(bean.getCircularIconUrl())
                    .apply(new RequestOptions().error(R.drawable.default_img))
                    .into(holder.ivIcon);
            holder.tvTitle.setText(bean.getPictureName());
            holder.llData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Caps the count at 8 to match the more-tile rule in onBindViewHolder. Entries past the
        // eighth are never bound, and an empty list gives no rows.
        if (shortcuts.size() <= 8) {
            return shortcuts.size();
        } else {
            return 8;
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * onItemClick receives the bean behind a tapped shortcut tile, and more is called only for the
     * overflow tile at position 7.
     */
    public interface OnItemClickListener {
        void onItemClick(ConvenienceShortcutBean convenienceShortcutBean);

        void more();
    }

    public void setShortcuts(List<ConvenienceShortcutBean> shortcuts) {
        this.shortcuts = shortcuts;
        // The full refresh rebinds all rows, so the cap and the more tile follow the new list
        // size.
        notifyDataSetChanged();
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
            // Fills the annotated fields through the generated binding class, which must run
            // before the adapter touches the views.
            ButterKnife.bind(this, view);
        }
    }
}
