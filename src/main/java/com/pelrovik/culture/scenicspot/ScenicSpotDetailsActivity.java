/*
 * Builds a scenic spot detail screen from the spot id in the launching Intent. A detail request
 * fills the image, name, description, address, tag chips, strategy list and ticket section from
 * the parsed bean. Separately, initNet sets the travel card button: authentication level 0 shows
 * the price straight away, and any other level waits for a card status request that sets the label
 * and the isToPay flag. Coordinates from the bean enable a navigation dialog whose callbacks
 * launch map deep links. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and each TravelCardStatusEvent repeats the status request.
 */
package com.pelrovik.culture.scenicspot;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.AppContext;
import com.pelrovik.adapter.ScenicSpotStrategyAdapter;
import com.pelrovik.adapter.ScenicSpotTicketAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.event.TravelCardStatusEvent;
import com.pelrovik.util.Utils;
import com.pelrovik.view.FlowGroupView;
import com.pelrovik.view.NavigationDialog;
import com.pelrovik.vo.ScenicSpotDetailBean;
import com.pelrovik.vo.TravelCardInfo;
import com.pelrovik.wxsx.R;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 景区详情
 */
public class ScenicSpotDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the spot id, which is sent as the scenicid parameter of both the detail
     * and the auth request.
     */
    public static final String SCENICID_KEY = "scenicid_key";
    /**
     * Intent extra key whose value is read into cardID in onCreate.
     */
    public static final String HJCCARD_KEY = "hjccard_key";
    /**
     * Holds the most recently created instance; it is overwritten on each onCreate and cleared
     * when that instance is destroyed.
     */
    public static ScenicSpotDetailsActivity instance = null;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.ralterix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_scenicspot_details)
    ImageView ivScenicspotDetails;
    @BindView(R.id.fgv_scenicspot_tag)
    FlowGroupView fgvScenicspotTag;
    @BindView(R.id.tv_scenicspot_introduce)
    TextView tvScenicspotIntroduce;
    @BindView(R.id.rec_strategy)
    RecyclerView recStrategy;
    @BindView(R.id.tv_scenicspot_name)
    TextView tvScenicspotName;
    @BindView(R.id.tv_scenicspot_address)
    TextView tvScenicspotAddress;
    @BindView(R.id.tv_scenicspot_nowpay)
    TextView tvScenicspotNowpay;
    @BindView(R.id.view_ticketremark)
    View viewTicketremark;
    @BindView(R.id.tv_scenicspot_state)
    TextView tvScenicspotState;
    @BindView(R.id.iv_scenicspot_map)
    ImageView ivScenicspotMap;
    @BindView(R.id.tv_ticketremark)
    TextView tvTicketremark;
    @BindView(R.id.rec_ticket)
    RecyclerView recTicket;
    @BindView(R.id.view_ticketnotes)
    View viewTicketnotes;
    @BindView(R.id.tv_ticketnotes)
    TextView tvTicketnotes;
    @BindView(R.id.tv_title_ticketnotes)
    TextView tvTitleTicketnotes;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.ll_identity)
    LinearLayout llIdentity;
    @BindView(R.id.view_identity)
    View viewIdentity;
    @BindView(R.id.ll_remakes)
    LinearLayout llRemakes;
    @BindView(R.id.ll_carddata)
    LinearLayout llCarddata;
    private String scenicId;
    private String cardID;
    private String ssName;
    private LatLng latLng;
    private NavigationDialog dialog;
    private ScenicSpotStrategyAdapter strategyAdapter;
    private ScenicSpotTicketAdapter ticketAdapter;
    /**
     * Only card statuses 1 and 4 set this to true. While it is false, tapping the state button
     * does nothing for a user whose authentication level is not 0.
     */
    private boolean isToPay = false;
    /**
     * Set in setDetail and read by the thumbnail click and the strategy item click. After a
     * successful load it holds the same object as scenicSpotBean.
     */
    private ScenicSpotDetailBean spotDetailBean;
    /**
     * Set in the detail callback before setDetail runs. getScenicAuth stays a no-op until this is
     * non-null, because it needs hjcScenicid from it.
     */
    private ScenicSpotDetailBean scenicSpotBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the EventBus subscriber is registered before super.onCreate.
        // initView and initData must run before initNet, because the network callbacks write into
        // the adapters and layout managers those two set up.
        setContentView(R.layout.activity_scenicspot_details);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // A later onCreate replaces the held reference, so the field only ever points at the
        // newest instance.
        instance = this;
        cardID = getIntent().getStringExtra(HJCCARD_KEY);
        scenicId = getIntent().getStringExtra(SCENICID_KEY);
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
        // The detail request is always sent. At level 0 the card area is set locally with isToPay
        // false, and no status request is made.
        getScenicSpotDetail();
        if(Utils.getAuthenticationLevel() == 0){
            tvScenicspotNowpay.setVisibility(View.VISIBLE);
            tvScenicspotState.setText("99元");
            tvScenicspotState.setBackground(getResources().getDrawable(R.drawable.shape_bg_blue_radius_4));
            isToPay = false;
        }else{
            getHJCCardStatus();
        }
    }

    /**
     * Both lists scroll vertically. Their default item params use MATCH_PARENT width, so rows fill
     * the list, and WRAP_CONTENT height.
     */
    private void initView() {
        recStrategy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //重写该方法，让RecyclerView的宽度充满
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        recTicket.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //重写该方法，让RecyclerView的宽度充满
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    private void initData() {
        // Both adapters start empty and are filled only by setDetail. The strategy click can
        // therefore only fire after spotDetailBean is set.
        strategyAdapter = new ScenicSpotStrategyAdapter(this, new ArrayList());
        ticketAdapter = new ScenicSpotTicketAdapter(this, new ArrayList());
        recStrategy.setAdapter(strategyAdapter);
        recTicket.setAdapter(ticketAdapter);
        strategyAdapter.setOnItemClickListener(new ScenicSpotStrategyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Intent intent = new Intent(ScenicSpotDetailsActivity.this, ScenicSpotStrategyActivity.class);
                // Hands the whole strategy list as a JSON string, plus the tapped index, so the
                // next screen can open at that item.
                intent.putExtra(ScenicSpotStrategyActivity.GONGLUELIST_KEY, new Gson().toJson(spotDetailBean.getGonglueList()));
                intent.putExtra(ScenicSpotStrategyActivity.SHOW_INDEX_KEY, index);
                startActivity(intent);
            }
        });

        // The dialog is built once and reused. Its callbacks read latLng and ssName when tapped,
        // not when the dialog is built.
        dialog = new NavigationDialog.Builder(this)
                .setOnNavigationListener(new NavigationDialog.Builder.OnNavigationListener() {
                    @Override
                    public void onTencentNavigation() {
                        tencentNavigation();
                    }

                    @Override
                    public void onAmapNavigation() {
                        amapNavigation();
                    }

                    @Override
                    public void onBaiduNavigation() {
                        baiduNavigation();
                    }
                })
                .create();
    }

    @OnClick({R.id.iv_back, R.id.iv_scenicspot_details, R.id.tv_scenicspot_address, R.id.tv_scenicspot_state, R.id.tv_identity, R.id.iv_scenicspot_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.iv_scenicspot_details: {//景区详情
                if (spotDetailBean == null) return;
                Intent intent = new Intent(this, ScenicSpotShowActivity.class);
                intent.putExtra("ScenicSpotDetailBean", spotDetailBean);
                startActivity(intent);
            }
            break;
            case R.id.iv_scenicspot_map: {//地图
                // The map image and the address both open the dialog only after setDetail has
                // parsed coordinates. Through these clicks, the navigation methods therefore never
                // see a null latLng.
                if (latLng == null) return;
                dialog.show();
            }
            break;
            case R.id.tv_scenicspot_address: {//地址
                if (latLng == null) return;
                dialog.show();
            }
            break;
            case R.id.tv_identity: {//认证身份
                getScenicAuth();
            }
            break;
            case R.id.tv_scenicspot_state: {//立即支付
                // At level 0 this always goes to goPowerLevel(0), whatever isToPay holds.
                if(Utils.getAuthenticationLevel() == 0){
                    goPowerLevel(0);
                }else{
                    if (!isToPay) return;
                    startActivity(new Intent(this, MyTravelCardActivity.class));
                }
            }
            break;
        }
    }

    //百度地图导航
    private void baiduNavigation() {
        // Uses the stored coordinates as they are, without conversion. For example, lat 31.2, lng
        // 121.5 and the name X give "...destination=latlng:31.2,121.5|name:X".
        String uri = "baidumap://map/direction?mode=driving&&destination=latlng:"
                + latLng.latitude + "," + latLng.longitude + "|name:" +  ssName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package restricts the Intent to that map app's handler.
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    //高德地图导航
    private void amapNavigation() {
        //百度坐标转换后再交给高德地图
        LatLng newLatLng = new CoordinateConverter().from(CoordinateConverter.CoordType.BD09LL).coord(latLng).convert();
        // Built from the converted point, not from latLng. Note the order: longitude goes in dlon
        // first, then latitude in dlat.
        String uri = "amapuri://route/plan?sourceApplication=maxuslife"
                + "&dlon=" + newLatLng.longitude
                + "&dlat=" + newLatLng.latitude
                + "&dname=" + ssName
                + "&dev=0&style=0";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    //腾讯导航
    private void tencentNavigation() {
        // Passes the raw stored latitude and longitude with coord_type=1 and type=bus. No package
        // is set, so whichever app handles the qqmap scheme receives it.
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/")
                            .append("routeplan?").append("type=bus")
                            .append("&to=").append(ssName)
                            .append("&tocoord=")
                                .append(latLng.latitude+","+latLng.longitude)
                            .append("&referer=无线城市")
                            .append("&policy=").append(0).append("&coord_type=").append(1);
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        mContext.startActivity(intent);
    }

    //动态添加标签
    private void addTextView(final FlowGroupView fgvFlowGP, List<ScenicSpotDetailBean.LevelAndTagBean> list) {
        // A null list adds nothing. Existing children of the group are never removed, so each call
        // appends to any chips already present.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            ScenicSpotDetailBean.LevelAndTagBean levelAndTagBean = list.get(i);
            TextView tv = new TextView(this);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);//4个参数按顺序分别是左上右下
            tv.setLayoutParams(layoutParams);
            // Highlighted tags get the first background with white text. All other tags get the
            // second background with text_color1.
            if (levelAndTagBean.isHighlight()) {
                tv.setBackgroundResource(R.drawable.shape_scenicspot_tag_bg1);
                tv.setTextColor(getResources().getColor(com.ralterix.lib.R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.shape_scenicspot_tag_bg2);
                tv.setTextColor(getResources().getColor(R.color.text_color1));
            }
            tv.setText(levelAndTagBean.getName());
            fgvFlowGP.addView(tv);
        }
    }

    //获取景区详情
    private void getScenicSpotDetail() {
        // Posts the token and spot id. On success, a null response, null data or a null parse
        // result ends quietly with the wait dialog hidden. On error the user sees a toast.
        new RequestWrapper("cultural/get_scenic_detail")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("scenicid", scenicId)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        hideWaitDialog();
                        if (response == null) return;
                        if (response.data == null) return;
                        // Stored in the field first so that getScenicAuth can use hjcScenicid,
                        // then handed to setDetail.
                        scenicSpotBean = new Gson().fromJson(response.getDataString(), ScenicSpotDetailBean.class);
                        if (scenicSpotBean == null) return;
                        setDetail(scenicSpotBean);
                    }

                    @Override
                    public void onError(String err) {
                        toast("景区详情获取失败，请稍后再试");
                        hideWaitDialog();
                    }
                }).post();
    }

    //是否开通认证(景区权限)
    private void getScenicAuth() {
        // Until the detail has loaded, tapping the identity button does nothing. Otherwise a wait
        // dialog covers the request.
        if (scenicSpotBean == null) return;
        showWaitDialog();
        new RequestWrapper("cultural/get_scenic_auth_info")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("scenicid", scenicId)
                .param("hjcScenicid", scenicSpotBean.getHjcScenicid())
                .param("userId", SharedPreferencesUtils.me().get("userid"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        hideWaitDialog();
                        if (response == null) return;
                        if (response.data == null) return;
                        // The data is parsed as a generic JSON object and its authUrl string is
                        // read. An empty URL ends here; otherwise the URL opens in WebViewActivity
                        // under the magazine_link and magazine_name keys.
                        JsonObject object = new Gson().fromJson(response.getDataString(), JsonObject.class);
                        String authUrl = object.get("authUrl").getAsString();
                        if(TextUtils.isEmpty(authUrl)) return;
                        Intent intent = new Intent(mContext,
                                WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("magazine_link",authUrl);
                        bundle.putString("magazine_name","认证信息");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(String err) {
                        toast("景区详情获取失败，请稍后再试");
                        hideWaitDialog();
                    }
                }).post();
    }

    private void setDetail(ScenicSpotDetailBean bean) {
        // The bean is kept for later clicks. Coordinates are parsed with Double.valueOf only when
        // both the lat and lng strings are non-empty; otherwise latLng keeps its earlier value.
        spotDetailBean = bean;
        if (!TextUtils.isEmpty(bean.getLat()) && !TextUtils.isEmpty(bean.getLng()))
            latLng = new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng()));
        ssName = bean.getName();
        //图片缩略图
        Glide.with(this).load(bean.getThumbnail())
                .apply(new RequestOptions().error(R.drawable.default_img))
                .into(ivScenicspotDetails);
        //景区名称
        tvScenicspotName.setText(bean.getName());
        //详情
        tvScenicspotIntroduce.setText(bean.getDescription());
        //地址
        tvScenicspotAddress.setText(bean.getAddress());
        //动态添加标签
        addTextView(fgvScenicspotTag, bean.getLevelAndTag());
        //景区攻略
        strategyAdapter.setBeans(bean.getGonglueList());
        //门票动态添加
        if (TextUtils.isEmpty(bean.getHjcScenicid())) {
            // With no hjcScenicid the whole ticket block is hidden, and the ticket list is not
            // passed to the adapter.
            llCarddata.setVisibility(View.GONE);
        } else {
            llCarddata.setVisibility(View.VISIBLE);
            ticketAdapter.setBeans(bean.getTicketList());
            // The notes and the remark are shown independently, and llRemakes becomes visible if
            // either one is non-empty. When both are empty, llRemakes keeps the visibility the
            // layout gave it. An empty or null ticket list hides llRemakes.
            if (bean.getTicketList() != null && bean.getTicketList().size() > 0) {
                //购票须知
                if (!TextUtils.isEmpty(bean.getTicketNotes())) {
                    llRemakes.setVisibility(View.VISIBLE);
                    tvTicketnotes.setText(bean.getTicketNotes());
                    viewTicketnotes.setVisibility(View.VISIBLE);
                    tvTitleTicketnotes.setVisibility(View.VISIBLE);
                    tvTicketnotes.setVisibility(View.VISIBLE);
                }
                //门票备注
                if (!TextUtils.isEmpty(bean.getTicketRemark())) {
                    llRemakes.setVisibility(View.VISIBLE);
                    tvTicketremark.setText(bean.getTicketRemark());
                    viewTicketremark.setVisibility(View.VISIBLE);
                    tvTicketremark.setVisibility(View.VISIBLE);
                }
            } else
                llRemakes.setVisibility(View.GONE);
        }
    }

    //获取旅游通卡状态
    private void getHJCCardStatus() {
        // Sends the token and user id, without a wait dialog.
        new RequestWrapper("cultural/get_user_hjccard_info")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("userId", SharedPreferencesUtils.me().get("userid"))
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response == null)
                            return;

                        TravelCardInfo info = response.getEntity(TravelCardInfo.class);
                        // Status 3 shows the activated style and the identity row. Statuses 1 and
                        // 4 show the price and enable paying. Any other value leaves the label,
                        // llIdentity and isToPay exactly as they were.
                        switch (Integer.parseInt(info.getHjcCardStatus())) {
                            case 3://已激活
                                tvScenicspotNowpay.setVisibility(View.GONE);
                                tvScenicspotState.setText("已激活");
                                tvScenicspotState.setBackground(getResources().getDrawable(R.drawable.shape_stroke_blue_radius_4));
                                // An opaque ARGB literal; the alpha byte is 0xFF.
                                tvScenicspotState.setTextColor(0xFF48C0F2);
                                llIdentity.setVisibility(View.VISIBLE);
                                isToPay = false;
                                break;
                            case 1:
                            case 4:
                                tvScenicspotNowpay.setVisibility(View.VISIBLE);
                                tvScenicspotState.setText("99元");
                                tvScenicspotState.setBackground(getResources().getDrawable(R.drawable.shape_bg_blue_radius_4));
                                isToPay = true;
                                break;
                        }
                    }

                    @Override
                    public void onError(String err) {
                        // Only a toast is shown; the card area keeps its current state.
                        AppContext.toast("获取旅游通卡状态失败");
                    }
                }).post();
    }

    //接收通知，重新获取旅游通卡状态
    @Subscribe
    public void onEvent(TravelCardStatusEvent event) {
        // Repeats the status request on every event, whatever the current authentication level.
        getHJCCardStatus();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The field is cleared only when it still points at this instance, so destroying an older
        // screen never wipes out a newer one.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
