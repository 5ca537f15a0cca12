/*
 * Binds the image view of ShowPicFragment into its field and clears it again on unbind; the
 * fragment passes its inflated view as the root. A second unbind call throws
 * IllegalStateException.
 */
package com.pelrovik.culture.scenicspot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;

public class ShowPicFragment_ViewBinding implements Unbinder {
  private ShowPicFragment target;

  @UiThread
  public ShowPicFragment_ViewBinding(ShowPicFragment target, View source) {
    this.target = target;

    target.ivShowpic = Utils.findRequiredViewAsType(source, R.id.iv_showpic, "field 'ivShowpic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null is what makes a repeated unbind hit the check above.
    this.target = null;

    target.ivShowpic = null;
  }
}
