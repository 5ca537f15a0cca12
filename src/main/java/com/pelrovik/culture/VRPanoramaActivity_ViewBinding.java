/*
 * Binds VRPanoramaActivity's back button and web view by id from a given view, defaulting to the
 * window's decor view, and clears both on unbind.
 */
package com.pelrovik.culture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.wxsx.R;

public class VRPanoramaActivity_ViewBinding implements Unbinder {
  private VRPanoramaActivity target;

  @UiThread
  public VRPanoramaActivity_ViewBinding(VRPanoramaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VRPanoramaActivity_ViewBinding(VRPanoramaActivity target, View source) {
    this.target = target;

    // goback is optional and may stay null. webView is required, so a layout without it fails at
    // binding time.
    target.goback = Utils.findOptionalViewAsType(source, R.id.vr_goback, "field 'goback'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.vrpanorama_webview, "field 'webView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VRPanoramaActivity target = this.target;
    // Unbinding twice throws because the first call clears target. There is no base binding to
    // call afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.webView = null;
  }
}
