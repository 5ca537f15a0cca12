/*
 * Shows a paged list of VR items fetched from the "cultural/vr_list" endpoint and opens a panorama
 * screen for the tapped item. onCreate sets up the toolbar and a load-more-only refresh layout,
 * then requests the first page. Each later load-more gesture requests the next page. Every
 * non-empty response is appended to mData; the adapter is built on that list lazily and refreshed
 * from it. A tap hands the item's link to VRPanoramaActivity through a sticky EventBus event
 * posted before that activity starts.
 */
package com.pelrovik.culture;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.pelrovik.AppContext;
import com.pelrovik.adapter.VRItemAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.event.VRPanoramaUrlEvent;
import com.pelrovik.util.RecycleViewDivider;
import com.pelrovik.util.StatusBarUtil;
import com.pelrovik.vo.VRItem;
import com.pelrovik.wxsx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VRListActivity extends BaseActivity {
    @BindView(R.id.vrlist_toolbar) @Nullable Toolbar toolbar;
    @BindView(R.id.vrlist_recyclerView)RecyclerView recyclerView;
    @BindView(R.id.vrlist_refreshLayout) SmartRefreshLayout refreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private VRItemAdapter vrAdapter;
    private boolean firstLoad = true;
    /**
     * Holds every item received so far in server order. Its size doubles as the start offset of
     * the next request, and both the adapter and the click handler read it by position.
     */
    private List<VRItem> mData = new ArrayList<>();

    @Override
    public void initStatusBar() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and toolbar, recyclerView and refreshLayout are
        // used right after super returns, so they must be bound by then.
        setContentView(R.layout.activity_vr_list);
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        int color = getResources().getColor(R.color.normal_statusbar_color);
        toolbar.setBackgroundColor(color);
        toolbar.setNavigationOnClickListener(v ->finish());
        StatusBarUtil.setColor(this, color, 0);
        // Pull-to-refresh is off, so the list only grows through load-more and is never reloaded
        // from the start.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        initData();
        initNet();
    }
    @Override
    public boolean isNeedNet() {
        return true;
    }

    @Override
    public void initNet() {
        getData();
    }
    private void initData(){}
    private void loadMore(){
        getData();
    }
    /**
     * Requests one page of up to 10 items starting at the current list size. With 20 items loaded,
     * start is 20 and the server is asked for items from 20 onward.
     */
    private void getData(){
        new RequestWrapper("cultural/vr_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", mData.size())
                .param("offset",10)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse data) {
                        List<VRItem> list = data.getEntityList(VRItem.class);
                        // An empty response on an empty list means the first page had nothing, so
                        // only a toast is shown and load-more stays enabled.
                        if (mData.size()==0&&list.size()==0){
                            AppContext.toast("暂无数据");
                        }else if (list.size()==0){
                            AppContext.toast("已无更多数据");
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else{
                            mData.addAll(list);

                            // The adapter and its layout manager are created on the first
                            // non-empty page, so the RecyclerView has no adapter until items
                            // arrive.
                            if (vrAdapter == null)
                                initAdapter();
                            // The adapter was constructed with this same mData list, and
                            // updateData is handed it again after the append.
                            vrAdapter.updateData(mData);
                        }
                        if (firstLoad) {
                            firstLoad = false;

                        }

                    }

                    @Override
                    public void onError(String msg) {
                        if (firstLoad) {
                            firstLoad = false;

                        }
                    }

                    // The load-more indicator stops when the response (or its failure) arrives, so no
                    // second request for the same start is sent while this one is pending.
                    @Override
                    public void onComplete(String msg) {
                        super.onComplete(msg);
                        refreshLayout.finishLoadMore();
                    }
                }).post();
    }
    private void initAdapter(){
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vrAdapter = new VRItemAdapter(mData, this);
        vrAdapter.setOnAdapterItemClickListener(new VRItemAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is taken as an index into mData, the list the adapter was constructed
                // with.
                VRItem vrItem = mData.get(position);
                // The event is posted sticky before the activity starts, so VRPanoramaActivity
                // still receives the link when it registers with EventBus even though it did not
                // exist at posting time.
                EventBus.getDefault().postSticky(new VRPanoramaUrlEvent(vrItem.getLink()));
                Intent intent = new Intent(VRListActivity.this, VRPanoramaActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(vrAdapter);
        // initAdapter runs only once, because of the null check before it, so the divider is added
        // a single time.
        recyclerView.addItemDecoration(new RecycleViewDivider(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
