/*
 * Connects WelfareFragment's view fields to the views of an inflated layout, and later clears
 * them. The constructor looks up each id in the source view and assigns it, typed, to the matching
 * field. unbind sets the same fields back to null.
 */
package com.pelrovik.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class WelfareFragment_ViewBinding implements Unbinder {
  private WelfareFragment target;

  @UiThread
  public WelfareFragment_ViewBinding(WelfareFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    target.recWelfareType = Utils.findRequiredViewAsType(source, R.id.rec_welfare_type, "field 'recWelfareType'", RecyclerView.class);
    target.recWelfareTitle = Utils.findRequiredViewAsType(source, R.id.rec_welfare_title, "field 'recWelfareTitle'", RecyclerView.class);
    target.recWelfareData = Utils.findRequiredViewAsType(source, R.id.rec_welfare_data, "field 'recWelfareData'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fl_scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareFragment target = this.target;
    // A second unbind throws; clearing target on the next line is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recWelfareType = null;
    target.recWelfareTitle = null;
    target.recWelfareData = null;
    target.mRefreshLayout = null;
    target.mScrollView = null;
  }
}
