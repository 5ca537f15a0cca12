/*
 * Connects the eight view fields of the ticket adapter's ViewHolder to views in an item layout and
 * later releases them. The constructor looks up each view by id and stores it in the holder, and
 * unbind drops both the holder reference and those fields. unbind may run only once.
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

public class ScenicSpotTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ScenicSpotTicketAdapter.ViewHolder target;

  @UiThread
  public ScenicSpotTicketAdapter$ViewHolder_ViewBinding(ScenicSpotTicketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvScenicspotTname1 = Utils.findRequiredViewAsType(source, R.id.tv_scenicspot_tname1, "field 'tvScenicspotTname1'", TextView.class);
    target.ivScenicspotS1 = Utils.findRequiredViewAsType(source, R.id.iv_scenicspot_s1, "field 'ivScenicspotS1'", ImageView.class);
    target.tvRealPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_real_price1, "field 'tvRealPrice1'", TextView.class);
    target.tvSinglePrice1 = Utils.findRequiredViewAsType(source, R.id.tv_single_price1, "field 'tvSinglePrice1'", TextView.class);
    target.tvManyPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_many_price1, "field 'tvManyPrice1'", TextView.class);
    target.tvManyOtherPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_many_other_price1, "field 'tvManyOtherPrice1'", TextView.class);
    target.tvManyPeople1 = Utils.findRequiredViewAsType(source, R.id.tv_many_people1, "field 'tvManyPeople1'", TextView.class);
    target.llScenicspotPrice1 = Utils.findRequiredViewAsType(source, R.id.ll_scenicspot_price1, "field 'llScenicspotPrice1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenicSpotTicketAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScenicspotTname1 = null;
    target.ivScenicspotS1 = null;
    target.tvRealPrice1 = null;
    target.tvSinglePrice1 = null;
    target.tvManyPrice1 = null;
    target.tvManyOtherPrice1 = null;
    target.tvManyPeople1 = null;
    target.llScenicspotPrice1 = null;
  }
}
