/*
 * Fills QueryAccumulationFundActivity's view fields from a root view. It routes clicks on the code
 * button, the back icon and the query view to the activity's single onViewClicked, which tells
 * them apart by id. The five form inputs are only looked up and cast, not given listeners. The
 * three clickable views are kept in fields so unbind can detach their listeners. unbind may run
 * only once: it clears every field it set and then calls the base unbind.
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

public class QueryAccumulationFundActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QueryAccumulationFundActivity target;

  /**
   * Each clickable view is held only so unbind can remove the listener attached here; the inputs
   * need no such field.
   */
  private View view7f0803a7;

  private View view7f08017f;

  private View view7f0803ca;

  @UiThread
  public QueryAccumulationFundActivity_ViewBinding(QueryAccumulationFundActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must have run
    // first, as the activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryAccumulationFundActivity_ViewBinding(final QueryAccumulationFundActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A required lookup throws if the id is missing from the layout; the description string
    // appears in that error to name the field and handler.
    View view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.tv_identifying_code, "field 'tvIdentifyingCode' and method 'onViewClicked'");
    target.tvIdentifyingCode = Utils.castView(view, com.pelrovik.wxsx.R.id.tv_identifying_code, "field 'tvIdentifyingCode'", TextView.class);
    view7f0803a7 = view;
    // The debouncing listener ignores clicks until the main thread has handled the current one, so
    // a double tap cannot start getIdentifyingCode twice in one pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f08017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The form inputs are plain required lookups cast to EditText; a view of another type with the
    // same id makes the cast throw.
    target.editCity = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_city, "field 'editCity'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_name, "field 'editName'", EditText.class);
    target.editCardid = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_cardid, "field 'editCardid'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editIdentifyingCode = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_identifying_code, "field 'editIdentifyingCode'", EditText.class);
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
    QueryAccumulationFundActivity target = this.target;
    // A second unbind fails at once instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIdentifyingCode = null;
    target.ivBack = null;
    target.editCity = null;
    target.editName = null;
    target.editCardid = null;
    target.editPassword = null;
    target.editIdentifyingCode = null;
    target.tvQuery = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity through the captured target.
    view7f0803a7.setOnClickListener(null);
    view7f0803a7 = null;
    view7f08017f.setOnClickListener(null);
    view7f08017f = null;
    view7f0803ca.setOnClickListener(null);
    view7f0803ca = null;

    // The base binding is released last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
