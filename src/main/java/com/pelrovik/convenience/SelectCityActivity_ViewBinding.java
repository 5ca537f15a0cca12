/*
 * Binds SelectCityActivity's views from a root view and sends clicks on the back icon, search icon
 * and located-city text to its onViewClicked, then releases all of it on unbind. The Butter Knife
 * required-view lookups fail with an exception naming the field when an id is missing from the
 * layout. The three clicked views are kept in fields only so that unbind can detach their
 * listeners.
 */
package com.pelrovik.convenience;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class SelectCityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectCityActivity target;

  private View ivBackView;

  private View ivSearchView;

  private View tvLocationCityView;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // With no root view given, lookups start from the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    // The base binding runs first so the superclass's bound fields are set before this class's
    // own.
    super(target, source);

    this.target = target;

    View view;
    target.llHotCity = Utils.findRequiredViewAsType(source, R.id.ll_hot_city, "field 'llHotCity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's debouncing listener drops a second click that arrives right after the first,
    // so a fast double tap cannot finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editSearchCity = Utils.findRequiredViewAsType(source, R.id.edit_search_city, "field 'editSearchCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location_city, "field 'tvLocationCity' and method 'onViewClicked'");
    target.tvLocationCity = Utils.castView(view, R.id.tv_location_city, "field 'tvLocationCity'", TextView.class);
    tvLocationCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recCitys = Utils.findRequiredViewAsType(source, R.id.rec_citys, "field 'recCitys'", RecyclerView.class);
    target.recSearchCitys = Utils.findRequiredViewAsType(source, R.id.rec_search_citys, "field 'recSearchCitys'", RecyclerView.class);
    // The search icon has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHotCity = null;
    target.ivBack = null;
    target.editSearchCity = null;
    target.tvLocationCity = null;
    target.recCitys = null;
    target.recSearchCitys = null;

    // Listeners are detached before the view references are dropped, because after this point the
    // views can no longer be reached.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLocationCityView.setOnClickListener(null);
    tvLocationCityView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    // The base bindings are cleared last, in the reverse order of the constructor.
    super.unbind();
  }
}
