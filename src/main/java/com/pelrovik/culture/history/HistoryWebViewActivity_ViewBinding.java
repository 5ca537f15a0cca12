/*
 * Binds HistoryWebViewActivity's one container field, mViewParent, to the view with id
 * webViewBox_history, using the window decor view when no root is given. It nulls the field again
 * on unbind.
 */
package com.pelrovik.culture.history;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class HistoryWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HistoryWebViewActivity target;

  @UiThread
  public HistoryWebViewActivity_ViewBinding(HistoryWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryWebViewActivity_ViewBinding(HistoryWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.webViewBox_history, "field 'mViewParent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HistoryWebViewActivity target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewParent = null;

    super.unbind();
  }
}
