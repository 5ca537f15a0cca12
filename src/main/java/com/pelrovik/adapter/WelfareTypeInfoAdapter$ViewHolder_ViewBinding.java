/*
 * Looks up the five views of a welfare row inside the row view and stores them into the holder's
 * fields, then clears them again in unbind. Construction and unbind are meant to happen once each
 * per instance, in that order.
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

public class WelfareTypeInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so a second unbind call can be detected and
   * rejected.
   */
  private WelfareTypeInfoAdapter.ViewHolder target;

  @UiThread
  public WelfareTypeInfoAdapter$ViewHolder_ViewBinding(WelfareTypeInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type; the quoted
    // field name is used only in that error message.
    target.civDataNotext = Utils.findRequiredViewAsType(source, R.id.civ_data_notext, "field 'civDataNotext'", CustomRoundAngleImageView.class);
    target.civDataText = Utils.findRequiredViewAsType(source, R.id.civ_data_text, "field 'civDataText'", CustomRoundAngleImageView.class);
    target.tvDataText = Utils.findRequiredViewAsType(source, R.id.tv_data_text, "field 'tvDataText'", TextView.class);
    target.ivWorkState = Utils.findRequiredViewAsType(source, R.id.iv_work_state, "field 'ivWorkState'", ImageView.class);
    target.rlImageview = Utils.findRequiredViewAsType(source, R.id.rl_imageview, "field 'rlImageview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareTypeInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civDataNotext = null;
    target.civDataText = null;
    target.tvDataText = null;
    target.ivWorkState = null;
    target.rlImageview = null;
  }
}
