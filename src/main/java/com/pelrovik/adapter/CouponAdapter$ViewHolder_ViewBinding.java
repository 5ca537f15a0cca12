/*
 * Binds the four view fields of a CouponAdapter holder from its inflated item and clears them
 * again on unbind. The constructor fills civCard, tvMask, tvTitle and tvPrice by id. unbind nulls
 * the same fields after dropping the holder reference, so a second unbind throws.
 */
package com.pelrovik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.wxsx.R;

/**
 * Fills the holder's fields from the inflated item view. tv_title comes from the com.ralterix.lib R
 * class.
 */
public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // civCard must be a CustomRoundAngleImageView. A missing id or a different view type fails
    // here, and the message names the field.
    target.civCard = Utils.findRequiredViewAsType(source, R.id.civ_card, "field 'civCard'", CustomRoundAngleImageView.class);
    target.tvMask = Utils.findRequiredViewAsType(source, R.id.tv_mask, "field 'tvMask'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.ralterix.lib.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civCard = null;
    target.tvMask = null;
    target.tvTitle = null;
    target.tvPrice = null;
  }
}
