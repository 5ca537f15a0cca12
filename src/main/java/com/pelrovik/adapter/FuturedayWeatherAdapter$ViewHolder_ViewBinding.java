/*
 * Binds the ten view fields of a FuturedayWeatherAdapter holder from its inflated day item and
 * clears them again on unbind. The constructor looks up by id and stores on the holder the week
 * and date labels, the upper and lower weather text and icon, the temperature line view, two wind
 * labels and the row container. unbind drops the holder reference first, so a second call throws
 * instead of clearing twice.
 */
package com.pelrovik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.view.WeatherLineView;
import com.pelrovik.wxsx.R;

public class FuturedayWeatherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FuturedayWeatherAdapter.ViewHolder target;

  @UiThread
  public FuturedayWeatherAdapter$ViewHolder_ViewBinding(FuturedayWeatherAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDayWeek = Utils.findRequiredViewAsType(source, R.id.tv_day_week, "field 'tvDayWeek'", TextView.class);
    target.tvDayDate = Utils.findRequiredViewAsType(source, R.id.tv_day_date, "field 'tvDayDate'", TextView.class);
    target.tvDayWeatherH = Utils.findRequiredViewAsType(source, R.id.tv_day_weather_h, "field 'tvDayWeatherH'", TextView.class);
    target.ivDayWeatherH = Utils.findRequiredViewAsType(source, R.id.iv_day_weather_h, "field 'ivDayWeatherH'", ImageView.class);
    // The temperature line must be a WeatherLineView. A missing id or another view type fails
    // here, and the message names the field.
    target.wlvTemperatureLine = Utils.findRequiredViewAsType(source, R.id.wlv_temperature_line, "field 'wlvTemperatureLine'", WeatherLineView.class);
    target.ivDayWeatherL = Utils.findRequiredViewAsType(source, R.id.iv_day_weather_l, "field 'ivDayWeatherL'", ImageView.class);
    target.tvDayWeatherL = Utils.findRequiredViewAsType(source, R.id.tv_day_weather_l, "field 'tvDayWeatherL'", TextView.class);
    target.tvDayWindPower = Utils.findRequiredViewAsType(source, R.id.tv_day_wind_power, "field 'tvDayWindPower'", TextView.class);
    target.tvDayWindGrade = Utils.findRequiredViewAsType(source, R.id.tv_day_wind_grade, "field 'tvDayWindGrade'", TextView.class);
    // llDayWeather is the container whose layout params onCreateViewHolder resizes right after
    // binding, so it has to be bound by then.
    target.llDayWeather = Utils.findRequiredViewAsType(source, R.id.ll_day_weather, "field 'llDayWeather'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuturedayWeatherAdapter.ViewHolder target = this.target;
    // This null check is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayWeek = null;
    target.tvDayDate = null;
    target.tvDayWeatherH = null;
    target.ivDayWeatherH = null;
    target.wlvTemperatureLine = null;
    target.ivDayWeatherL = null;
    target.tvDayWeatherL = null;
    target.tvDayWindPower = null;
    target.tvDayWindGrade = null;
    target.llDayWeather = null;
  }
}
