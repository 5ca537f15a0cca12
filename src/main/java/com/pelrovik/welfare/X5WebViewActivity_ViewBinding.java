/*
 * Binds the web view and toolbar text of X5WebViewActivity into its fields, and wires the
 * toolbar's clicks to onViewClicked. The lookups throw if a required view is absent or of the
 * wrong type. unbind clears the fields and the listener once; a second call throws.
 */
package com.pelrovik.welfare;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.wxsx.R;

public class X5WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private X5WebViewActivity target;

  /**
   * Held only so unbind can detach its listener; the activity has no field for the toolbar itself.
   */
  private View x5webviewToolbarView;

  @UiThread
  public X5WebViewActivity_ViewBinding(X5WebViewActivity target) {
    // The decor view serves as the root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public X5WebViewActivity_ViewBinding(final X5WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.x5webview, "field 'webView'", X5WebView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.x5webview_toolbar_text, "field 'toolbarText'", TextView.class);
    // Looked up only for its click handler, so the error label names just the method.
    view = Utils.findRequiredView(source, R.id.x5webview_toolbar, "method 'onViewClicked'");
    x5webviewToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X5WebViewActivity target = this.target;
    // A null target means the bindings were already cleared, and a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbarText = null;

    // Detaching the listener drops the view's reference back to the activity.
    x5webviewToolbarView.setOnClickListener(null);
    x5webviewToolbarView = null;

    super.unbind();
  }
}
