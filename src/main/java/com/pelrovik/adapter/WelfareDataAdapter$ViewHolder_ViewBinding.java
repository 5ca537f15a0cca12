/*
 * Connects the five view fields of WelfareDataAdapter.ViewHolder to views found in one row layout,
 * and clears them again on unbind.
 */
package com.pelrovik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.wxsx.R;

public class WelfareDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WelfareDataAdapter.ViewHolder target;

  @UiThread
  public WelfareDataAdapter$ViewHolder_ViewBinding(WelfareDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and checks its class; a missing id or a wrong
    // class fails here with an error quoting the given field text, so a layout change shows up
    // when the row is created rather than later.
    target.civDataNotext = Utils.findRequiredViewAsType(source, R.id.civ_data_notext, "field 'civDataNotext'", CustomRoundAngleImageView.class);
    target.civDataText = Utils.findRequiredViewAsType(source, R.id.civ_data_text, "field 'civDataText'", CustomRoundAngleImageView.class);
    target.tvDataText = Utils.findRequiredViewAsType(source, R.id.tv_data_text, "field 'tvDataText'", TextView.class);
    target.ivWorkState = Utils.findRequiredViewAsType(source, R.id.iv_work_state, "field 'ivWorkState'", ImageView.class);
    target.rlImageview = Utils.findRequiredViewAsType(source, R.id.rl_imageview, "field 'rlImageview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareDataAdapter.ViewHolder target = this.target;
    // unbind works once: it drops the target before clearing the fields, so a second call throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civDataNotext = null;
    target.civDataText = null;
    target.tvDataText = null;
    target.ivWorkState = null;
    target.rlImageview = null;
  }
}
