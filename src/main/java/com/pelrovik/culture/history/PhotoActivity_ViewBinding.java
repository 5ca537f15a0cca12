/*
 * Binds the photo screen's views for PhotoActivity: the constructor looks up each view by id and
 * stores it in the matching field, and unbind clears those fields. The base binding handles its
 * own views first when binding and last when unbinding.
 */
package com.pelrovik.culture.history;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class PhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoActivity target;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing view, or one of another type, throws, and the quoted
    // field name appears in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.scenic_history_back_photo, "field 'imgBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.history_photo_view_pager, "field 'viewPager'", ViewPager.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.history_left_change_img, "field 'btnLeft'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.history_right_change_img, "field 'btnRight'", ImageView.class);
    target.btnPre = Utils.findRequiredViewAsType(source, R.id.history_photo_desc_pre_btn, "field 'btnPre'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.history_photo_desc_next_btn, "field 'btnNext'", Button.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.history_photo_desc_txt, "field 'txtDes'", TextView.class);
    target.btnUpDown = Utils.findRequiredViewAsType(source, R.id.history_photo_des_up_btn, "field 'btnUpDown'", ImageView.class);
    target.photoDesBox = Utils.findRequiredViewAsType(source, R.id.history_photo_desc_box, "field 'photoDesBox'", LinearLayout.class);
    target.lblDes = Utils.findRequiredViewAsType(source, R.id.history_photo_lbl, "field 'lblDes'", TextView.class);
    target.photoStoryPlay = Utils.findRequiredViewAsType(source, R.id.scenic_history_play_photo, "field 'photoStoryPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.viewPager = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnPre = null;
    target.btnNext = null;
    target.txtDes = null;
    target.btnUpDown = null;
    target.photoDesBox = null;
    target.lblDes = null;
    target.photoStoryPlay = null;

    super.unbind();
  }
}
