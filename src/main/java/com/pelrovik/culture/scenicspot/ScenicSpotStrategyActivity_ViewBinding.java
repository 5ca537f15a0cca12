/*
 * Binds the strategy screen's title, back button, tab layout and list into the activity's fields.
 * The title and back views both get debouncing click listeners that call the activity's
 * onViewClicked, which switches on the view id. Both clickable views are also kept by the binding,
 * so unbind can detach their listeners after it nulls the activity fields. A second unbind call
 * throws.
 */
package com.pelrovik.culture.scenicspot;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.view.MyTabLayout;
import com.ralterix.lib.R;

public class ScenicSpotStrategyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScenicSpotStrategyActivity target;

  /**
   * Held so the listener can be removed after target.tvTitle is cleared.
   */
  private View tvTitleView;

  private View ivBackView;

  @UiThread
  public ScenicSpotStrategyActivity_ViewBinding(ScenicSpotStrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenicSpotStrategyActivity_ViewBinding(final ScenicSpotStrategyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The title id is looked up through the library module's R class, unlike the back, tab and
    // list ids.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlStrategy = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tl_strategy, "field 'tlStrategy'", MyTabLayout.class);
    target.recStrategy = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_strategy, "field 'recStrategy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScenicSpotStrategyActivity target = this.target;
    // Nulling target right after this check makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tlStrategy = null;
    target.recStrategy = null;

    // Listeners are detached so the views no longer hold a reference to the activity through the
    // anonymous listeners.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
