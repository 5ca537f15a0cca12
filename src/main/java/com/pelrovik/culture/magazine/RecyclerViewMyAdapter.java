/*
 * Shows a list of MagazineInfo items in a RecyclerView, one inflated row per entry with the item's
 * name and a thumbnail loaded through GlideApp. The adapter keeps its own list of the items. The
 * constructor fills it from the caller's list, updateList appends to it, and resetDatas swaps in
 * an empty one; the latter two call notifyDataSetChanged. A tap on a row's layout is passed, with
 * the position the row was bound at, to whatever nested OnItemClickListener is registered at the
 * moment of the tap.
 */
package com.pelrovik.culture.magazine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovik.common.util.GlideApp;
import com.pelrovik.common.vo.MagazineInfo;
import com.pelrovik.wxsx.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewMyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {
    /**
     * The list is owned by the adapter: entries are copied in with addAll, so later changes to a
     * list handed to the constructor or updateList do not show up here.
     */
    private List<MagazineInfo> magazineInfoList = new ArrayList<>();
    private Context context;

    private int normalType = 0;

    private boolean hasMore = true;
    private boolean fadeTips = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A null datas leaves the adapter empty; no notify is needed because nothing is attached yet.
     */
    public RecyclerViewMyAdapter(List<MagazineInfo> datas, Context context, boolean hasMore) {
        if (datas != null) {
            magazineInfoList.addAll(datas);
        }
        this.context = context;
        this.hasMore = hasMore;
    }

    /**
     * 设置item的个数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // The row count is exactly the list size, so no extra footer or loading row is ever added.
        return magazineInfoList.size();
    }

    public int getRealLastPosition() {
        return magazineInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // normalType is private and never reassigned, so every position reports view type 0 and
        // onCreateViewHolder always builds a NormalHolder.
        return normalType;
    }

    /**
     * 创建viewholder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout params are not resolved against
        // the RecyclerView.
        return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_magazine_item, null));
    }

    /**
     * 数据的绑定显示
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            // A null entry skips setting the text and image, but the row still gets a click
            // listener below.
            MagazineInfo bean = magazineInfoList.get(position);
            if (bean != null) {
                ((NormalHolder) holder).textView.setText(bean.getName());
                String imageurl = bean.getThumbnail();
                // The image is cropped to fill the view, and the placeholder drawable shows until
                // the thumbnail arrives or if it fails.
                GlideApp.with(context).load(imageurl).centerCrop().placeholder(R.drawable.default_placeholder).into(((NormalHolder) holder).imageView);
            }

            ((NormalHolder) holder).linearLayout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives clicks; taps before any is set are dropped.
                    if (mOnClickListener != null) {
                        mOnClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }


    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * item普通布局
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        private TextView textView, textView_bottom;
        private ImageView imageView;
        private LinearLayout linearLayout_item;

        public NormalHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_magazine);
            imageView = itemView.findViewById(R.id.manazine_list_icon);
            linearLayout_item = itemView.findViewById(R.id.recyclerview_item_magazine);
        }
    }

    /**
     * 重置数据
     */
    public void resetDatas() {
        // Swaps in an empty list and notifies, so the RecyclerView no longer binds the old items.
        magazineInfoList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces: 10 shown plus 5 new gives 15 rows. Call resetDatas first to
     * start over. A null newDatas still updates hasMore and refreshes.
     */
    public void updateList(List<MagazineInfo> newDatas, boolean hasMore) {
        if (newDatas != null) {
            magazineInfoList.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * The AdapterView callback has an empty body; row taps are delivered through the nested
     * OnItemClickListener instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private OnItemClickListener mOnClickListener;

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Receives the tapped row layout and the position the row was bound at.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
