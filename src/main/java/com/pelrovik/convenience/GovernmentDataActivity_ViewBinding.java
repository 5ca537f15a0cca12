/*
 * Fills GovernmentDataActivity's view fields from a root view and sends clicks on the back icon
 * and the tv_ok view to the activity's onViewClicked. The constructor looks up each view by id and
 * casts it to the field's type. It also keeps the two clickable views so that unbind can detach
 * their listeners. unbind may run only once: it clears the activity's fields and listeners, then
 * lets the base binding release its own state.
 */
package com.pelrovik.convenience;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.common.util.tbs.X5WebView;
import com.ralterix.lib.R;

public class GovernmentDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GovernmentDataActivity target;

  /**
   * Clickable views are held only so unbind can remove the listeners it attached; the other views
   * are reachable through the activity's fields.
   */
  private View view7f08017f;

  private View view7f0803c4;

  @UiThread
  public GovernmentDataActivity_ViewBinding(GovernmentDataActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GovernmentDataActivity_ViewBinding(final GovernmentDataActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A required lookup throws if the id is not in the layout instead of leaving the field null;
    // the description string names the field and method in that error.
    View view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f08017f = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.webView, "field 'webView'", X5WebView.class);
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, com.pelrovik.wxsx.R.id.tv_ok, "field 'tvOk'", TextView.class);
    view7f0803c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GovernmentDataActivity target = this.target;
    // A second unbind fails at once rather than nulling already-released views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitle = null;
    target.webView = null;
    target.tvOk = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity through the captured target.
    view7f08017f.setOnClickListener(null);
    view7f08017f = null;
    view7f0803c4.setOnClickListener(null);
    view7f0803c4 = null;

    // The base binding is released last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
