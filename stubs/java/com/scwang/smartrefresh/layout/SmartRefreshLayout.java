/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which is not served here.
 * A plain layout around one content view: pulled down while the content is at its top it fires
 * the refresh listener, pulled up while the content is at its end it fires the load-more listener;
 * with auto load-more on, scrolling the content down to its end fires load-more too. While a load is
 * running (until finishLoadMore) or after finishLoadMoreWithNoMoreData it fires no further loads.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * No header or footer is drawn here: the content itself follows the finger and snaps back on
 * release, where the library shows a header or footer and animates them.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetExplicitly = false;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableNestedScroll = false;
    private float dragRate = 0.5f;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private int drag = DRAG_NONE;

    /** Watches the content scroll: scrolling down to its end fires auto load-more. */
    private final View.OnScrollChangeListener scrollListener = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            scrolledDown(v, scrollY - oldScrollY);
        }
    };

    /** A RecyclerView reports its scrolling only to its own scroll listeners. */
    private final RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrolledDown(recyclerView, dy);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 30 * context.getResources().getDisplayMetrics().density;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canRefresh() {
        return enableRefresh && !refreshing;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !loading && !noMoreData;
    }

    private boolean contentFull(View content) {
        return content.canScrollVertically(-1) || content.canScrollVertically(1);
    }

    private void fireRefresh() {
        if (!canRefresh()) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void fireLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first child is watched as content; the library also accepts a header and footer
        // among its children.
        if (child != getContent()) {
            return;
        }
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(listScrollListener);
        } else if (Build.VERSION.SDK_INT >= 23) {
            child.setOnScrollChangeListener(scrollListener);
        }
    }

    private void scrolledDown(View content, int dy) {
        if (enableAutoLoadMore && dy > 0 && !content.canScrollVertically(1)) {
            fireLoadMore();
        }
    }

    /** The direction the content may be pulled in from here, or DRAG_NONE. */
    private int pullDirection(float dy) {
        View content = getContent();
        if (content == null || Math.abs(dy) <= touchSlop) {
            return DRAG_NONE;
        }
        if (dy > 0 && canRefresh() && !content.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < 0 && canLoadMore() && !content.canScrollVertically(1)
                && (contentFull(content) || enableLoadMoreWhenContentNotFull)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                drag = pullDirection(ev.getY() - downY);
                return drag != DRAG_NONE;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    drag = pullDirection(dy);
                }
                if (content != null && drag != DRAG_NONE) {
                    content.setTranslationY(dy * dragRate);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (Math.abs(dy * dragRate) >= triggerDistance) {
                    if (drag == DRAG_DOWN && dy > 0) {
                        fireRefresh();
                    } else if (drag == DRAG_UP && dy < 0) {
                        fireLoadMore();
                    }
                }
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                drag = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetExplicitly = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        // Stored but read nowhere in this stub; the library uses it to take part in nested
        // scrolling.
        enableNestedScroll = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** A load-more listener turns load-more on unless it was switched explicitly. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetExplicitly) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        // Only a flag here, which nothing in this stub clears again; the library also shows a
        // no-more-data footer and can reset the state with setNoMoreData(false).
        noMoreData = true;
        return this;
    }
}
