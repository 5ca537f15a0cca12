/*
 * Binds HistoryActivity's seven view fields from a root view and clears them again. The
 * one-argument constructor uses the activity's window decor view as the root. The two-argument one
 * lets the base binding run first, then looks up each id and casts the view, failing if the view
 * is missing or of the wrong type.
 */
package com.pelrovik.culture.history;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup names its field in the message, so a failure points at the field concerned.
    target.tl_head = Utils.findRequiredViewAsType(source, R.id.id_tl_head_history, "field 'tl_head'", Toolbar.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.history_date_first_txt_id, "field 'dateTxt'", TextView.class);
    target.historyTrace = Utils.findRequiredViewAsType(source, R.id.history_trace, "field 'historyTrace'", RecyclerView.class);
    target.btnHistoryMore = Utils.findRequiredViewAsType(source, R.id.history_btn_more, "field 'btnHistoryMore'", RelativeLayout.class);
    target.historyAttractionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_attractions_recyclerview, "field 'historyAttractionsRecyclerView'", RecyclerView.class);
    target.smartRefreshLayoutAttractions = Utils.findRequiredViewAsType(source, R.id.history_attractions_refreshLayoutEx, "field 'smartRefreshLayoutAttractions'", SmartRefreshLayout.class);
    target.historyPlayEveryDay = Utils.findRequiredViewAsType(source, R.id.history_play_everyday, "field 'historyPlayEveryDay'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_head = null;
    target.dateTxt = null;
    target.historyTrace = null;
    target.btnHistoryMore = null;
    target.historyAttractionsRecyclerView = null;
    target.smartRefreshLayoutAttractions = null;
    target.historyPlayEveryDay = null;

    // The base binding is undone last, after this class's fields are nulled.
    super.unbind();
  }
}
