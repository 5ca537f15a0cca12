/*
 * Shows hourly weather as cells with a time label, a temperature and an icon, sized so that six
 * cells span the first display value less a fixed margin. The list is given once, in the
 * constructor. onCreateViewHolder sets the cell width, and onBindViewHolder fills the text and
 * loads the icon with Glide.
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
import com.pelrovik.vo.WeatherBean;
import com.pelrovik.wxsx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TodayWeatherAdapter extends RecyclerView.Adapter<TodayWeatherAdapter.ViewHolder> {
    private List<WeatherBean.HoursBean> beanList;
    private Context context;
    public TodayWeatherAdapter(Context context, List<WeatherBean.HoursBean> beanList) {

        this.beanList = beanList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hour_weather, null);
        ViewHolder holder = new ViewHolder(view);
        float density = BaseApplication.getDensity();
        int[] size = BaseApplication.getDisplaySize();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.llDayWeather.getLayoutParams();
        // With a first display value of 1080 and a density of 3, (1080 - 30 * 3) / 6 = 990 / 6 =
        // 165 pixels; the int cast truncates any fractional result.
        layoutParams.width = (int) ((size[0] - 30 * density) / 6);
        holder.llDayWeather.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeatherBean.HoursBean bean = beanList.get(position);
        // Exact string match between what TimeUtils.getNowDate returns for "HH" and the bean's
        // time. A match shows the fixed label 现在; otherwise a time of "14" becomes "14:00".
        if(TimeUtils.getNowDate("HH").equals(bean.getTime())){
            holder.tvHourTime.setText("现在");
        }else{
            holder.tvHourTime.setText(bean.getTime() + ":00");
        }
        // Appends the degree-Celsius sign, so 23 shows as 23℃.
        holder.tvHourTemperature.setText(bean.getTemp() + "℃");
        // If the load fails, the icon falls back to default_img.
        Glide.with(context)
                .load(bean.getWeatherImgUrl())
                .apply(new RequestOptions().error(R.drawable.default_img))
                .into(holder.ivHourWeather);
    }

    @Override
    public int getItemCount() {
        // The constructor's list is never replaced and must be non-null.
        return beanList.size();
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hour_time)
        TextView tvHourTime;
        @BindView(R.id.iv_hour_weather)
        ImageView ivHourWeather;
        @BindView(R.id.tv_hour_temperature)
        TextView tvHourTemperature;
        @BindView(R.id.ll_day_weather)
        LinearLayout llDayWeather;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
