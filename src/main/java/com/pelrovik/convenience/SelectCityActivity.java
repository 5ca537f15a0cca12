/*
 * Lets the user pick a city and hands the choice back to the launching activity as a result. On
 * creation it shows the city from the stored location, fills a three-column grid with hot cities
 * from the server, and gives one click listener to both the hot-city and search adapters. The
 * search icon or the keyboard's enter/search key posts a keyword query. A non-empty result hides
 * the hot-city section and shows the search list, and clearing the text shows the hot cities
 * again. Choosing a city returns it under "choosecity"; tapping the located city returns RESULT_OK
 * with no city extra.
 */
package com.pelrovik.convenience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovik.adapter.HotCityAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.vo.CityBean;
import com.pelrovik.wxsx.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_search_city)
    EditText editSearchCity;
    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;
    @BindView(R.id.rec_citys)
    RecyclerView recCitys;
    @BindView(R.id.ll_hot_city)
    LinearLayout llHotCity;
    @BindView(R.id.rec_search_citys)
    RecyclerView recSearchCitys;
    private HotCityAdapter hotCityAdapter;
    private HotCityAdapter searchCityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, and the bound view fields used by
        // initView must already be set when it runs.
        setContentView(R.layout.activity_selectcity);
        super.onCreate(savedInstanceState);

        // initData must run before initNet, because the hot-city request's callback writes into
        // hotCityAdapter, which initData creates.
        initView();
        initData();
        initNet();
    }

    private void initData() {
        // Expects the "location" preference to hold a JSON object; only its "city" entry is read
        // and shown as the located city.
        String sharedPString = SharedPreferencesUtils.me().get("location");
        Map<String, String> map = new Gson().fromJson(sharedPString, Map.class);
        String city = map.get("city");
        tvLocationCity.setText(city);

        // Both adapters start empty and are filled only by getCityList; they differ only in the
        // boolean flag, true for the hot grid and false for the search list.
        hotCityAdapter = new HotCityAdapter(new ArrayList<CityBean>(), this, true);
        searchCityAdapter = new HotCityAdapter(new ArrayList<CityBean>(), this, false);

        // Puts the chosen bean into the intent that started this activity and returns it with
        // RESULT_OK, so the caller reads it back under "choosecity".
        HotCityAdapter.OnItemClickListener onItemClickListener = new HotCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CityBean bean) {
                Intent intent = getIntent();
                intent.putExtra("choosecity", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        hotCityAdapter.setOnItemClickListener(onItemClickListener);
        searchCityAdapter.setOnItemClickListener(onItemClickListener);

        recCitys.setAdapter(hotCityAdapter);
        recSearchCitys.setAdapter(searchCityAdapter);
    }

    @Override
    public void initNet() {
        // The first load asks only for hot cities (isHot true) with no keyword.
        getCityList(true, null);
    }

    private void initView() {
        // Hot cities are laid out three per row, and search results in a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recCitys.setLayoutManager(layoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recSearchCitys.setLayoutManager(linearLayoutManager);
        //给editSearchCity绑定监听器，监听输入的内容
        editSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only the change to empty text is handled here; typing never starts a search, and
                // the old search results stay in their adapter until the next search replaces
                // them.
                String key = editSearchCity.getText().toString();
                //如果editSearchCity中没有内容，恢复成热门城市
                if (key.length() == 0) {
                    llHotCity.setVisibility(View.VISIBLE);
                    recSearchCitys.setVisibility(View.GONE);
                }
            }
        });

        //给editSearchCity绑定监听器，当点击搜索按钮时候搜索内容
        editSearchCity.setOnKeyListener(onKeyListener);
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down searches; returning true consumes every key event with these
            // codes.
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                // The keyboard is hidden before the request so the results list is not covered.
                InputMethodManager manager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                String key = editSearchCity.getText().toString();
                // Blank input sends no request, so the current view stays as it is.
                if (!TextUtils.isEmpty(key)) getCityList(false, key);

                return true;
            }
            // All other keys return false so the EditText still handles normal typing.
            return false;
        }
    };

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_location_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                String key = editSearchCity.getText().toString();
                if (!TextUtils.isEmpty(key)) getCityList(false, key);
                break;
            case R.id.tv_location_city:
                // Returns the launching intent unchanged, with no "choosecity" extra;
                // WeatherActivity treats that as a request for its own located city.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Uses the same endpoint for both modes. isHot true sends findType 1 and isHot 1; false sends
     * findType 2, an empty isHot and the keyword. The wait dialog is closed in both success and
     * error.
     */
    private void getCityList(final boolean isHot, String key) {
        showWaitDialog();
        new RequestWrapper("cs/get_city").param("token", SharedPreferencesUtils.me().get("token"))
                .param("findType", isHot ? 1 : 2)
                .param("isHot", isHot ? 1 : "")
                .param("keyword", key)
                .param("areaType", 2)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        hideWaitDialog();
                        if (commonResponse != null) {
                            // The response data string is parsed as a JSON array of CityBean.
                            List<CityBean> cityBeans = new Gson().fromJson(commonResponse.getDataString(), new TypeToken<List<CityBean>>() {
                            }.getType());
                            // A hot-city response replaces the whole grid contents.
                            if (isHot) {
                                hotCityAdapter.setBeans(cityBeans);
                            } else {
                                // An empty search result only shows a toast and leaves the hot
                                // section visible; the search list is shown only when results
                                // exist.
                                if (cityBeans.size() > 0) {
                                    searchCityAdapter.setBeans(cityBeans);
                                    llHotCity.setVisibility(View.GONE);
                                    recSearchCitys.setVisibility(View.VISIBLE);
                                } else
                                    toast("暂无搜索结果，请重新输入");
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        toast("获取城市列表失败，请检查网络");
                        hideWaitDialog();
                    }
                }).post();
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }
}
