/*
 * Binds and unbinds the three view fields of a ConvenienceShortcutAdapter holder. The constructor
 * looks each view up by id in the inflated item and stores it on the holder. unbind drops the
 * holder reference and then nulls the same fields, so it can run only once per binding.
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

/**
 * Fills the holder's fields from the inflated item view. tv_title is looked up through the
 * com.ralterix.lib R class, not the app's own.
 */
public class ConvenienceShortcutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConvenienceShortcutAdapter.ViewHolder target;

  @UiThread
  public ConvenienceShortcutAdapter$ViewHolder_ViewBinding(ConvenienceShortcutAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the item or the view has another
    // type, and names the field in its message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.ralterix.lib.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvenienceShortcutAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.llData = null;
  }
}
