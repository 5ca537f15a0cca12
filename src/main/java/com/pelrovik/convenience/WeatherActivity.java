/*
 * Shows the weather for a city. On creation it reads the located city from the stored "location"
 * JSON, picks day or night backgrounds from the current hour, and requests weather for that city.
 * The response fills the current conditions, an hourly strip, a horizontal forecast list given the
 * overall high and low, and a list of life tips. The city icon, address and title open
 * SelectCityActivity for a result; the returned city is then fetched, or the located city again
 * when none is returned.
 */
package com.pelrovik.convenience;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrovik.adapter.FuturedayWeatherAdapter;
import com.pelrovik.adapter.LifetipsWeatherAdapter;
import com.pelrovik.adapter.TodayWeatherAdapter;
import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.network.CommonResponse;
import com.pelrovik.common.network.RequestCallback;
import com.pelrovik.common.network.RequestWrapper;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.util.TimeUtils;
import com.pelrovik.vo.CityBean;
import com.pelrovik.vo.WeatherBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class WeatherActivity extends BaseActivity {

    @BindView(R.id.tv_data_02)
    TextView tvData02;
    @BindView(R.id.tv_data_04)
    TextView tvData04;
    @BindView(R.id.tv_data_06)
    TextView tvData06;
    @BindView(R.id.iv_now_weather)
    ImageView ivNowWeather;
    @BindView(R.id.tv_now_weather)
    TextView tvNowWeather;
    @BindView(R.id.tv_now_airquality)
    TextView tvNowAirquality;
    @BindView(R.id.rec_today)
    RecyclerView recToday;
    @BindView(R.id.rec_future15days)
    RecyclerView recFuture15days;
    @BindView(R.id.rec_lifetips)
    RecyclerView recLifetips;
    @BindView(R.id.tv_now_airgrade)
    TextView tvNowAirgrade;
    @BindView(R.id.tv_now_temperature)
    TextView tvNowTemperature;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_select_city)
    ImageView ivSelectCity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_data_01)
    LinearLayout llData01;
    @BindView(R.id.ll_data_07)
    LinearLayout llData07;
    /**
     * A final int with a literal initializer is a compile-time constant, which lets
     * onActivityResult use it as a switch case label.
     */
    private final int requestCode_SelectCity = 1001;
    private String locationcity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather);
        // Views are bound before initView, which sets layout managers on the bound RecyclerViews.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // initData must run before initNet, because initNet requests weather for the locationcity
        // that initData sets.
        initView();
        initData();
        initNet();

    }

    @Override
    public void initNet() {
        getWeather(locationcity);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recToday.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        recFuture15days.setLayoutManager(linearLayoutManager2);

        recLifetips.setLayoutManager(new LinearLayoutManager(this));

        // The two-digit hour decides the theme, and 6 through 18 inclusive counts as day. For
        // example, 18:40 gives 18, which is day, while 19 or 05 is night.
        int time = Integer.parseInt(TimeUtils.getNowDate("HH"));
        if (time >= 6 && time <= 18) {
            Drawable bg_01 = getResources().getDrawable(R.drawable.bg_weather_day_01);
            llData01.setBackground(bg_01);
            Drawable bg_07 = getResources().getDrawable(R.drawable.weather_day_bg);
            llData07.setBackground(bg_07);
        } else {
            Drawable bg_01 = getResources().getDrawable(R.drawable.bg_weather_night_01);
            llData01.setBackground(bg_01);
            Drawable bg_07 = getResources().getDrawable(R.drawable.weather_night_bg);
            llData07.setBackground(bg_07);
        }
    }

    private void initData() {
        String sharedPString = SharedPreferencesUtils.me().get("location");
        Map<String, String> map = new Gson().fromJson(sharedPString, Map.class);
        // Kept as a fallback city for when the city picker returns without a choice.
        locationcity = map.get("city");
    }

    @OnClick({R.id.iv_back, R.id.iv_select_city, R.id.tv_address, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // All three views lead to the same city picker.
            case R.id.iv_select_city:
            case R.id.tv_address:
            case R.id.tv_title:
                goSelectCityActivity();
                break;
        }
    }

    private void goSelectCityActivity() {
        Intent intent = new Intent(this, SelectCityActivity.class);
        startActivityForResult(intent, requestCode_SelectCity);
    }


    private void getWeather(String cityName) {
        showWaitDialog();
        new RequestWrapper("cs/get_weather_detail").param("token", SharedPreferencesUtils.me().get("token"))
                .param("cityname", cityName)
                .result(new RequestCallback(this) {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        hideWaitDialog();
                        if (commonResponse != null) {
                            String result = commonResponse.getDataString();
                            // The data string is parsed into a WeatherBean, and all of it is
                            // rendered in one pass.
                            WeatherBean weatherBean = new Gson().fromJson(result, WeatherBean.class);
                            setWeatherBean(weatherBean);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        toast("获取天气消息失败，请检查网络");
                        hideWaitDialog();
                    }
                }).post();
    }

    private void setWeatherBean(WeatherBean weatherBean) {
        tvTitle.setText(weatherBean.getCityname());//城市名

        tvNowTemperature.setText(weatherBean.getActual().getTemp());//当前温度
        Glide.with(this).load(weatherBean.getActual().getWeatherImgUrl()).into(ivNowWeather);//天气图片
        tvNowWeather.setText(weatherBean.getActual().getWeather());//天气
        tvNowAirquality.setText(weatherBean.getActual().getQuality());//空气质量
        // The AQI value is converted to an int here, before it picks the color of the air-grade
        // badge.
        setBackground(Integer.valueOf(weatherBean.getActual().getAqi()));//设置空气质量图标的背景颜色

        TodayWeatherAdapter todayWeatherAdapter = new TodayWeatherAdapter(this, weatherBean.getHours());
        recToday.setAdapter(todayWeatherAdapter);//逐小时天气

        // Finds the highest high and the lowest low across all forecast days. The first day seeds
        // both values, so the starting 0 is never taken as a real bound. For example, highs 20,
        // 25, 22 and lows 10, 8, 12 give max 25 and min 8. An empty forecast leaves both at 0.
        int maxTemperature = 0;//最高温度
        int minTemperature = 0;//最低温度
        List<WeatherBean.ForecastBean> forecast = weatherBean.getForecast();
        for (int i = 0; i < forecast.size(); i++) {
            WeatherBean.ForecastBean bean = forecast.get(i);
            if (i == 0) {
                maxTemperature = bean.getTemphigh();
                minTemperature = bean.getTemplow();
            } else {
                if (maxTemperature <= bean.getTemphigh()) maxTemperature = bean.getTemphigh();
                if (minTemperature >= bean.getTemplow()) minTemperature = bean.getTemplow();
            }
        }
        // The overall range is passed to the adapter together with the forecast list.
        FuturedayWeatherAdapter futuredayWeatherAdapter = new FuturedayWeatherAdapter(this, weatherBean.getForecast(), maxTemperature, minTemperature);
        recFuture15days.setAdapter(futuredayWeatherAdapter);//未来天气

        LifetipsWeatherAdapter lifetipsWeatherAdapter = new LifetipsWeatherAdapter(this, weatherBean.getLifeTips());
        recLifetips.setAdapter(lifetipsWeatherAdapter);//生活信息
    }

    /**
     * Colors the badge by AQI band: 1–50, 51–100, 101–150, 151–200, 201–300, and above 300. For
     * example, 120 falls in the third band. Zero or a negative value falls to the last else, which
     * reuses the first band's color.
     */
    private void setBackground(int aqi) {
        // The cast requires the badge's background in the layout to be a GradientDrawable. That
        // drawable is recolored in place and then set back on the view.
        GradientDrawable myGrad = (GradientDrawable) tvNowAirgrade.getBackground();
        if (aqi > 0 && aqi <= 50) {
            myGrad.setColor(Color.parseColor("#80F84C"));
        } else if (aqi >= 51 && aqi <= 100) {
            myGrad.setColor(Color.parseColor("#FFFD54"));
        } else if (aqi >= 101 && aqi <= 150) {
            myGrad.setColor(Color.parseColor("#EE6F2D"));
        } else if (aqi >= 151 && aqi <= 200) {
            myGrad.setColor(Color.parseColor("#EA3223"));
        } else if (aqi >= 201 && aqi <= 300) {
            myGrad.setColor(Color.parseColor("#85208C"));
        } else if (aqi > 300) {
            myGrad.setColor(Color.parseColor("#A3362B"));
        } else myGrad.setColor(Color.parseColor("#80F84C"));
        tvNowAirgrade.setBackground(myGrad);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, so leaving the picker with back keeps the weather
        // already shown.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCode_SelectCity:
                    // A missing "choosecity" extra means the located city was tapped in the
                    // picker, so the stored location city is fetched again.
                    CityBean cityBean = (CityBean) data.getSerializableExtra("choosecity");
                    if (cityBean != null) getWeather(cityBean.getCityName());
                    else getWeather(locationcity);
                    break;
            }
        }
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

}
