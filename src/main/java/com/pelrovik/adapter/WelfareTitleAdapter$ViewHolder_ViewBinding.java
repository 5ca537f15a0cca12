/*
 * Connects the single image field of WelfareTitleAdapter.ViewHolder to its view in one row and
 * clears it on unbind.
 */
package com.pelrovik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.wxsx.R;

public class WelfareTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WelfareTitleAdapter.ViewHolder target;

  @UiThread
  public WelfareTitleAdapter$ViewHolder_ViewBinding(WelfareTitleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails when the row is created, with an error quoting the field text, if the id is absent or
    // the view is not that class.
    target.civWelfareTitle = Utils.findRequiredViewAsType(source, R.id.civ_welfare_title, "field 'civWelfareTitle'", CustomRoundAngleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareTitleAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civWelfareTitle = null;
  }
}
