/*
 * Attaches the video adapter holder's image field to the iv_picture view and nulls it on unbind,
 * which releases the holder reference so that a second unbind fails.
 */
package com.pelrovik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.view.CustomRoundAngleImageView;
import com.pelrovik.wxsx.R;

public class ScenicSpotVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScenicSpotVideoAdapter.ViewHolder target;

  @UiThread
  public ScenicSpotVideoAdapter$ViewHolder_ViewBinding(ScenicSpotVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws when the view is missing or is not a CustomRoundAngleImageView; the quoted
    // text names the field in that message.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", CustomRoundAngleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenicSpotVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
  }
}
