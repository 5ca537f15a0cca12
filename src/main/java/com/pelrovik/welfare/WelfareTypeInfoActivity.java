/*
 * Shows one welfare category: a header with name, text and image, and a list of its items that
 * grows by pull-up paging. onCreate reads the category bean from the intent, sets up the list and
 * refresh layout, then requests the header, whose reply also supplies the first items and resets
 * dataBeans. Each pull-up asks a second endpoint for the next page, using dataBeans' size as the
 * start, and appends the result. Tapping an item opens a web view when it links out, or otherwise
 * a welfare or activity detail screen chosen by its ref_type.
 */
package com.pelrovik.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovik.adapter.WelfareTypeInfoAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.vo.WelfareInfoDateBean;
import com.pelrovik.vo.WelfareTypeBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WelfareTypeInfoActivity extends BaseActivity {

    /**
     * Intent extra key under which the starting screen passes a Serializable WelfareTypeBean.
     */
    public static final String WELFARETYPE_TOINFO = "welfaretype_toinfo";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_typeinfo)
    ImageView ivTypeinfo;
    @BindView(R.id.tv_typeinfo_name)
    TextView tvTypeinfoName;
    @BindView(R.id.tv_typeinfo_data)
    TextView tvTypeinfoData;
    @BindView(R.id.rec_typeinfo)
    RecyclerView recTypeinfo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sv_refresh)
    ScrollView svRefresh;

    /**
     * Paging cursor, of which only the size is read. The header reply replaces it and each page
     * extends it.
     */
    private List<WelfareInfoDateBean.ContentListBean> dataBeans;
    /**
     * Read from the intent in onCreate; every request sends its cuid as id, so the extra must be
     * present.
     */
    private WelfareTypeBean typeBean;

    private WelfareTypeInfoAdapter dataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welfaretypeinfo);
        super.onCreate(savedInstanceState);
        typeBean=(WelfareTypeBean) getIntent().getSerializableExtra(WELFARETYPE_TOINFO);
        initView();
        initData();
        // initData has to run before initNet because the first request reads dataBeans.size(), and
        // initView has to run first because the reply fills the adapter it creates.
        initNet();
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    @Override
    public void initNet() {
        getWelfareData();
    }

    private void initView() {
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recTypeinfo.setLayoutManager(linearLayoutManager);
        dataAdapter = new WelfareTypeInfoAdapter(new ArrayList<WelfareInfoDateBean.ContentListBean>(), this);
        recTypeinfo.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(new WelfareTypeInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WelfareInfoDateBean.ContentListBean bean) {
                if (bean.isIs_jump()) {//是否有第三方链接
                    goToWebView(bean.getRef_dianshang(), bean.getContent_name());
                } else {//否则进入详情页
                    Intent intent=null;
                    // ref_type "t_app_content" opens the welfare detail screen, and any other
                    // value opens the activity detail screen. Both receive the item id under the
                    // "welfare_id" key.
                    if (bean.getRef_type().equals("t_app_content")){//福利
                        intent = new Intent(WelfareTypeInfoActivity.this, FlDetailActivity.class);
                    }else {//活动
                        intent = new Intent(WelfareTypeInfoActivity.this, HDDetailActivity.class);
                    }
                    intent.putExtra("welfare_id", bean.getId());
                    startActivity(intent);
                }
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getMoreWelfareData(refreshlayout);
            }
        });
    }

    private void initData() {
        dataBeans=new ArrayList<>();
    }

    /**
     * 获取顶部信息
     */
    private void getWelfareData() {
        // The header request also sends paging values; right after onCreate dataBeans is empty, so
        // they are start=0 and offset=10.
        RequestWrapper requestWrapper = new RequestWrapper("news/get_welfare_special_detail")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", dataBeans.size())
                .param("offset",  dataBeans.size()+ 10)
                .param("id",typeBean.getCuid());
        requestWrapper.result(new RequestCallback() {
            @Override
            public void onSuccess(CommonResponse response) {
                hideWaitDialog();
                if (response != null && response.data != null) {
                    String s = response.getDataString();
                    WelfareInfoDateBean bean = new Gson().fromJson(s, WelfareInfoDateBean.class);
                    if (bean != null) {
                        // The header's content list becomes the paging cursor. Example: 10 items
                        // returned means the next pull-up asks for start=10, offset=20. The adapter
                        // gets its own copy, so that a loaded page is added to each list once. A
                        // header without a content list leaves the cursor empty.
                        dataBeans = bean.getContentList() != null ? bean.getContentList() : new ArrayList<WelfareInfoDateBean.ContentListBean>();
                        dataAdapter.setBeans(new ArrayList<>(dataBeans));
                        tvTypeinfoName.setText(bean.getSpecial_name());
                        tvTypeinfoData.setText(bean.getSpecial_content());
                        // Glide loads the header image into ivTypeinfo, tied to this activity's
                        // lifecycle.
                        Glide.with(WelfareTypeInfoActivity.this).load(bean.getSpecial_imageUrl()).into(ivTypeinfo);
                    }
                }
            }

            @Override
            public void onError(String message) {
                toast("获取网络数据失败，请检查网络");
                hideWaitDialog();
            }
        }).post();
    }

    /**
     * 加载更多
     */
    private void getMoreWelfareData(RefreshLayout refreshLayout) {
        // Pages come from a different endpoint than the header but share its cursor. Example:
        // after the header gave 10 items and one page added 10 more, this sends start=20,
        // offset=30.
        RequestWrapper requestWrapper = new RequestWrapper("news/get_welfare_special_content_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", dataBeans.size())
                .param("offset",  dataBeans.size()+ 10)
                .param("id",typeBean.getCuid());
        requestWrapper.result(new RequestCallback() {
            @Override
            public void onSuccess(CommonResponse response) {
                hideWaitDialog();
                if (response != null && response.data != null) {
                    String s = response.getDataString();
                    List<WelfareInfoDateBean.ContentListBean> list = new Gson().fromJson(s, new TypeToken<List<WelfareInfoDateBean.ContentListBean>>(){}.getType());
                    // An empty or null page stops further pull-up loading; a null reply or null
                    // data changes nothing.
                    if (list != null && list.size()>0) {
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
                toast("获取网络数据失败，请检查网络");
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

    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        // Only the back icon acts here: it closes this screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Passes the link and title to WebViewActivity under the magazine_link and magazine_name
     * bundle keys.
     */
    private void goToWebView(String dianshang, String name) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("magazine_link", dianshang);
        bundle.putString("magazine_name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
