/*
 * Builds the convenience tab: a header image sized from the display, a weather strip, a
 * four-column grid of shortcuts, a vertical list of modules with banners, and a welfare marquee.
 * onCreateView binds the views and sizes the header. initData then wires both adapters and fires
 * five independent requests, whose callbacks fill those views in whatever order they return. Taps
 * on shortcuts, modules, banners and marquee items lead either to goToWebView, which appends the
 * stored token to the app's own URLs, or to a native screen, mostly through goToActivity, which
 * maps a numeric type to a screen. The shortcuts field is filled by getShortcut and read by the
 * grid's more() action.
 */
package com.pelrovik.convenience;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrovik.AppContext;
import com.pelrovik.adapter.ConvenienceModularAdapter;
import com.pelrovik.adapter.ConvenienceShortcutAdapter;
import com.pelrovik.base.BaseFragment;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.BaseApplication;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.util.Utils;
import com.pelrovik.view.MarqueeView;
import com.pelrovik.vo.ConenienceBean;
import com.pelrovik.vo.ConvenienceShortcutBean;
import com.pelrovik.vo.WeatherIndexBean;
import com.pelrovik.vo.WelfareDataBean;
import com.pelrovik.welfare.FlDetailActivity;
import com.pelrovik.wxsx.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ConvenienceFragment extends BaseFragment {

    @BindView(R.id.iv_convenicence)
    ImageView ivConvenicence;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_limitrow)
    TextView tvLimitrow;
    @BindView(R.id.ll_weather)
    LinearLayout llWeather;
    @BindView(R.id.rec_shortcut_function)
    RecyclerView recShortcutFunction;
    @BindView(R.id.iv_advertis)
    ImageView ivAdvertis;
    @BindView(R.id.ll_advertis)
    LinearLayout llAdvertis;
    @BindView(R.id.rec_modular)
    RecyclerView recModular;
    @BindView(R.id.mqv_welfare)
    MarqueeView mqvWelfare;
    /**
     * Both adapters start empty and are filled in place by the request callbacks; onResume and
     * onPause drive the module adapter's banner rotation.
     */
    private ConvenienceShortcutAdapter shortcutAdapter;
    private ConvenienceModularAdapter modularAdapter;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which nulls every
     * bound view field, so callbacks that arrive later have to check those fields.
     */
    private Unbinder bind;
    /**
     * City name read from the stored location in initData and sent as the cityname parameter of
     * the weather request.
     */
    private String locationcity;
    /**
     * Stays null until getShortcut stores a parsed list; more() ignores taps while it is null.
     */
    private List<ConvenienceShortcutBean> shortcuts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_convenience, null);
        // Binding has to come before initView and initData, because both read the bound view
        // fields.
        bind = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        int[] displaySize = BaseApplication.getDisplaySize();
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) ivConvenicence.getLayoutParams();
        // The header keeps a 375:206 ratio to the first value of getDisplaySize, and multiplying
        // before dividing keeps integer precision, e.g. 1080 gives 1080*206/375 = 222480/375 =
        // 593.
        layoutParams.height=(displaySize[0]*206/375);
        ivConvenicence.setLayoutParams(layoutParams);
    }

    private void initData() {
        // Expects the preference to hold a JSON object with a string city entry; Gson yields a raw
        // Map here, so the value is cast to String.
        String location = SharedPreferencesUtils.me().get("location");
        Map map = new Gson().fromJson(location, Map.class);
        locationcity = (String) map.get("city");
        modularAdapter = new ConvenienceModularAdapter(new ArrayList(), null, mContext);
        // Overriding the default params makes item views that arrive without layout params span
        // the full list width and wrap their height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        recModular.setLayoutManager(linearLayoutManager);
        recModular.setAdapter(modularAdapter);
        modularAdapter.setOnItemClickListener(new ConvenienceModularAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ConvenienceShortcutBean convenienceShortcutBean) {
                // When Utils.couldJump accepts the item's power level, type 0 opens its URL as a
                // web page, but only if that URL is non-empty, and any other type goes to
                // goToActivity; when it rejects the level, the user's authentication level is
                // handed to goPowerLevel instead.
                if (Utils.couldJump(convenienceShortcutBean.getPowerLevel())) {
                    if (convenienceShortcutBean.getConvenientType() == 0) {//网页
                        if (!TextUtils.isEmpty(convenienceShortcutBean.getConvenientUrl())) {
                            goToWebView(convenienceShortcutBean.getConvenientUrl(), convenienceShortcutBean.getPictureName());
                        }
                    } else {//原生
                        goToActivity(convenienceShortcutBean.getConvenientType(), convenienceShortcutBean.getRefGcrId());
                    }
                } else {
                    goPowerLevel(Utils.getAuthenticationLevel());
                }
            }

            @Override
            public void onItemBannerClick(ConenienceBean.BannerListBean item) {
                // Banner taps act only for refType "1" with a non-empty reference, which opens
                // with an empty title; any other refType, or a missing one, is ignored.
                if (!TextUtils.isEmpty(item.getRefType())) {
                    if (item.getRefType().equals("1")) {//网页
                        if (!TextUtils.isEmpty(item.getReference())) {
                            goToWebView(item.getReference(), "");
                        }
                    }
                }
            }
        });
        shortcutAdapter = new ConvenienceShortcutAdapter(new ArrayList<ConvenienceShortcutBean>(), mContext);
        // Four columns, so e.g. eight shortcuts fill two rows.
        recShortcutFunction.setLayoutManager(new GridLayoutManager(mContext, 4));
        recShortcutFunction.setAdapter(shortcutAdapter);
        shortcutAdapter.setOnItemClickListener(new ConvenienceShortcutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ConvenienceShortcutBean convenienceShortcutBean) {
                // Shortcut taps use the same power-level check and web or native routing as module
                // items.
                if (Utils.couldJump(convenienceShortcutBean.getPowerLevel())) {
                    if (convenienceShortcutBean.getConvenientType() == 0) {//网页
                        if (!TextUtils.isEmpty(convenienceShortcutBean.getConvenientUrl())) {
                            goToWebView(convenienceShortcutBean.getConvenientUrl(), convenienceShortcutBean.getPictureName());
                        }
                    } else {//原生
                        goToActivity(convenienceShortcutBean.getConvenientType(), convenienceShortcutBean.getRefGcrId());
                    }
                } else {
                    goPowerLevel(Utils.getAuthenticationLevel());
                }
            }

            @Override
            public void more() {
                // The list travels to AllShortcutActivity as JSON text under its key rather than
                // as objects, so it is re-serialized on every tap.
                if (shortcuts != null) {
                    Intent intent = new Intent(mContext, AllShortcutActivity.class);
                    String json = new Gson().toJson(shortcuts);
                    intent.putExtra(AllShortcutActivity.LIST_SHORTCUTS_KEY, json);
                    startActivity(intent);
                }
            }
        });
        // All five requests start at once with no ordering between them; each callback updates
        // only its own views or fields.
        getWeather();
        getmodular();
        getMainBanner();
        getWelfareData();
        getShortcut();
    }

    /**
     * Only links that start with AppConfig.BASE_URL get the stored token added, joined with '&'
     * when a '?' appears after the first character and with '?' otherwise, e.g.
     * BASE_URL+"page?id=3" becomes BASE_URL+"page?id=3&token=" plus the token. Other or empty
     * links pass through unchanged, and the result goes to WebViewActivity under the magazine_link
     * and magazine_name keys.
     */
    private void goToWebView(String link, String title) {
        String url = link;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(AppConfig.BASE_URL)) {
                if (url.indexOf("?") > 0) {
                    url += "&token=" + SharedPreferencesUtils.me().get("token");
                } else {
                    url += "?token=" + SharedPreferencesUtils.me().get("token");
                }
            }
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("magazine_link", url);
        bundle.putString("magazine_name", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Maps a numeric type to a native screen: 200, 201 and 206 open query activities with no
     * extras, 5 opens GovernmentDataActivity with refGcrId under REFGCRID_KEY, and any other value
     * does nothing.
     */
    private void goToActivity(int convenientType, String refGcrId) {
        switch (convenientType) {
            case 200:
                startActivity(new Intent(mContext, QueryAccumulationFundActivity.class));
                break;
            case 201:
                startActivity(new Intent(mContext, QueryPeccancyActivity.class));
                break;
            case 206:
                startActivity(new Intent(mContext, QuerySocialSecurityActivity.class));
                break;
            case 5:
                Intent intent = new Intent(mContext, GovernmentDataActivity.class);
                intent.putExtra(GovernmentDataActivity.REFGCRID_KEY, refGcrId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the two click listeners, which is why the
        // network callbacks test those fields before touching them.
        bind.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始布局中轮播
        if (modularAdapter != null) {
            modularAdapter.startBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner rotation runs only between onResume and onPause; the null checks guard against
        // the adapter not existing yet.
        if (modularAdapter != null) {
            modularAdapter.pauseBanner();
        }
    }

    @OnClick({R.id.ll_weather, R.id.iv_convenicence})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_weather:
                startActivity(new Intent(getActivity(), WeatherActivity.class));
                break;
        }
    }

    /**
     * 获取天气数据
     */
    private void getWeather() {
        // Sends the token and the city from initData. On success the temperature line is built as
        // low~high° followed by the weather text, e.g. 3, 12 and Sunny give "3~12°  Sunny", and
        // the second line shows the level field.
        new RequestWrapper("cs/get_weather_index")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("cityname", locationcity)
                .result(new RequestCallback(getActivity()) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // After onDestroyView the views are unbound (null) and the answer is dropped.
                        if (response != null && tvTemperature != null) {
                            WeatherIndexBean entity = new Gson().fromJson(response.getDataString(), WeatherIndexBean.class);
                            if (entity != null) {
                                tvTemperature.setText(entity.getTemplow() + "~" + entity.getTemphigh() + "°  " + entity.getWeather());
                                tvLimitrow.setText(entity.getLevel());
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        AppContext.toast("获取网络数据失败，请检查网络");
                    }
                }).post();
    }

    /**
     * 获取快捷方式数据
     */
    private void getShortcut() {
        // Requests the icon list with type 2. The parsed result always overwrites shortcuts, so a
        // body that parses to null also makes more() a no-op; only a non-null list replaces the
        // grid's items, otherwise a toast is shown.
        new RequestWrapper("cs/get_bottom_icon")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("type", 2)
                .result(new RequestCallback(getActivity()) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            shortcuts = new Gson().fromJson(response.getDataString(), new TypeToken<List<ConvenienceShortcutBean>>() {
                            }.getType());
                            if (shortcuts != null) {
                                shortcutAdapter.setShortcuts(shortcuts);
                            } else {
                                AppContext.toast("获取数据失败，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        AppContext.toast("获取网络数据失败，请检查网络");
                    }
                }).post();
    }

    private void getmodular() {
        // The module list is applied only with more than two entries, e.g. three or more; null,
        // empty, one or two entries show a toast and keep the current modules.
        new RequestWrapper("cs/convenient_life_home_page")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .result(new RequestCallback(getActivity()) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            List<ConenienceBean> conenienceBeanList = new Gson().fromJson(response.getDataString(), new TypeToken<List<ConenienceBean>>() {
                            }.getType());
                            if (conenienceBeanList != null && conenienceBeanList.size() > 2) {
                                modularAdapter.setModulars(conenienceBeanList);
                            } else {
                                AppContext.toast("获取数据失败，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        AppContext.toast("获取网络数据失败，请检查网络");
                    }
                }).post();

    }

    /***
     * 获取服务banner
     */
    private void getMainBanner() {
        // Sends the token, the device code and the current time in milliseconds since the epoch.
        new RequestWrapper("cs/get_convenient_life_banner")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("devicecode", getDeviceCode())
                .param("time", Calendar.getInstance().getTimeInMillis())
                .result(new RequestCallback(getActivity()) {
                    @Override
                    public void onSuccess(CommonResponse response) {
                    }

                    @Override
                    public void onError(String message) {
                        AppContext.toast("获取网络数据失败，请检查网络");
                    }
                }).post();

    }

    /**
     * 获取活动滚动栏数据
     */
    private void getWelfareData() {
        // Asks for the first five welfare items, start 0 and offset 5, to feed the marquee.
        new RequestWrapper("news/get_welfare_content_list")
                .param("token", SharedPreferencesUtils.me().get("token"))
                .param("start", 0)
                .param("offset", 5)
                .result(new RequestCallback() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        hideWaitDialog();// 隐藏等待对话框
                        // With no data the marquee keeps whatever it showed before; after
                        // onDestroyView it is unbound (null) and the answer is dropped.
                        if (response == null || response.data == null || mqvWelfare == null) {
                            return;
                        }
                        final List<WelfareDataBean> welfareDataBeans = new Gson().fromJson(response.getDataString(),
                                new TypeToken<List<WelfareDataBean>>() {
                                }.getType());
                        if (welfareDataBeans != null && welfareDataBeans.size() > 0) {
                            // The marquee lists names in the same order as welfareDataBeans, so a
                            // tapped position indexes straight back into that list, which is
                            // captured final for the listener.
                            List<String> infoList = new ArrayList<>();
                            for (int i = 0; i < welfareDataBeans.size(); i++) {
                                infoList.add(welfareDataBeans.get(i).getName());
                            }
                            mqvWelfare.startWithList(infoList);
                            mqvWelfare.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, TextView textView) {
                                    WelfareDataBean welfareDataBean = welfareDataBeans.get(position);
                                    // Items whose is_jump flag is set open their getDianshang link
                                    // through goToWebView under the 实惠福利 title; the rest open
                                    // FlDetailActivity with the item's id.
                                    if (welfareDataBean.isIs_jump()) {//外链
                                        goToWebView(welfareDataBean.getDianshang(), "实惠福利");
                                    } else {//内链
                                        Intent intent = new Intent(getContext(), FlDetailActivity.class);
                                        intent.putExtra(FlDetailActivity.WELFARE_ID, welfareDataBean.getId());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String message) {
                        AppContext.toast("获取网络数据失败，请检查网络");
                        hideWaitDialog();// 隐藏等待对话框
                    }
                }).post();
    }
}
