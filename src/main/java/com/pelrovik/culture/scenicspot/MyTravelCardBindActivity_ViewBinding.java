/*
 * Looks up the name and ID EditTexts under a root view and assigns them to
 * MyTravelCardBindActivity's fields; with only the activity given, the root is the window's decor
 * view. No click listeners are bound here. unbind nulls both fields and then defers to the base
 * binding.
 */
package com.pelrovik.culture.scenicspot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class MyTravelCardBindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyTravelCardBindActivity target;

  @UiThread
  public MyTravelCardBindActivity_ViewBinding(MyTravelCardBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTravelCardBindActivity_ViewBinding(MyTravelCardBindActivity target, View source) {
    super(target, source);

    this.target = target;

    target.uname = Utils.findRequiredViewAsType(source, R.id.mtc_bind_uname, "field 'uname'", EditText.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.mtc_bind_no, "field 'no'", EditText.class);
  }

  @Override
  public void unbind() {
    MyTravelCardBindActivity target = this.target;
    // A repeated unbind throws here, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uname = null;
    target.no = null;

    super.unbind();
  }
}
