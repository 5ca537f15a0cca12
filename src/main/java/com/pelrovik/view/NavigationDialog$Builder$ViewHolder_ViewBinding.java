/*
 * Wires the four text views of the dialog's view holder to their layout ids when constructed, and
 * clears them again on unbind. Unbind may run only once per binding.
 */
package com.pelrovik.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;

public class NavigationDialog$Builder$ViewHolder_ViewBinding implements Unbinder {
  private NavigationDialog.Builder.ViewHolder target;

  @UiThread
  public NavigationDialog$Builder$ViewHolder_ViewBinding(NavigationDialog.Builder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, and names the field in its message.
    target.tvTencent = Utils.findRequiredViewAsType(source, R.id.tv_tencent, "field 'tvTencent'", TextView.class);
    target.tvAmap = Utils.findRequiredViewAsType(source, R.id.tv_amap, "field 'tvAmap'", TextView.class);
    target.tvBaidu = Utils.findRequiredViewAsType(source, R.id.tv_baidu, "field 'tvBaidu'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDialog.Builder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.tvTencent = null;
    target.tvAmap = null;
    target.tvBaidu = null;
    target.tvCancle = null;
  }
}
