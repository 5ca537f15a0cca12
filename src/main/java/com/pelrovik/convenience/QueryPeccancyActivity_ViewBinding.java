/*
 * Fills QueryPeccancyActivity's view fields from a root view and sends clicks on the back icon and
 * the query view to the activity's onViewClicked. The four car inputs are looked up and cast
 * without listeners. The two clickable views are kept in fields so unbind can detach their
 * listeners. unbind may run only once: it clears every field it set, then calls the base unbind.
 */
package com.pelrovik.convenience;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.ralterix.lib.R;

public class QueryPeccancyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QueryPeccancyActivity target;

  /**
   * Held only so unbind can remove the listener attached to this view.
   */
  private View view7f08017f;

  private View view7f0803ca;

  @UiThread
  public QueryPeccancyActivity_ViewBinding(QueryPeccancyActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryPeccancyActivity_ViewBinding(final QueryPeccancyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A required lookup throws if the id is missing; the description string names the field and
    // handler in that error.
    View view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f08017f = view;
    // The debouncing listener ignores clicks until the main thread has handled the current one, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Inputs are required lookups cast to EditText with no listener, so they need no held field.
    target.editCarnum = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_carnum, "field 'editCarnum'", EditText.class);
    target.editCartype = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_cartype, "field 'editCartype'", EditText.class);
    target.editCarid = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_carid, "field 'editCarid'", EditText.class);
    target.editEngineid = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_engineid, "field 'editEngineid'", EditText.class);
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.tv_query, "field 'tvQuery' and method 'onViewClicked'");
    target.tvQuery = Utils.castView(view, com.pelrovik.wxsx.R.id.tv_query, "field 'tvQuery'", TextView.class);
    view7f0803ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    QueryPeccancyActivity target = this.target;
    // A second unbind fails at once rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.editCarnum = null;
    target.editCartype = null;
    target.editCarid = null;
    target.editEngineid = null;
    target.tvQuery = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity through the captured target.
    view7f08017f.setOnClickListener(null);
    view7f08017f = null;
    view7f0803ca.setOnClickListener(null);
    view7f0803ca = null;

    // The base binding is released last, after this subclass's own fields.
    super.unbind();
  }
}
