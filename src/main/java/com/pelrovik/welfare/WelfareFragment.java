/*
 * Shows the welfare home screen: a top banner, two horizontal lists and a vertical list that grows
 * by pull-up paging. Each of these is filled by its own POST request. onCreateView binds the
 * views, then initView sets the banner height, the refresh layout and click handling, and initData
 * creates the adapters and sends the four requests. Replies arrive in callbacks that parse the
 * data string with Gson and hand the lists to the adapters, while dataBeans counts the paged items
 * and sets where the next page starts. Taps open a web view, a detail screen or a category screen,
 * chosen by fields on each item.
 */
package com.pelrovik.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovik.AppContext;
import com.pelrovik.adapter.WelfareBannerAdapter;
import com.pelrovik.adapter.WelfareDataAdapter;
import com.pelrovik.adapter.WelfareTitleAdapter;
import com.pelrovik.adapter.WelfareTypeAdapter;
import com.pelrovik.base.BaseFragment;
import com.pelrovik.common.BaseApplication;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.vo.WelfareBannerBean;
import com.pelrovik.vo.WelfareDataBean;
import com.pelrovik.vo.WelfareTitleBean;
import com.pelrovik.vo.WelfareTypeBean;
import com.pelrovik.wxsx.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Views bound by ButterKnife are null after onDestroyView, so setRefresh and the banner reply
 * check them before use.
 */
public class WelfareFragment extends BaseFragment {

    @BindView(R.id.banner)
    MZBannerView banner;
    @BindView(R.id.rec_welfare_type)
    RecyclerView recWelfareType;
    @BindView(R.id.rec_welfare_title)
    RecyclerView recWelfareTitle;
    @BindView(R.id.rec_welfare_data)
    RecyclerView recWelfareData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_scrollView)
    ScrollView mScrollView;

    /**
     * Holds the last non-empty list from its request; a reply with no items leaves the previous
     * list and the adapter as they were.
     */
    private List<WelfareTypeBean> typeBeans;
    private List<WelfareTitleBean> titleBeans;
    /**
     * Paging cursor for the vertical list: only its size is read, as the start of the next page
     * request. The data adapter keeps a separate list that is fed the same pages through addBeans.
     */
    private List<WelfareDataBean> dataBeans;
    private WelfareTypeAdapter typeAdapter;
    private WelfareTitleAdapter titleAdapter;
    private WelfareDataAdapter dataAdapter;

    private Unbinder bind;
    /**
     * Null until the banner reply arrives; a banner click indexes it by the page position the
     * banner reports.
     */
    private List<WelfareBannerBean> bannerBeans;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare, null);
        // Binding must come before initView, which reads the bound fields; the Unbinder is kept so
        // onDestroyView can clear them.
        bind = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        float density = BaseApplication.getDensity();
        int[] displaySize = BaseApplication.getDisplaySize();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The banner width is the first display size entry less 38 dp, and the height keeps a
        // 335:132 ratio to it. Example: 1080 and density 3.0 give (1080 - 114) * 132 / 335 =
        // 380.6, cast down to 380 px.
        layoutParams.height = (int) ((displaySize[0] - density * 38.0f) * 132.0f / 335.0f);
        banner.setLayoutParams(layoutParams);
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        mRefreshLayout.setEnableNestedScroll(true);
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // A click can arrive before the banner data does, while bannerBeans is still null.
                if (bannerBeans != null) {
                    doOnBannerClick(bannerBeans.get(position));
                }
            }
        });
        // The data list scrolls vertically; the title and type lists below scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recWelfareData.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        recWelfareTitle.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        recWelfareType.setLayoutManager(linearLayoutManager2);
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The request's answer (or its failure) calls finishLoadMore.
                getWelfareData(refreshlayout);
            }
        });
    }

    private void initData() {
        dataBeans = new ArrayList<>();
        // The adapter is given its own empty list rather than dataBeans, and each loaded page is
        // added to both separately.
        dataAdapter = new WelfareDataAdapter(new ArrayList<>(), getContext());
        recWelfareData.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(new WelfareDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WelfareDataBean bean) {
                if (bean.isIs_jump()) {//是否有第三方链接
                    // The item name becomes the web page title; the category tap below uses a
                    // fixed title instead.
                    goToWebView(bean.getDianshang(), bean.getName());
                } else {//否则进入详情页
                    Intent intent = new Intent(getContext(), FlDetailActivity.class);
                    intent.putExtra(FlDetailActivity.WELFARE_ID, bean.getId());
                    startActivity(intent);
                }
            }
        });

        typeAdapter = new WelfareTypeAdapter(new ArrayList<WelfareTypeBean>(), getContext());
        recWelfareType.setAdapter(typeAdapter);
        typeAdapter.setOnItemclickListener(new WelfareTypeAdapter.OnItemclickListener() {
            @Override
            public void onItemClick(WelfareTypeBean bean) {
                if (bean.isJump()) {//是否有第三方链接
                    goToWebView(bean.getRefDianshang(), "实惠福利");
                } else {//否则进入详情页
                    Intent intent = new Intent(getContext(), WelfareTypeInfoActivity.class);
                    intent.putExtra(WelfareTypeInfoActivity.WELFARETYPE_TOINFO, bean);
                    startActivity(intent);
                }
            }
        });

        titleAdapter = new WelfareTitleAdapter(new ArrayList<WelfareTitleBean>(), getContext());
        recWelfareTitle.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new WelfareTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WelfareTitleBean bean) {
                Intent intent = new Intent(getContext(), HDDetailActivity.class);
                intent.putExtra(HDDetailActivity.WELFARE_ID, bean.getId());
                startActivity(intent);
            }
        });

        // The four requests go out together and may answer in any order, since each fills only its
        // own view. The first data page passes null, so no load-more state is finished or ended
        // for it.
        getBanner();
        getWelfareData(null);
        getWelfareType();
        getWelfareTitle();
    }

    /**
     * 加载更多
     */
    private void getWelfareData(RefreshLayout refreshLayout) {
        // start is the number of items held so far, and offset is that plus 10. Example: the first
        // call sends start=0, offset=10, and after two full pages of 10 it sends start=20,
        // offset=30.
        RequestWrapper requestWrapper = new RequestWrapper("news/get_welfare_content_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", dataBeans.size())
                .param("offset", dataBeans.size() + 10);
        requestWrapper.result(new RequestCallback() {
            @Override
            public void onSuccess(CommonResponse response) {
                hideWaitDialog();
                if (response != null && response.data != null) {
                    String s = response.getDataString();
                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so Gson builds WelfareDataBean objects instead of generic maps.
                    List<WelfareDataBean> list = new Gson().fromJson(s, new TypeToken<List<WelfareDataBean>>() {
                    }.getType());
                    // A page with items extends both the cursor and the adapter. An empty or null
                    // page ends pull-up paging only when a refresh layout was passed, which is not
                    // the case for the first load.
                    if (list != null && list.size() > 0) {
                        dataBeans.addAll(list);
                        dataAdapter.addBeans(list);
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发上拉加载更多事件
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                AppContext.toast("获取网络数据失败，请检查网络");
                hideWaitDialog();
            }

            @Override
            public void onComplete(String msg) {
                super.onComplete(msg);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        }).post();
    }

    /**
     * 福利分类列表
     */
    private void getWelfareType() {
        // Fetches the category list in one request, with no paging parameters.
        RequestWrapper requestWrapper = new RequestWrapper("news/get_welfare_special_list")
                .param("token", SharedPreferencesUtils.me().get("token"));
        requestWrapper.result(new RequestCallback() {
            @Override
            public void onSuccess(CommonResponse response) {
                hideWaitDialog();
                if (response != null && response.data != null) {
                    String s = response.getDataString();
                    List<WelfareTypeBean> list = new Gson().fromJson(s, new TypeToken<List<WelfareTypeBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        typeBeans = list;
                        typeAdapter.setBeans(typeBeans);
                    }
                }
            }

            @Override
            public void onError(String message) {
                AppContext.toast("获取网络数据失败，请检查网络");
                hideWaitDialog();
            }
        }).post();
    }

    /**
     * 活动列表
     */
    private void getWelfareTitle() {
        // Asks for a fixed window, start=0 and offset=99, in one request; this list has no
        // load-more.
        RequestWrapper requestWrapper = new RequestWrapper("news/get_activity_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", 0)
                .param("offset", 99);
        requestWrapper.result(new RequestCallback() {
            @Override
            public void onSuccess(CommonResponse response) {
                hideWaitDialog();
                if (response != null && response.data != null) {
                    String s = response.getDataString();
                    List<WelfareTitleBean> list = new Gson().fromJson(s, new TypeToken<List<WelfareTitleBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        titleBeans = list;
                        titleAdapter.setBeans(titleBeans);
                    }
                }
            }

            @Override
            public void onError(String message) {
                AppContext.toast("获取网络数据失败，请检查网络");
                hideWaitDialog();
            }
        }).post();
    }

    /**
     * 顶部banner
     */
    private void getBanner() {
        RequestWrapper wrapper = new RequestWrapper("news/get_welfare_top_banner")
                .param("token", SharedPreferencesUtils.me().get("token"));
        wrapper.result(new RequestCallback() {
            @Override
            public void onSuccess(CommonResponse response) {
                hideWaitDialog();
                // After onDestroyView the banner is unbound (null) and the answer is dropped.
                if (response != null && response.data != null && banner != null) {
                    String s = response.getDataString();
                    // bannerBeans is replaced before setPages, so clicks index the list now shown.
                    bannerBeans = new Gson().fromJson(s, new TypeToken<List<WelfareBannerBean>>() {
                    }.getType());
                    // The holder creator is asked for a WelfareBannerAdapter to draw banner pages
                    // from bannerBeans.
                    banner.setPages(bannerBeans, new MZHolderCreator<WelfareBannerAdapter>() {
                        @Override
                        public WelfareBannerAdapter createViewHolder() {
                            return new WelfareBannerAdapter();
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                AppContext.toast("获取网络数据失败，请检查网络");
                hideWaitDialog();
            }
        }).post();
    }

    /**
     * Only ref_type "1" acts, opening the item's reference link in the web view; every other value
     * is ignored.
     */
    private void doOnBannerClick(WelfareBannerBean bean) {
        String refType = bean.getRef_type();
        switch (refType) {
            case "1"://线上链接
                goToWebView(bean.getReference(), bean.getName());
                break;
            default:
                break;
        }
    }


    /**
     * Public entry that resets the screen: it scrolls back to the top and restarts banner
     * scrolling. Both views may be unbound when it is called, hence the null checks.
     */
    public void setRefresh() {
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
        if (banner!=null){
            banner.start();
        }
    }

    /**
     * Passes the link and title to WebViewActivity under the magazine_link and magazine_name
     * bundle keys.
     */
    private void goToWebView(String link, String name) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("magazine_link", link);
        bundle.putString("magazine_name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, so a banner reply that arrives later finds a null
        // banner and is dropped.
        bind.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-scrolling stops while the fragment is paused and starts again in onResume.
        banner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
    }
}
