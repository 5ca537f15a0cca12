package com.pelrovik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for the next page when it is scrolled to its end. A footer line tells
 * "加载中…" while a page is on its way and "没有更多了" once the list holds the whole total.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMore onLoadMore;
    private TextView footer;
    private boolean loading = false;
    private boolean canLoadMore = true;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        footer = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setLoadMoreListen(OnLoadMore onLoadMore) {
        this.onLoadMore = onLoadMore;
    }

    /** Ends the page under way; with as many rows as the total there is nothing more to load. */
    public void judgeLoadFinish(int totalCount) {
        onLoadComplete();
        if (getDataCount() >= totalCount) {
            setLoadMoreFalse();
        } else {
            canLoadMore = true;
        }
    }

    public void onLoadComplete() {
        loading = false;
        if (canLoadMore) footer.setVisibility(View.GONE);
    }

    public void setLoadMoreFalse() {
        canLoadMore = false;
        loading = false;
        if (getDataCount() > 0) {
            footer.setText("没有更多了");
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    /** The rows of the data, without headers and footers. */
    private int getDataCount() {
        if (getAdapter() == null) return 0;
        return getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadMore == null || loading || !canLoadMore || getDataCount() == 0) return;
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            footer.setText("加载中…");
            footer.setVisibility(View.VISIBLE);
            onLoadMore.loadMore();
        }
    }

    /** Asked for the next page. */
    public interface OnLoadMore {
        void loadMore();
    }
}
