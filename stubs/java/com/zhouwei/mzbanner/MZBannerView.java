/*
 * Stand-in for MZBannerView (com.zhouwei.mzbanner), which is not served here: only the members
 * the app's code calls. A real pager: each item gets its own page made by a new holder, pages can
 * be swiped, start() turns them every three seconds, pause() stops that, and a tap on a page
 * reports its position.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {

    private static final long TURN_DELAY = 3000;

    private final ViewPager pager;
    private final List<Object> items = new ArrayList<>();
    private MZHolderCreator<?> creator;
    private BannerPageClickListener clickListener;
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!running || items.size() < 2) return;
            pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            postDelayed(this, TURN_DELAY);
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows one page per item, made by a new holder from the creator. */
    public <T> void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        items.clear();
        if (datas != null) items.addAll(datas);
        this.creator = creator;
        pager.setAdapter(new Pages());
    }

    /** Turns the pages every three seconds until pause(). */
    public void start() {
        removeCallbacks(turn);
        running = true;
        postDelayed(turn, TURN_DELAY);
    }

    public void pause() {
        running = false;
        removeCallbacks(turn);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            @SuppressWarnings("unchecked")
            MZViewHolder<Object> holder = (MZViewHolder<Object>) creator.createViewHolder();
            View page = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, items.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onPageClick(v, position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** Hears a tap on a page. */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
