/*
 * Shows a two-column grid of travel magazines, loading pages of PAGE_COUNT entries from the
 * travel_magazine_list endpoint. onCreate sets up the toolbar, status bar and refresh layout, then
 * requests the first page; that answer creates the adapter. Load-more works only once the adapter
 * exists, and each further page is requested from the adapter's current count. magazineInfoListAll
 * gathers every entry received, for item-click lookups by position, while pageInfoList holds only
 * the latest page. A click opens WebViewActivity with the magazine's link and name.
 */
package com.pelrovik.culture.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.vo.MagazineInfo;
import com.pelrovik.util.StatusBarUtil;
import com.pelrovik.wxsx.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MagazineListActivity extends BaseActivity {

    private RecyclerView recyclerView;//展示图片的RecyclerView
    private RecyclerViewMyAdapter adapter;

    /**
     * Grows by each page received, so a click at position p reads the p-th entry received overall.
     */
    private List<MagazineInfo> magazineInfoListAll = new ArrayList<>();
    /**
     * Replaced by each response and cleared before every load-more request.
     */
    private List<MagazineInfo> pageInfoList = new ArrayList<>();
    private int lastVisibleItem = 0;
    RefreshLayout refreshLayout;
    private GridLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine_list);

        Toolbar toolbar = findViewById(R.id.id_tl_head_magazine);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        StatusBarUtil.setColor(this, getResources().getColor(R.color.normal_statusbar_color), 0);
        findView();
        // Runs after findView because the first-page callback uses recyclerView and refreshLayout.
        initNet();
    }

    @Override
    public void initNet() {

        // The first page starts at 0 and asks for PAGE_COUNT items.
        new RequestWrapper("cultural/travel_magazine_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", 0)
                .param("offset", PAGE_COUNT)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // With a null response no adapter is created, so load-more only closes its
                        // footer.
                        if (response != null) {

                            // magazineInfoListAll serves click lookups by position, while
                            // pageInfoList goes to the adapter.
                            magazineInfoListAll = response.getEntityList(MagazineInfo.class);
                            pageInfoList = response.getEntityList(MagazineInfo.class);
                            initRecyclerView(pageInfoList);

                        }

                    }

                    @Override
                    public void onError(String errormsg) {
                        // After a failure the adapter is still missing, and load-more sends no
                        // request.
                        Toast.makeText(MagazineListActivity.this, "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();
    }

    private void findView() {

        refreshLayout = findViewById(R.id.refreshLayoutEx);

        // Pull-down refresh is disabled; the refresh listener below fetches nothing and only
        // closes the header after 2 s.
        refreshLayout.setEnableRefresh(false);
        // Load-more can trigger even when the first page does not fill the screen, for example
        // with only 2 items.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // The next page starts at the adapter's item count; e.g. with 10 items shown,
                // start is 10. Until the first page is in there is no adapter and nothing to add to.
                if (adapter != null) {
                    updateRecyclerView(adapter.getRealLastPosition(), adapter.getRealLastPosition() + PAGE_COUNT);
                } else {
                    // No request is sent: the footer closes after 2 s.
                    refreshlayout.finishLoadMore(2000);
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView_magazine);

    }

    //初始化RecyclerView
    private void initRecyclerView(List<MagazineInfo> magazineInfoList) {

        // The third argument is true only when the first page holds at least one entry.
        adapter = new RecyclerViewMyAdapter(magazineInfoList, this,magazineInfoList.size() > 0);
        adapter.setOnItemClickListener(new RecyclerViewMyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MagazineListActivity.this, WebViewActivity.class);
                // The position indexes the combined list; for example, after two full pages,
                // position 15 is the 6th entry of the second page.
                if (magazineInfoListAll != null && magazineInfoListAll.size() > 0) {
                    MagazineInfo magazineInfo = magazineInfoListAll.get(position);
                    if (magazineInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("magazine_link", magazineInfo.getLink());
                        bundle.putString("magazine_name", magazineInfo.getName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            }
        });
        // Two columns per row.
        mLayoutManager = new GridLayoutManager(this, 2);

        //实例化RecyclerView 对应的管理者
        recyclerView.setLayoutManager(mLayoutManager);


        //RecyclView绑定适配器
        recyclerView.setAdapter(adapter);
        //给RecyclerView设置默认动画效果（不写没有动画的）

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The page size, sent as "offset" with each request.
     */
    private final int PAGE_COUNT = 10;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * end is not sent; each request asks for PAGE_COUNT entries from start.
     */
    private void updateRecyclerView(final int start, final int end) {

        // Emptied before the request; on success the field is replaced by the new page's list.
        if (pageInfoList != null) {
            pageInfoList.clear();
        }

        new RequestWrapper("cultural/travel_magazine_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", start)
                .param("offset", PAGE_COUNT)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {

                            // For example, start 10 asks for up to 10 entries beginning at the
                            // 11th.
                            pageInfoList = response.getEntityList(MagazineInfo.class);
                            if (magazineInfoListAll != null) {
                                // Appended in arrival order, which is what click positions rely
                                // on.
                                magazineInfoListAll.addAll(pageInfoList);
                            }
                            // An empty page marks the end: the footer shows no-more-data, and the
                            // adapter receives null with hasMore false.
                            if (pageInfoList.size() > 0) {
                                adapter.updateList(pageInfoList, true);
                            } else {
                                //显示加载到底的提示
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                adapter.updateList(null, false);

                            }
                        }

                    }

                    @Override
                    public void onError(String errormsg) {
                        Toast.makeText(MagazineListActivity.this, "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    // The footer closes when the answer (or its failure) arrives, so no second
                    // request for the same start is sent while this one is pending.
                    @Override
                    public void onComplete(String msg) {
                        super.onComplete(msg);
                        refreshLayout.finishLoadMore();
                    }
                }).post();

    }

    @Override
    public boolean isNeedNet() {
        return true;
    }
    
}
