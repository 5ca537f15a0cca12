/*
 * Binds the views of WelfareTypeInfoActivity from a root view into the activity's fields, and
 * sends clicks on the title and back views to its onViewClicked. The constructor calls super
 * first, then looks up each view; any missing or wrongly typed view throws there. unbind undoes
 * the bindings in reverse: it nulls the fields, detaches the two listeners, then lets the base
 * class clean up. It may run only once per binding.
 */
package com.pelrovik.welfare;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralterix.lib.R;

public class WelfareTypeInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind is detected.
   */
  private WelfareTypeInfoActivity target;

  /**
   * The title and back views are kept only so unbind can remove their click listeners.
   */
  private View tvTitleView;

  private View ivBackView;

  @UiThread
  public WelfareTypeInfoActivity_ViewBinding(WelfareTypeInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareTypeInfoActivity_ViewBinding(final WelfareTypeInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The title id comes from com.ralterix.lib.R, the others from the app R class. findRequiredView
    // throws if the id is absent, and the quoted text only feeds that error.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a double
    // tap calls onViewClicked once.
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
    // These views are bound as fields only, with no listeners, so unbind has nothing to detach for
    // them.
    target.ivTypeinfo = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.iv_typeinfo, "field 'ivTypeinfo'", ImageView.class);
    target.tvTypeinfoName = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_typeinfo_name, "field 'tvTypeinfoName'", TextView.class);
    target.tvTypeinfoData = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_typeinfo_data, "field 'tvTypeinfoData'", TextView.class);
    target.recTypeinfo = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_typeinfo, "field 'recTypeinfo'", RecyclerView.class);
    target.svRefresh = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.sv_refresh, "field 'svRefresh'", ScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WelfareTypeInfoActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivTypeinfo = null;
    target.tvTypeinfoName = null;
    target.tvTypeinfoData = null;
    target.recTypeinfo = null;
    target.svRefresh = null;
    target.mRefreshLayout = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base class is cleaned up last, after this subclass's own fields are cleared.
    super.unbind();
  }
}
