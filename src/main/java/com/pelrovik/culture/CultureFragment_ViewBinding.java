/*
 * Binds the culture_tv view to the fragment's tx field when constructed and clears it in unbind,
 * which may run only once: it drops its target, and a second call throws IllegalStateException.
 */
package com.pelrovik.culture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;

public class CultureFragment_ViewBinding implements Unbinder {
  private CultureFragment target;

  @UiThread
  public CultureFragment_ViewBinding(CultureFragment target, View source) {
    this.target = target;

    target.tx = Utils.findRequiredViewAsType(source, R.id.culture_tv, "field 'tx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CultureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx = null;
  }
}
