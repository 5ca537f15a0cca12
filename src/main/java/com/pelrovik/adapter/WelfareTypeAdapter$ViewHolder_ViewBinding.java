/*
 * Connects the four view fields of WelfareTypeAdapter.ViewHolder to views in one row layout and
 * clears them on unbind.
 */
package com.pelrovik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.view.RoundImageView;
import com.pelrovik.wxsx.R;

public class WelfareTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WelfareTypeAdapter.ViewHolder target;

  @UiThread
  public WelfareTypeAdapter$ViewHolder_ViewBinding(WelfareTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both the id and the class, so the icon must be a RoundImageView; any
    // mismatch fails when the row is created, with an error quoting the field text.
    target.ivWelfareType = Utils.findRequiredViewAsType(source, R.id.iv_welfare_type, "field 'ivWelfareType'", RoundImageView.class);
    target.tvWelfareType = Utils.findRequiredViewAsType(source, R.id.tv_welfare_type, "field 'tvWelfareType'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareTypeAdapter.ViewHolder target = this.target;
    // Only the first unbind clears the fields; the target is nulled before them, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWelfareType = null;
    target.tvWelfareType = null;
    target.tvTag = null;
    target.rlType = null;
  }
}
