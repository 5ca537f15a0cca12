/*
 * Shows a row of day forecasts in a RecyclerView. Each column holds the date, weekday, upper and
 * lower weather text and icon, wind labels and one WeatherLineView segment of the temperature
 * curves. Each column's width is a sixth of the screen width less 30dp, set when the holder is
 * created. The max and low given to the constructor put every column on the same temperature
 * scale. Each bind passes its line view the midpoints with its neighbours, so the segments meet
 * across columns.
 */
package com.pelrovik.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovik.common.BaseApplication;
import com.pelrovik.util.TimeUtils;
import com.pelrovik.view.WeatherLineView;
import com.pelrovik.vo.WeatherBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FuturedayWeatherAdapter extends RecyclerView.Adapter<FuturedayWeatherAdapter.ViewHolder> {

    private Context context;
    private List<WeatherBean.ForecastBean> beanList;
    /**
     * max and low are fixed in the constructor and passed unchanged to every row's line view as
     * its scale.
     */
    private int max;
    private int low;

    public FuturedayWeatherAdapter(Context context, List<WeatherBean.ForecastBean> list, int max, int low) {
        this.beanList = list;
        this.context = context;
        this.max = max;
        this.low = low;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_weather, null);
        ViewHolder viewHolder = new ViewHolder(view);
        float density = BaseApplication.getDensity();
        int[] displaySize = BaseApplication.getDisplaySize();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.llDayWeather.getLayoutParams();
        // Example: a 1080px screen at density 3 gives (1080 - 90) / 6 = 165px per column, so six
        // columns fill the width.
        layoutParams.width = (int) ((displaySize[0] - 30 * density) / 6f);
        viewHolder.llDayWeather.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeatherBean.ForecastBean bean = beanList.get(position);

        Glide.with(context).load(bean.getWeatherImgUrlTop()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.ivDayWeatherH);
        Glide.with(context).load(bean.getWeatherImgUrlBotton()).apply(new RequestOptions().error(R.drawable.default_img)).into(holder.ivDayWeatherL);
        // Today's date in MM-dd form is compared with the bean's date string. On a match the today
        // label replaces the date.
        if (TimeUtils.getNowDate("MM-dd").equals(bean.getDate())) {
            holder.tvDayDate.setText("今天");
        } else {
            holder.tvDayDate.setText(bean.getDate());
        }
        holder.tvDayWeek.setText(bean.getWeek());
        holder.tvDayWeatherH.setText(bean.getWeatherTop());
        holder.tvDayWeatherL.setText(bean.getWeatherBotton());
        holder.tvDayWindPower.setText(bean.getWinddirect());
        holder.tvDayWindGrade.setText(bean.getWindpower());
        holder.wlvTemperatureLine.setLowHighestData(low, max);
        int[] lowData;
        int[] highData;
        // The first column reads beanList.get(1), so the list needs at least two entries. A
        // single-entry list throws IndexOutOfBoundsException here.
        if (position == 0) {
            WeatherBean.ForecastBean next = beanList.get(1);
            // Each array is ordered left edge, this day, right edge. The first column puts -99 in
            // the low array and 99 in the high array where a left-neighbour midpoint would go.
            lowData = new int[]{-99, bean.getTemplow(), (bean.getTemplow() + next.getTemplow()) / 2};
            highData = new int[]{99, bean.getTemphigh(), (bean.getTemphigh() + next.getTemphigh()) / 2};
        } else if (position == beanList.size() - 1) {
            WeatherBean.ForecastBean previous = beanList.get(position - 1);
            lowData = new int[]{(bean.getTemplow() + previous.getTemplow()) / 2, bean.getTemplow(), -99};
            highData = new int[]{(bean.getTemphigh() + previous.getTemphigh()) / 2, bean.getTemphigh(), 99};
        } else {
            WeatherBean.ForecastBean previous = beanList.get(position - 1);
            WeatherBean.ForecastBean next = beanList.get(position + 1);
            // Integer division truncates toward zero. Example: lows of 10 and 15 give 12, and lows
            // of -3 and -4 give -3.
            lowData = new int[]{(bean.getTemplow() + previous.getTemplow()) / 2, bean.getTemplow(), (bean.getTemplow() + next.getTemplow()) / 2};
            highData = new int[]{(bean.getTemphigh() + previous.getTemphigh()) / 2, bean.getTemphigh(), (bean.getTemphigh() + next.getTemphigh()) / 2};
        }
        holder.wlvTemperatureLine.setLowHighData(lowData, highData);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day_week)
        TextView tvDayWeek;
        @BindView(R.id.tv_day_date)
        TextView tvDayDate;
        @BindView(R.id.tv_day_weather_h)
        TextView tvDayWeatherH;
        @BindView(R.id.iv_day_weather_h)
        ImageView ivDayWeatherH;
        @BindView(R.id.wlv_temperature_line)
        WeatherLineView wlvTemperatureLine;
        @BindView(R.id.iv_day_weather_l)
        ImageView ivDayWeatherL;
        @BindView(R.id.tv_day_weather_l)
        TextView tvDayWeatherL;
        @BindView(R.id.tv_day_wind_power)
        TextView tvDayWindPower;
        @BindView(R.id.tv_day_wind_grade)
        TextView tvDayWindGrade;
        @BindView(R.id.ll_day_weather)
        LinearLayout llDayWeather;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
