/*
 * Binds the scenic spot list screen's views into its activity: the constructor looks up the title,
 * three image buttons, the list and the refresh layout under the root view and stores them in the
 * activity's fields. Clicks on the back, search and third image button all go through debouncing
 * listeners to the activity's one onViewClicked(View) handler, which must tell them apart by view
 * id. The one-argument constructor uses the window's decor view as the root. unbind clears the
 * activity fields and detaches the three listeners, then runs the base binding's unbind; a second
 * call throws.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralterix.lib.R;

public class ScenicSpotListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScenicSpotListActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the activity's ivBack field is
   * nulled before the listeners are removed.
   */
  private View ivBackView;

  private View ivSearchView;

  private View ivScenicspotCordView;

  @UiThread
  public ScenicSpotListActivity_ViewBinding(ScenicSpotListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenicSpotListActivity_ViewBinding(final ScenicSpotListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The title id comes from the library module's R class, while the other ids below come from
    // the app's R class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing, and the description string is what appears in
    // that error; the same view is then cast and also given a listener.
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on back or search reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_scenicspot_cord, "field 'ivScenicspotCord' and method 'onViewClicked'");
    target.ivScenicspotCord = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_scenicspot_cord, "field 'ivScenicspotCord'", ImageView.class);
    ivScenicspotCordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recScenicspot = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_scenicspot, "field 'recScenicspot'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScenicSpotListActivity target = this.target;
    // Nulling target here is what makes a second unbind call fail at the check above instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.ivScenicspotCord = null;
    target.recScenicspot = null;
    target.mRefreshLayout = null;

    // Listeners are removed through the saved views because the activity no longer holds
    // references to them at this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivScenicspotCordView.setOnClickListener(null);
    ivScenicspotCordView = null;

    super.unbind();
  }
}
