/*
 * Stand-in for SmartRefreshLayout's load-more listener (com.scwang.smartrefresh.layout), which is
 * not served here.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
