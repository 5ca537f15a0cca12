/*
 * Binds VRListActivity's view fields by id after the base binding has run, and clears them again
 * on unbind.
 */
package com.pelrovik.culture;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VRListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VRListActivity target;

  @UiThread
  public VRListActivity_ViewBinding(VRListActivity target) {
    // Without an explicit source view, the activity's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VRListActivity_ViewBinding(VRListActivity target, View source) {
    super(target, source);

    this.target = target;

    // toolbar is looked up as optional and may be left null, while the other two lookups are
    // required.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.vrlist_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vrlist_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.vrlist_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VRListActivity target = this.target;
    // A second unbind fails here because the first one nulled target. The fields are cleared
    // before the base class unbinds its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
