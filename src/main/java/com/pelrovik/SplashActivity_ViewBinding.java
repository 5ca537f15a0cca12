/*
 * Fills SplashActivity's two fields from a view tree and nulls them again on unbind. Because the
 * lookups are optional, a layout without either id leaves that field null, and SplashActivity has
 * to allow for that.
 */
package com.pelrovik;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;

/**
 * Wires SplashActivity's image and countdown text; both are optional.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; it is cleared first in unbind, so a second unbind throws.
   */
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view, so the content has to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findOptionalViewAsType(source, R.id.splash_image, "field 'imageView'", ImageView.class);
    target.timeTv = Utils.findOptionalViewAsType(source, R.id.splash_timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.timeTv = null;
  }
}
