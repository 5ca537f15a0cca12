/*
 * Binds a WeatherActivity's view fields to views in its layout and sends clicks on four views to
 * the activity's onViewClicked handler, then undoes all of it on unbind. The constructor looks up
 * each view by id in the source hierarchy, casts it to the field's type and assigns it, throwing
 * if a required view is absent. The four clickable views are also kept in this object's own
 * fields. unbind clears the activity's fields and the listeners, then lets the base class release
 * its own bindings.
 */
package com.pelrovik.convenience;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.ralterix.lib.R;

public class WeatherActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind, which sets it to null to mark the binding as cleared, so a second unbind
     * throws.
     */
    private WeatherActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners, even though tvAddress
     * and ivBack have no field on the activity.
     */
    private View tvTitleView;
    private View ivSelectCityView;
    private View tvAddressView;
    private View ivBackView;

    @UiThread
    public WeatherActivity_ViewBinding(WeatherActivity target) {
        // Binds against the window's decor view, so any view in the activity's content can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
        // The superclass binds its own fields first, from the same source view.
        super(target, source);

        this.target = target;

        View view;
        // The lookup throws if the id is missing from the layout, and the description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        tvTitleView = view;
        // The debouncing listener ignores a click that follows right after another, so a fast
        // double tap reaches onViewClicked once; all four listeners share that handler, which
        // tells the views apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id and the ones after it come from a different R class than tv_title.
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_select_city, "field 'ivSelectCity' and method 'onViewClicked'");
        target.ivSelectCity = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_select_city, "field 'ivSelectCity'", ImageView.class);
        ivSelectCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain required lookups: each throws if the view is missing or is not of the given class.
        target.rlTitle = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvNowTemperature = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_now_temperature, "field 'tvNowTemperature'", TextView.class);
        target.ivNowWeather = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.iv_now_weather, "field 'ivNowWeather'", ImageView.class);
        target.tvNowWeather = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_now_weather, "field 'tvNowWeather'", TextView.class);
        target.tvNowAirgrade = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_now_airgrade, "field 'tvNowAirgrade'", TextView.class);
        target.tvNowAirquality = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_now_airquality, "field 'tvNowAirquality'", TextView.class);
        target.recToday = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_today, "field 'recToday'", RecyclerView.class);
        target.recFuture15days = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_future15days, "field 'recFuture15days'", RecyclerView.class);
        target.recLifetips = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_lifetips, "field 'recLifetips'", RecyclerView.class);
        target.llData01 = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.ll_data_01, "field 'llData01'", LinearLayout.class);
        target.tvData02 = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_data_02, "field 'tvData02'", TextView.class);
        target.tvData04 = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_data_04, "field 'tvData04'", TextView.class);
        target.tvData06 = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_data_06, "field 'tvData06'", TextView.class);
        target.llData07 = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.ll_data_07, "field 'llData07'", LinearLayout.class);
        // Only a click handler is bound here, with no activity field, so this view is held only in
        // tvAddressView.
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.tv_address, "method 'onViewClicked'");
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be set to null at once, before the activity's fields are
        // cleared.
        WeatherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivSelectCity = null;
        target.rlTitle = null;
        target.tvNowTemperature = null;
        target.ivNowWeather = null;
        target.tvNowWeather = null;
        target.tvNowAirgrade = null;
        target.tvNowAirquality = null;
        target.recToday = null;
        target.recFuture15days = null;
        target.recLifetips = null;
        target.llData01 = null;
        target.tvData02 = null;
        target.tvData04 = null;
        target.tvData06 = null;
        target.llData07 = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
        ivSelectCityView.setOnClickListener(null);
        ivSelectCityView = null;
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // The base class unbinds last, after this class has released its own fields.
        super.unbind();
    }
}
