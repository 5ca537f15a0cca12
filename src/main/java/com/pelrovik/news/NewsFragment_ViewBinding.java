/*
 * Binds NewsFragment's tx field to the news_tv view under the given root and sets it back to null
 * on unbind.
 */
package com.pelrovik.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Throws if news_tv is missing or is not a TextView.
    target.tx = Utils.findRequiredViewAsType(source, R.id.news_tv, "field 'tx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx = null;
  }
}
