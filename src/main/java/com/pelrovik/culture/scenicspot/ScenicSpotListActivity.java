/*
 * Shows a paged list of scenic spots from the server and opens the detail screen for a tapped
 * item. onCreate registers with EventBus and binds the views. initView then sets up the refresh
 * layout for load-more only, initData reads the stored location and intent card info and installs
 * the adapter and load-more listener, and initNet requests the first page. Each page request uses
 * the count in beans as its start, so beans must grow only by appended pages. A
 * TravelCardStatusEvent reloads the card info that the card button checks.
 */
package com.pelrovik.culture.scenicspot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.AppContext;
import com.pelrovik.adapter.ScenicSpotListAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.event.TravelCardStatusEvent;
import com.pelrovik.util.Utils;
import com.pelrovik.vo.ScenicSpotBean;
import com.pelrovik.vo.TravelCardInfo;
import com.pelrovik.wxsx.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 景区列表
public class ScenicSpotListActivity extends BaseActivity {

    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rec_scenicspot)
    RecyclerView recScenicspot;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_scenicspot_cord)
    ImageView ivScenicspotCord;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private ScenicSpotListAdapter adapter;
    private List<ScenicSpotBean.ScenicListBean> beans;
    private String cardStatus;
    private String locationcity;
    private TravelCardInfo travelCardInfo;

    /**
     * Points at the most recently created list activity. It is assigned in onCreate and cleared
     * when that activity is destroyed.
     */
    public static ScenicSpotListActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; it is needed for getTravelCardStatus to receive
        // events.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_scenicspot_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        instance = this;
        // Runs after ButterKnife.bind, because initView and initData use the bound mRefreshLayout
        // and recScenicspot.
        initView();
        initData();
        initNet();
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    @Override
    public void initNet() {
        // A null refresh layout marks the first load. Its callback enables auto load-more and
        // skips finishLoadMore.
        getScenicSpotList(null);
    }

    private void initData() {
        String local = SharedPreferencesUtils.me().get("location");
        // Expects the stored "location" value to be a JSON object; the city is read from its
        // "city" key.
        Map<String, String> map = new Gson().fromJson(local, Map.class);
        locationcity = map.get("city");
        // Can be null when the intent has no such extra; the card button checks for null.
        travelCardInfo = (TravelCardInfo) getIntent().getSerializableExtra("TravelCardInfo");
        // beans only counts what has been loaded so far, for the next request's start. The adapter
        // keeps its own list, and both are appended together on success.
        beans = new ArrayList<>();
        adapter = new ScenicSpotListAdapter(this, new ArrayList<ScenicSpotBean.ScenicListBean>());
        adapter.setOnItemClickListener(new ScenicSpotListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ScenicSpotBean.ScenicListBean bean) {
                Intent intent = new Intent(ScenicSpotListActivity.this, ScenicSpotDetailsActivity.class);
                intent.putExtra(ScenicSpotDetailsActivity.HJCCARD_KEY, bean.getHjcScenicid());
                intent.putExtra(ScenicSpotDetailsActivity.SCENICID_KEY, bean.getScenicid());
                startActivity(intent);
            }
        });
        recScenicspot.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request's answer (or its failure) calls finishLoadMore.
                getScenicSpotList(refreshLayout);
            }
        });
    }

    private void initView() {
        // Pull-down refresh is off, so new data arrives only through loading more at the bottom.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setDragRate(0.5f);
        // Stays off until the first request succeeds, which keeps a half-built list from
        // triggering a page load.
        mRefreshLayout.setEnableAutoLoadMore(false);
        // No load-more when the loaded items do not fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setEnableNestedScroll(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recScenicspot.setLayoutManager(manager);
    }

    private void getScenicSpotList(final RefreshLayout refreshLayout) {
        // The page starts at the number of items already loaded and holds 10 items. For example,
        // after two full pages start is 20, and the next page covers items 20 to 29.
        new RequestWrapper("cultural/get_card_scenic_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", beans.size())
                .param("offset", 10)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        hideWaitDialog();
                        // Only the first request turns auto load-more on, and it does so even when
                        // that page turns out empty.
                        if (refreshLayout == null) {
                            mRefreshLayout.setEnableAutoLoadMore(true);
                        }
                        // A missing body returns early without changing beans, so the same start
                        // is requested again next time.
                        if (response == null || response.data == null) {
                            return;
                        }
                        ScenicSpotBean bean = new Gson().fromJson(response.getDataString(), ScenicSpotBean.class);
                        if (bean == null) {
                            return;
                        }
                        List<ScenicSpotBean.ScenicListBean> beanlist = bean.getScenicList();
                        if (beanlist != null && beanlist.size() > 0) {
                            beans.addAll(beanlist);
                            adapter.addBeans(beanlist);
                        } else {
                            // An empty page ends paging only for a load-more request; an empty
                            // first page leaves load-more enabled.
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        toast("景区列表获取失败，请稍后再试");
                        hideWaitDialog();
                    }

                    @Override
                    public void onComplete(String msg) {
                        // Keeps the base callback's completion behaviour before finishing the
                        // load-more animation.
                        super.onComplete(msg);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                })
                .post();
    }


    @OnClick({R.id.iv_back, R.id.iv_scenicspot_cord, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scenicspot_cord:
                // When the card status is "3", the button does nothing; a null travelCardInfo
                // skips this check.
                if (travelCardInfo != null && travelCardInfo.getHjcCardStatus().equals("3")) {
                    return;
                }
                if (!Utils.couldJump(1)) {
                    goPowerLevel(0);
                    return;
                }
                startActivity(new Intent(this, MyTravelCardActivity.class));
                break;
        }
    }

    @Subscribe
    public void getTravelCardStatus(TravelCardStatusEvent event) {
        // Only a true status reloads the card info; a false one is ignored.
        if (event.getStatus()) {
            getHJCCardStatus();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cleared only if it still points here, so destroying an older instance doesn't clear the
        // reference to a newer one.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    private void getHJCCardStatus() {
        new RequestWrapper("cultural/get_user_hjccard_info")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("userId", SharedPreferencesUtils.me().get("userid"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response == null) {
                            return;
                        }
                        // Replaces the card info that onViewClicked checks; a null response keeps
                        // the previous value.
                        travelCardInfo = response.getEntity(TravelCardInfo.class);
                    }

                    @Override
                    public void onError(String message) {
                        AppContext.toast("获取旅游通卡状态失败");
                    }
                }).post();
    }
}
