/*
 * Attaches the four view fields of the hourly weather holder and releases them on unbind. These
 * include the LinearLayout whose width the adapter adjusts, so the binding must run before the
 * adapter touches llDayWeather, which is null until then.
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

import com.pelrovik.wxsx.R;

public class TodayWeatherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TodayWeatherAdapter.ViewHolder target;

  @UiThread
  public TodayWeatherAdapter$ViewHolder_ViewBinding(TodayWeatherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvHourTime = Utils.findRequiredViewAsType(source, R.id.tv_hour_time, "field 'tvHourTime'", TextView.class);
    target.ivHourWeather = Utils.findRequiredViewAsType(source, R.id.iv_hour_weather, "field 'ivHourWeather'", ImageView.class);
    target.tvHourTemperature = Utils.findRequiredViewAsType(source, R.id.tv_hour_temperature, "field 'tvHourTemperature'", TextView.class);
    // Typed as LinearLayout; a different view class under this id makes the lookup throw.
    target.llDayWeather = Utils.findRequiredViewAsType(source, R.id.ll_day_weather, "field 'llDayWeather'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayWeatherAdapter.ViewHolder target = this.target;
    // Fails on a repeated unbind because the reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHourTime = null;
    target.ivHourWeather = null;
    target.tvHourTemperature = null;
    target.llDayWeather = null;
  }
}
