/*
 * Binds the city name text and the divider view of a HotCityAdapter holder from its item layout
 * and clears both on unbind. unbind drops the holder reference first, so a second call throws.
 */
package com.pelrovik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;

public class HotCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotCityAdapter.ViewHolder target;

  @UiThread
  public HotCityAdapter$ViewHolder_ViewBinding(HotCityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCityname = Utils.findRequiredViewAsType(source, R.id.tv_cityname, "field 'tvCityname'", TextView.class);
    // The divider is bound as a plain View, so any view type with that id is accepted. It must
    // still exist in both item layouts the adapter inflates, or this lookup fails.
    target.viewItemSearchCity = Utils.findRequiredView(source, R.id.view_item_search_city, "field 'viewItemSearchCity'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityname = null;
    target.viewItemSearchCity = null;
  }
}
