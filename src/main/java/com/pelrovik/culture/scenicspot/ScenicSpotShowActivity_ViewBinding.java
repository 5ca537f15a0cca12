/*
 * Binds the media screen's title, tab layout and view pager into the activity's fields, and gives
 * the back button a debouncing click listener that calls the activity's onViewClicked. The back
 * button is not stored in an activity field; the binding keeps it itself so unbind can detach its
 * listener. unbind clears the three fields and the listener, then runs the base binding's unbind,
 * and throws if called a second time.
 */
package com.pelrovik.culture.scenicspot;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.ralterix.lib.R;

public class ScenicSpotShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScenicSpotShowActivity target;

  private View ivBackView;

  @UiThread
  public ScenicSpotShowActivity_ViewBinding(ScenicSpotShowActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenicSpotShowActivity_ViewBinding(final ScenicSpotShowActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlScenicspot = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tl_scenicspot, "field 'tlScenicspot'", TabLayout.class);
    target.vpScenicspot = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.vp_scenicspot, "field 'vpScenicspot'", ViewPager.class);
    View view;
    // The description names only the method because the activity has no ivBack field; ivBackView
    // is the only reference to this view.
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScenicSpotShowActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tlScenicspot = null;
    target.vpScenicspot = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
