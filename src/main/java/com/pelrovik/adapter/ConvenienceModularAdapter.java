/*
 * Builds the convenience page as a RecyclerView of module rows drawn from a list of ConenienceBean
 * modules. Row 0 shows module 0's first item, the middle rows show module 1's items one per row,
 * and the last row shows only module 2's banner, so getItemCount and onBindViewHolder must agree
 * on that mapping. setData fills a row's title and up to four square icons. setBanner starts an
 * MZBannerView and records it so startBanner and pauseBanner reach every banner bound so far. Taps
 * go to an optional listener or open AllShortcutActivity.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.pelrovik.common.BaseApplication;
import com.pelrovik.convenience.AllShortcutActivity;
import com.pelrovik.vo.ConenienceBean;
import com.pelrovik.vo.ConvenienceShortcutBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 便民服务的各种模块
 */
public class ConvenienceModularAdapter extends RecyclerView.Adapter<ConvenienceModularAdapter.ViewHolder> {
    /**
     * 模块数据
     */
    private List<ConenienceBean>  modulars;
    /**
     * item点击监听
     */
    private OnItemClickListener   onItemClickListener;
    /**
     * Used to inflate rows, to load images with Glide and to start AllShortcutActivity.
     */
    private Context               context;
    /**
     * 轮播资源
     */
    private List<String>          banners;
    /**
     * 各个模块内的banner管理
     */
    private List<MZBannerView> mBanners;

    /**
     * Without a listener, binding attaches no tag-image click handlers. Banner taps still check
     * the field at tap time, so they start working as soon as a listener is set.
     */
    public ConvenienceModularAdapter(List<ConenienceBean> modulars, List<String> banners, Context context) {
        this.modulars = modulars;
        this.banners = banners;
        this.context = context;
        mBanners = new ArrayList<>();
    }

    public ConvenienceModularAdapter(List<ConenienceBean> modulars, List<String> banners, Context context,
            OnItemClickListener onItemClickListener) {
        this.modulars = modulars;
        this.banners = banners;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        mBanners = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_convenience_modular, null);

        ViewHolder viewHolder = new ViewHolder(view);

        // The banner height uses the same 375:92 ratio as ConenienceBannerAdapter pages, so a
        // first display dimension of 1080 gives 264.
        float density = BaseApplication.getDensity();
        int[] displaySize = BaseApplication.getDisplaySize();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.bannerBottom.getLayoutParams();
        layoutParams.height = displaySize[0] * 92 / 375;
        viewHolder.bannerBottom.setLayoutParams(layoutParams);

        //设置每个模块中item图片的高度
        int height = (int) ((displaySize[0] - 25 * density) * 81 / 175 / 2);
        // The tag height is computed in float math and then truncated. With 1080 and density 3:
        // (1080 - 75) * 81 / 175 / 2 ≈ 232.59, which becomes 232. All four tag images get this
        // same height.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.ivModularTag1.getLayoutParams();
        linearParams.height = height;
        viewHolder.ivModularTag1.setLayoutParams(linearParams);
        linearParams = (LinearLayout.LayoutParams) viewHolder.ivModularTag2.getLayoutParams();
        linearParams.height = height;
        viewHolder.ivModularTag2.setLayoutParams(linearParams);
        linearParams = (LinearLayout.LayoutParams) viewHolder.ivModularTag3.getLayoutParams();
        linearParams.height = height;
        viewHolder.ivModularTag3.setLayoutParams(linearParams);
        linearParams = (LinearLayout.LayoutParams) viewHolder.ivModularTag4.getLayoutParams();
        linearParams.height = height;
        viewHolder.ivModularTag4.setLayoutParams(linearParams);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With module 1 holding three items, getItemCount is 5. Row 0 shows module 0's item 0,
        // rows 1 to 3 show module 1's items 0 to 2, and row 4 shows module 2's banner.
        if (position == 0) {
            ConenienceBean bean = modulars.get(position);
            List<ConenienceBean.BannerListBean> bannerList = bean.getBannerList();
            List<ConenienceBean.ItemBean> item = bean.getItem();
            if (bannerList != null && bannerList.size() > 0) {
                setBanner(holder.bannerBottom, bannerList);
            }
            // Since position is 0 here, this is item.size() > 0 and guards item.get(0).
            if (item != null && item.size() > position) {
                setData(holder, item.get(position));
            }
        } else if (position == getItemCount() - 1) {
            //最后一个item显示第三个模块的轮播
            List<ConenienceBean.BannerListBean> bannerList = modulars.get(2).getBannerList();
            if (bannerList != null && bannerList.size() > 0) {
                setBanner(holder.bannerBottom, bannerList);
            }
            // The last row shows only the banner; hiding llData removes the title and icons.
            holder.llData.setVisibility(View.GONE);
        } else {
            ConenienceBean bean = modulars.get(1);
            List<ConenienceBean.BannerListBean> bannerList = bean.getBannerList();
            List<ConenienceBean.ItemBean> item = bean.getItem();
            // Only the first module-1 row shows that module's banner; later rows hide it.
            if (position == 1) {
                setBanner(holder.bannerBottom, bannerList);
            } else {
                holder.bannerBottom.setVisibility(View.GONE);
            }
            // Row p maps to item p - 1, so item.size() >= position keeps the index in range. For
            // example, row 1 with one item reads item 0.
            if (item != null && item.size() >= position) {
                setData(holder, item.get(position - 1));
            }
        }
    }

    /**
     * 设置item的数据
     *
     * @param holder
     * @param bean
     */
    private void setData(ViewHolder holder, ConenienceBean.ItemBean bean) {
        // itemList is used without a null check, so each ItemBean must carry a list.
        holder.tvModelTitle.setText(bean.getTitle());
        final List<ConvenienceShortcutBean> itemList = bean.getItemList();
        // Fewer than two shortcuts hides the whole data block. Two or three show only the first
        // pair, and four or more also show the second pair. Shortcuts past the fourth appear only
        // on the 'more' screen.
        if (itemList.size() >= 2) {
            holder.llData.setVisibility(View.VISIBLE);
            holder.llModular1.setVisibility(View.VISIBLE);
            Glide.with(context).load(itemList.get(0).getSquareIconUrl()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.ivModularTag1);
            Glide.with(context).load(itemList.get(1).getSquareIconUrl()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.ivModularTag2);
            //查看更多所有该模块的便民服务
            holder.tvModelMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both 'more' views pass this module's full shortcut list, not just the first
                    // four.
                    goAllShortcut(itemList);
                }
            });
            //显示更多所有该模块的便民服务
            holder.ivModelMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAllShortcut(itemList);
                }
            });
            // Tag click handlers are attached only if a listener exists at bind time. Rows bound
            // earlier get them only when they are rebound.
            if (onItemClickListener != null) {
                holder.ivModularTag1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(itemList.get(0));
                    }
                });
                holder.ivModularTag2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(itemList.get(1));
                    }
                });
            }
        } else {
            holder.llData.setVisibility(View.GONE);
        }

        // Checked separately from the first pair, but four or more shortcuts already means the
        // first pair was made visible above.
        if (itemList.size() >= 4) {
            holder.llModular2.setVisibility(View.VISIBLE);
            Glide.with(context).load(itemList.get(2).getSquareIconUrl()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.ivModularTag3);
            Glide.with(context).load(itemList.get(3).getSquareIconUrl()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.ivModularTag4);
            if (onItemClickListener != null) {
                holder.ivModularTag3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(itemList.get(2));
                    }
                });
                holder.ivModularTag4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(itemList.get(3));
                    }
                });
            }
        } else {
            holder.llModular2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Null or empty modulars gives zero rows. Otherwise there is one row for module 0, one per
        // module 1 item and one for module 2's banner. If module 1's item list is null, the count
        // falls back to three rows.
        if (modulars == null || modulars.size() == 0) {
            return 0;
        }
        if (modulars.get(1).getItem() != null) {
            return 2 + modulars.get(1).getItem().size();
        }
        return 3;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_model_title)
        TextView      tvModelTitle;
        @BindView(R.id.tv_model_more)
        TextView      tvModelMore;
        @BindView(R.id.iv_model_more)
        ImageView     ivModelMore;
        @BindView(R.id.iv_modular_tag1)
        ImageView     ivModularTag1;
        @BindView(R.id.iv_modular_tag2)
        ImageView     ivModularTag2;
        @BindView(R.id.ll_modular1)
        LinearLayout  llModular1;
        @BindView(R.id.ll_data)
        LinearLayout  llData;
        @BindView(R.id.iv_modular_tag3)
        ImageView     ivModularTag3;
        @BindView(R.id.iv_modular_tag4)
        ImageView     ivModularTag4;
        @BindView(R.id.ll_modular2)
        LinearLayout  llModular2;
        @BindView(R.id.banner_bottom)
        MZBannerView  bannerBottom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击便民服务的回调
         *
         * @param shortcut
         */
        void onItemClick(ConvenienceShortcutBean shortcut);

        /**
         * 点击Banner的回调
         *
         * @param banner
         */
        void onItemBannerClick(ConenienceBean.BannerListBean banner);
    }

    /**
     * 设置点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Banner taps read this field when tapped and see the new listener at once, but tag taps
        // need a rebind.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 刷新数据
     *
     * @param modulars
     */
    public void setModulars(List<ConenienceBean> modulars) {
        // Held by reference. notifyDataSetChanged rebinds every row, which calls setBanner again
        // for each row that shows a banner.
        this.modulars = modulars;
        notifyDataSetChanged();
    }

    /**
     * 设置轮播图数据
     */
    private void setBanner(MZBannerView banner, final List<ConenienceBean.BannerListBean> list) {
        //设置是否可见
        banner.setVisibility(View.VISIBLE);
        //添加管理
        mBanners.add(banner);
        //添加点击监听
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // list.get(position) relies on the carousel reporting a page index inside the list
                // passed to this call.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemBannerClick(list.get(position));
                }
            }
        });
        //初始化数据
        banner.setPages(list, new MZHolderCreator<ConenienceBannerAdapter>() {
            @Override
            public ConenienceBannerAdapter createViewHolder() {
                // Each page gets a fresh ConenienceBannerAdapter, because each instance keeps the
                // image view it created.
                return new ConenienceBannerAdapter();
            }
        });
        //开始轮播
        banner.start();
    }

    /**
     * 前往所有便民服务
     *
     * @param list
     */
    private void goAllShortcut(List<ConvenienceShortcutBean> list) {
        //传递便民服务列表集合
        Intent intent = new Intent(context, AllShortcutActivity.class);
        // The list is sent as a Gson JSON string under list_shortcuts_key rather than as objects.
        intent.putExtra("list_shortcuts_key", new Gson().toJson(list));
        context.startActivity(intent);
    }

    /**
     * 开始所有模块的banner的轮播
     */
    public void startBanner() {
        // Restarts every banner recorded by setBanner. Each setBanner call appends, so a banner
        // bound more than once is listed and started once per entry.
        for (int i = 0; i < mBanners.size(); i++) {
            mBanners.get(i).start();
        }
    }

    /**
     * 暂停所有模块的banner的轮播
     */
    public void pauseBanner() {
        // Pauses each recorded banner in the same way. Before any banner is bound the list is
        // empty and nothing happens.
        for (int i = 0; i < mBanners.size(); i++) {
            mBanners.get(i).pause();
        }
    }
}
