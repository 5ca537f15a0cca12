/*
 * Connects the fragment's annotated fields to views in an inflated layout and undoes that link on
 * request. The constructor looks up each view by ID, failing if one is absent or of the wrong
 * type, and attaches click listeners to the header image and the weather strip that forward to
 * onViewClicked. It keeps those two views so unbind can detach their listeners after nulling every
 * field.
 */
package com.pelrovik.convenience;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.view.MarqueeView;
import com.pelrovik.wxsx.R;

public class ConvenienceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as spent, so a second unbind throws
   * IllegalStateException.
   */
  private ConvenienceFragment target;

  private View ivConvenicenceView;

  private View llWeatherView;

  @UiThread
  public ConvenienceFragment_ViewBinding(final ConvenienceFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_convenicence, "field 'ivConvenicence' and method 'onViewClicked'");
    target.ivConvenicence = Utils.castView(view, R.id.iv_convenicence, "field 'ivConvenicence'", ImageView.class);
    ivConvenicenceView = view;
    // ButterKnife's debouncing listener ignores further taps until the current one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvLimitrow = Utils.findRequiredViewAsType(source, R.id.tv_limitrow, "field 'tvLimitrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_weather, "field 'llWeather' and method 'onViewClicked'");
    target.llWeather = Utils.castView(view, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
    llWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recShortcutFunction = Utils.findRequiredViewAsType(source, R.id.rec_shortcut_function, "field 'recShortcutFunction'", RecyclerView.class);
    target.ivAdvertis = Utils.findRequiredViewAsType(source, R.id.iv_advertis, "field 'ivAdvertis'", ImageView.class);
    target.llAdvertis = Utils.findRequiredViewAsType(source, R.id.ll_advertis, "field 'llAdvertis'", LinearLayout.class);
    target.recModular = Utils.findRequiredViewAsType(source, R.id.rec_modular, "field 'recModular'", RecyclerView.class);
    target.mqvWelfare = Utils.findRequiredViewAsType(source, R.id.mqv_welfare, "field 'mqvWelfare'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvenienceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConvenicence = null;
    target.tvTemperature = null;
    target.tvLimitrow = null;
    target.llWeather = null;
    target.recShortcutFunction = null;
    target.ivAdvertis = null;
    target.llAdvertis = null;
    target.recModular = null;
    target.mqvWelfare = null;

    // Detaching the listeners stops these views from forwarding clicks into a fragment whose
    // fields are already null.
    ivConvenicenceView.setOnClickListener(null);
    ivConvenicenceView = null;
    llWeatherView.setOnClickListener(null);
    llWeatherView = null;
  }
}
