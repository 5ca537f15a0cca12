/*
 * Builds the culture tab: a VR preview web view with a strip of VR picks, a magazine strip, an ad
 * banner, a grid of function icons and a travel-card panel. Each part is filled by its own POST
 * request, all started from onCreateView. The answers arrive asynchronously and write shared
 * fields (vrItem, entity, travelCardStatus, orderNo, the icon and magazine lists) that the click
 * handlers read later, so a tap before an answer sees the earlier value or null. The VR, icon,
 * banner and magazine callbacks drop answers that arrive after onDestroyView. From onCreateView to
 * onDestroyView the fragment is registered with EventBus; it reloads card status on
 * TravelCardStatusEvent and resets the card panel on LogoutEvent.
 */
package com.pelrovik.culture;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.alibaba.fastjson.JSONObject;
import com.pelrovik.AppContext;
import com.pelrovik.adapter.HorizontalScrollVRAdapter;
import com.pelrovik.base.BaseFragment;
import com.pelrovik.common.BaseApplication;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.ExpandableGridView;
import com.pelrovik.common.util.GlideApp;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.common.vo.MagazineInfo;
import com.pelrovik.convenience.GovernmentDataActivity;
import com.pelrovik.culture.history.HistoryActivity;
import com.pelrovik.culture.history.HistoryWebViewActivity;
import com.pelrovik.culture.magazine.HorizontalScrollViewAdapter;
import com.pelrovik.culture.magazine.MagazineListActivity;
import com.pelrovik.culture.magazine.MyHorizontalScrollView;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.culture.scenicspot.MyTravelCardBindActivity;
import com.pelrovik.culture.scenicspot.ScenicSpotDetailsActivity;
import com.pelrovik.culture.scenicspot.ScenicSpotListActivity;
import com.pelrovik.event.LogoutEvent;
import com.pelrovik.event.TravelCardStatusEvent;
import com.pelrovik.event.VRPanoramaUrlEvent;
import com.pelrovik.util.Utils;
import com.pelrovik.vo.TravelCardInfo;
import com.pelrovik.vo.VRItem;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own click listener for the more-magazine button, the travel card and the detail
 * view. It is also the BGABanner adapter and delegate, so banner pages are filled by
 * fillBannerItem and taps go to onBannerItemClick.
 */
public class CultureFragment extends BaseFragment implements View.OnClickListener, BGABanner.Adapter<ImageView, String>, BGABanner.Delegate<ImageView, String> {

    /**
     * Created in the VR callback from the fetched list, which already carries the extra "more"
     * entry at its end.
     */
    private HorizontalScrollVRAdapter vrAdapter;
    private HorizontalScrollViewVR horizontalScrollViewVR;
    private HorizontalScrollViewAdapter mAdapter;
    List<CultureIconInfo> cultureIconInfoList;
    List<CultureBannerInfo> cultureBannerInfoList;
    private List<MagazineInfo> magazineInfoList;
    private TextView btn_more;
    private MyHorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.culture_tv)
    TextView tx;
    private TextView mtcCardname;
    private TextView mtcPropaganda;
    private TextView mtcStatus;
    private TextView tvActivition;
    private TextView culTravelCard;
    /**
     * Latest card info from get_user_hjccard_info; null until the first successful answer, and
     * passed as an extra by the travel-card click.
     */
    private TravelCardInfo entity;
    /**
     * Copy of entity's card status taken when the answer arrives; onClick compares it with "2" to
     * choose the target screen.
     */
    private String travelCardStatus;
    /**
     * Filled only by getOrderNo, which runs only for card status "2"; forwarded to
     * MyTravelCardBindActivity.
     */
    private String orderNo;
    /**
     * Sent as the is_recommend parameter of the VR list request.
     */
    private final int ISRECOMMEND = 1;
    private LinearLayout cultureGalleryVR;
    private X5WebView webView;
    /**
     * VR item shown in the web view: the first item once the list arrives, then the last one
     * tapped. The culture_detail click takes its scenic id from here and does nothing while it is
     * null.
     */
    private VRItem vrItem;
    BGABanner cultureBanner;
    ExpandableGridView mGridView;
    private String cardStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration lets getTravelCardStatus and onEvent(LogoutEvent) receive posted events
        // while the view lives; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // With a null root the inflated root view keeps none of its layout_* attributes; the child
        // views keep theirs.
        View rootView = inflater.inflate(R.layout.activity_culture, null);

        webView = rootView.findViewById(R.id.culture_webview);
        webView.setOnClickListener(this);

        // The same view is fetched again in initView as mtcStatus; the card-status code updates it
        // through this field.
        tvActivition = rootView.findViewById(R.id.cl_mtc_status);

        int[] displaySize = BaseApplication.getDisplaySize();

        // The cast needs culture_webview's parent in the layout to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a first size value of 1080 gives
        // 232 * 1080 / 360 = 696.
        layoutParams.height = 232 * displaySize[0] / 360;
        webView.setLayoutParams(layoutParams);


        // initView must run before getHJCCardStatus, because that request's callback writes into
        // the views initView looks up.
        initView(rootView);
        initVrData(rootView);
        initMagazineHorizontalScrollView(rootView);
        initBanner(rootView);
        loadBannerData();
        getHJCCardStatus();
        initGridView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        //我的陕西旅游通卡
        mtcCardname = rootView.findViewById(R.id.cl_mtc_cardname);
        mtcPropaganda = rootView.findViewById(R.id.cl_mytravelcard_propaganda);
        mtcStatus = rootView.findViewById(R.id.cl_mtc_status);
        culTravelCard = rootView.findViewById(R.id.culture_travelcard);
        rootView.findViewById(R.id.culture_detail).setOnClickListener(this);
        culTravelCard.setOnClickListener(this);
    }

    //加载vr
    private void initVrData(View rootView) {
        //VR全景
        horizontalScrollViewVR = rootView.findViewById(R.id.culture_horizontalScrollView_vr);
        cultureGalleryVR = rootView.findViewById(R.id.culture_gallery_vr);

        new RequestWrapper("cultural/vr_list").
                param("token", SharedPreferencesUtils.me().get("token"))
                .param("is_recommend",ISRECOMMEND)
                .result(new RequestCallback(getActivity()){
                    @Override
                    public void onSuccess(CommonResponse res) {
                        // After onDestroyView the tab's view is gone and the answer is dropped.
                        if (getView() == null) return;
                        // VRItem entities parsed from the response; the list is extended in place
                        // below.
                        final List<VRItem> vrItems = res.getEntityList(VRItem.class);
                        // With an empty list the strip and web view stay blank and vrItem stays
                        // null.
                        if (vrItems.size()==0){
                            AppContext.toast("暂无数据");
                        }else {
                            //在数据集的尾部增加一项，便于点击跳转至列表
                            VRItem moreItem = new VRItem();
                            moreItem.setThumbnail("more");
                            vrItems.add(moreItem);

                            vrAdapter = new HorizontalScrollVRAdapter(getActivity(), vrItems);
                            // The first real item is shown and selected at once, so the detail
                            // button works before any tap.
                            vrItem = vrItems.get(0);
                            webView.loadUrl(vrItems.get(0).getLink());

                            horizontalScrollViewVR.setOnItemClickListener(new HorizontalScrollViewVR.OnItemClickListener() {
                                @Override
                                public void onClick(View view, int position) {

                                    // The last index is always the added "more" entry; with 3
                                    // fetched items the size is 4, so position 3 opens
                                    // VRListActivity.
                                    if (position == vrItems.size() -1){
                                        Intent mVRListActivity = new Intent(getActivity(), VRListActivity.class);
                                        startActivity(mVRListActivity);
                                    }else {
                                        // Marks the tapped cell with a light grey background
                                        // before its panorama is loaded.
                                        view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                                        vrItem = vrItems.get(position);
                                        String link = vrItem.getLink();

                                        //调用网页
                                        webView.loadUrl(link);

                                    }
                                }
                            });

                            // The click listener is set before the data is handed over.
                            horizontalScrollViewVR.initDatas(vrAdapter);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getActivity(), "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();

        // Any press on the preview opens the full panorama for the page the web view currently
        // shows.
        webView.setOnTouchEventCallback(new X5WebView.OnTouchEventCallback() {
            @Override
            public void onActionDown() {
                Log.e(TAG, "onActionDown");
                goVRPanoramaActivity();
            }

            @Override
            public void onActionMove() {
                Log.e(TAG, "onActionMove");
            }
        });

    }
    public void goVRPanoramaActivity(){
        // Posted sticky before the activity starts, so VRPanoramaActivity still receives the URL
        // when it registers later.
        EventBus.getDefault().postSticky(new VRPanoramaUrlEvent(webView.getUrl()));
        startActivity(new Intent(getContext(),VRPanoramaActivity.class));
    }

    private void initGridView(View rootView) {
        mGridView = rootView.findViewById(R.id.culture_grid_btns);

        mGridView.setHorizontalSpacing(2);
        mGridView.setVerticalSpacing(2);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The icon list is null until initIconData's answer arrives, so taps before then
                // do nothing.
                if (null !=cultureIconInfoList && cultureIconInfoList.size()>0) {
                    // The grid adapter is built from this list in the same order, so the grid
                    // position indexes the list directly.
                    CultureIconInfo cultureIconInfo = cultureIconInfoList.get(position);
                    int powerLevel = cultureIconInfo.getPowerLevel();
                    // Icons whose access level fails Utils.couldJump lead to goPowerLevel with the
                    // user's current level instead of their target.
                    if(Utils.couldJump(powerLevel)){
                        if(cultureIconInfo != null){
                            int convenientType = cultureIconInfo.getConvenientType();
                            // Type 220 opens HistoryActivity, type 0 opens HistoryWebViewActivity
                            // on the icon's URL, and type 5 opens GovernmentDataActivity with
                            // refGcrId; any other type does nothing.
                            switch (convenientType){
                                case 220://文旅图说
                                    //添加跳转
                                    Intent mHistoryActivity = new Intent(getActivity(), HistoryActivity.class);
                                    startActivity(mHistoryActivity);
                                    break;
                                case 0:
                                    // An empty or null URL makes type 0 a no-op.
                                    if(!TextUtils.isEmpty(cultureIconInfo.getConvenientUrl())){
                                        Intent mHistoryWebViewActivity = new Intent(getActivity(), HistoryWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("dianshang_link", cultureIconInfo.getConvenientUrl());
                                        mHistoryWebViewActivity.putExtras(bundle);
                                        startActivity(mHistoryWebViewActivity);
                                    }
                                    break;
                                case 5:
                                    Intent mintent = new Intent(getActivity(), GovernmentDataActivity.class);
                                    mintent.putExtra("refgcrid_key", cultureIconInfo.getRefGcrId());
                                    startActivity(mintent);
                                    break;
                            }
                        }
                    }else {
                        goPowerLevel(Utils.getAuthenticationLevel());
                    }
                }

            }
        });

        // Called last, so the click listener is in place before the adapter exists.
        initIconData();
    }

    private void initIconData() {
        new RequestWrapper("cs/get_bottom_icon").
                param("token", SharedPreferencesUtils.me().get("token"))
                .param("type",3)
                .result(new RequestCallback(getActivity()) {
                    @Override
                    public void onSuccess(CommonResponse res) {
                        // Also skips the answer once the view is gone; an empty list leaves the
                        // grid without an adapter.
                        if(null != res && getView() != null){
                            cultureIconInfoList = res.getEntityList(CultureIconInfo.class);
                            if(null != cultureIconInfoList && cultureIconInfoList.size()>0) {
                                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

                                for(int i=0; i<cultureIconInfoList.size();i++){
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    // One map per icon holding only its square icon URL under
                                    // "rightImg", which the adapter maps onto culture_btns_img.
                                    map.put("rightImg", cultureIconInfoList.get(i).getSquareIconUrl());
                                    data.add(map);
                                }

                                SimpleAdapter simpleAdapter = new SimpleAdapter( getActivity(), data, R.layout.gridview_btns_item,
                                        new String[] {"rightImg"}, new int[] {R.id.culture_btns_img});
//绑定数据适配器，用于显示图片
                                simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                                    @Override
                                    public boolean setViewValue(View view, Object data,
                                                                String textRepresentation) {
                                        if (view instanceof ImageView) {
                                            ImageView iv = (ImageView) view;
                                            GlideApp.with( getActivity())
                                                    .load(data.toString())
                                                    .centerCrop()
                                                    .placeholder(R.drawable.default_placeholder)
                                                    .into(iv);
                                            // Returning true tells SimpleAdapter the view is
                                            // already bound; returning false for other views
                                            // leaves them to its default binding.
                                            return true;
                                        } else
                                            return false;
                                    }
                                });

                                mGridView.setAdapter(simpleAdapter);
                            }


                        }

                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getActivity(), "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();
    }

    private void initBanner(View rootView) {
        cultureBanner = rootView.findViewById(R.id.culture_banner);

        int[] displaySize = BaseApplication.getDisplaySize();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cultureBanner.getLayoutParams();
        // Same scaling as the web view: 97 * 1080 / 375 = 104760 / 375, truncated to 279.
        layoutParams.height = 97 * displaySize[0] / 375;
        cultureBanner.setLayoutParams(layoutParams);

        // Adapter and delegate must be set before setData so every page is filled through
        // fillBannerItem.
        cultureBanner.setAdapter(this);

        cultureBanner.setDelegate(this);

    }

    /**
     * model is the image URL from bannerImages; the placeholder also shows when loading fails, and
     * dontAnimate avoids a fade as pages slide.
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        //支持用arrary的数据替换为Model，利用泛型定义(上面的ImageView和String泛型参数)

        GlideApp.with(this)
                .load(model)
                .apply(new RequestOptions().placeholder(R.drawable.default_placeholder).error(R.drawable.default_placeholder)
                        .dontAnimate().centerCrop())
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // position is zero-based, so the first page shows as 1.
        Toast.makeText(getActivity(), "点击了第" + (position + 1) + "页", Toast.LENGTH_SHORT).show();
    }

    private void loadBannerData() {
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        new RequestWrapper("cs/get_ad_banner").
                param("token", SharedPreferencesUtils.me().get("token"))
                .param("adType",2)
                .result(new RequestCallback(getActivity()) {
                    @Override
                    public void onSuccess(CommonResponse res) {

                        // An empty or missing list leaves the banner as it was.
                        if(null!= res && getView() != null){
                            cultureBannerInfoList = res.getEntityList(CultureBannerInfo.class);
                            if(null != cultureBannerInfoList && cultureBannerInfoList.size()>0){
                                List<String> bannerImages = new ArrayList<String>();
                                List<String> bannerTitle = new ArrayList<String>();
                                // Image and title lists are filled in the same order, so index i
                                // pairs a picture with its caption.
                                for(int i=0; i<cultureBannerInfoList.size();i++){
                                    bannerImages.add(cultureBannerInfoList.get(i).getThumbnail());
                                    bannerTitle.add(cultureBannerInfoList.get(i).getTitle());
                                }

                                cultureBanner.setData(bannerImages, bannerTitle);
                            }
                        }


                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getActivity(), "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();
    }

    private void initMagazineHorizontalScrollView(View rootView) {
        btn_more = rootView.findViewById(R.id.btn_more_magazine);
        btn_more.setOnClickListener(this);

        mHorizontalScrollView = rootView.findViewById(R.id.id_horizontalScrollView_magazine);

        new RequestWrapper("cultural/travel_magazine_list").
                param("token", SharedPreferencesUtils.me().get("token"))
                .param("is_head_show",1)
                .result(new RequestCallback(getActivity()){
                    @Override
                    public void onSuccess(CommonResponse res) {
                        // An empty list still installs an adapter, producing an empty strip.
                        if (res != null && getView() != null) {
                            magazineInfoList = res.getEntityList(MagazineInfo.class);
                            if(magazineInfoList != null){
                                // Longer lists keep only their first six entries; 9 magazines
                                // become 6, and a list of 6 is unchanged.
                                if(magazineInfoList.size()>5){
                                    magazineInfoList = magazineInfoList.subList(0,6);
                                }
                                mAdapter = new HorizontalScrollViewAdapter(getActivity(), magazineInfoList);
                                mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {
                                        // Reads the field at tap time, which holds the trimmed
                                        // list, so positions stay within range.
                                        MagazineInfo magazineInfo = magazineInfoList.get(position);
                                        String link = magazineInfo.getLink();
                                        String magazineName = magazineInfo.getName();

                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        // WebViewActivity receives the link and the name under
                                        // these two keys.
                                        bundle.putString("magazine_link", link);
                                        bundle.putString("magazine_name", magazineName);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                mHorizontalScrollView.initDatas(mAdapter);
                            }
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getActivity(), "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();


    }



    private void getHJCCardStatus(){
        new RequestWrapper("cultural/get_user_hjccard_info").
                param("token", SharedPreferencesUtils.me().get("token"))
                .param("userId",SharedPreferencesUtils.me().get("userid"))
                .result(new RequestCallback(getActivity()){
                    @Override
                    public void onSuccess(CommonResponse res) {
                        // Runs on first load and again on each TravelCardStatusEvent with status
                        // true, overwriting entity and the panel each time.
                        if (res != null){
                            entity = res.getEntity(TravelCardInfo.class);
                            travelCardStatus = entity.getHjcCardStatus();
                            mtcCardname.setText(entity.getCardName());
                            // Status "3" shows the activated badge with the holder's name and end
                            // time; any other status shows the inactive badge and the card's
                            // slogan.
                            if(entity.getHjcCardStatus().equals("3")) {
                                tvActivition.setBackground(getResources().getDrawable(R.drawable.culturel_tx_activated));
                                tvActivition.setText("已激活");
                                // The gap between name and end time is made of full-width spaces.
                                String s = entity.getRealName() + "　　　　　" + entity.getEndTime();
                                mtcPropaganda.setText(s);
                            } else {
                                tvActivition.setBackground(getResources().getDrawable(R.drawable.culturel_tx_activation));
                                tvActivition.setText("未激活");
                                mtcPropaganda.setText(entity.getPropaganda());
                            }
                            // Status "2" also fetches the order number that the travel-card click
                            // needs.
                            if(entity.getHjcCardStatus().equals("2")) {
                                getOrderNo();
                            }
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        AppContext.toast("获取旅游通卡状态失败");
                    }
                }).post();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments are set they must contain "name", or toString on the null value
            // throws NullPointerException.
            String tabName = bundle.get("name").toString();
            tx.setText(tabName);
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView, so each created view registers and
        // unregisters once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more_magazine:
                Intent intent = new Intent(getActivity(), MagazineListActivity.class);
                startActivity(intent);
                break;
            case R.id.culture_travelcard:
                Intent i;
                // Without card info, or with any status other than "2", the tap opens the scenic
                // spot list; status "2" opens the bind screen.
                if(entity == null || !travelCardStatus.equals("2")) {
                    i = new Intent(getActivity(), ScenicSpotListActivity.class);
                } else {
                    i = new Intent(getActivity(), MyTravelCardBindActivity.class);
                    // orderNo is still null if getOrderNo has not answered yet.
                    i.putExtra("orderNo",orderNo);
                }
                i.putExtra("TravelCardInfo", entity);
                startActivity(i);
                break;
            case R.id.culture_detail:
                // vrItem is null until the VR list arrives with at least one item.
                if (vrItem == null){
                    return;
                }
                Intent scenicSpotDetailsIntent = new Intent(mContext, ScenicSpotDetailsActivity.class);
                scenicSpotDetailsIntent.putExtra(ScenicSpotDetailsActivity.SCENICID_KEY,vrItem.getRef_scenic_id());
                startActivity(scenicSpotDetailsIntent);
                break;
            default:
                break;
        }
    }

    private void getOrderNo(){
        new RequestWrapper("user/get_user_s2Auth_info").
                param("token", SharedPreferencesUtils.me().get("token")).
                param("userId", SharedPreferencesUtils.me().get("userid")).
                param("isRefOrder", true)
                .result(new RequestCallback(getActivity()){
                    @Override
                    public void onSuccess(CommonResponse res) {
                        if (res != null){
                            // The data string is parsed as a JSON object; fastjson's getString
                            // returns null when "orderNo" is missing.
                            JSONObject jsonObj = JSONObject.parseObject(res.getDataString());
                            orderNo = jsonObj.getString("orderNo");
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getActivity(), "获取网络数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }).post();
    }

    @Subscribe
    public void getTravelCardStatus(TravelCardStatusEvent travelCardStatusEvent) {

        // Only a true status triggers a reload; false is ignored.
        if(travelCardStatusEvent.getStatus()){
            getHJCCardStatus();
        }
    }
    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        // Logout returns the panel to the inactive badge with the default card name and slogan.
        tvActivition.setBackground(getResources().getDrawable(R.drawable.culturel_tx_activation));
        tvActivition.setText("未激活");
        mtcCardname.setText("我的陕西旅游通卡");
        mtcPropaganda.setText("畅游全国3000景区，一人免票全家打折");
        // With earlier card info, its status becomes "1" and its own slogan replaces the default.
        if (entity != null) {
            entity.setHjcCardStatus("1");
            mtcPropaganda.setText(entity.getPropaganda());
        }
    }


}
