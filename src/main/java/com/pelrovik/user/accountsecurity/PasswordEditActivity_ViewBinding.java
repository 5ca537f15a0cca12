/*
 * Connects PasswordEditActivity's five view fields to the views with the matching ids, and
 * releases them again. The constructor looks up each view under a source view, which is the
 * window's decor view by default, and casts it to the field's type. unbind nulls the fields,
 * clears its own target, and then lets BaseActivity_ViewBinding release its bindings.
 */
package com.pelrovik.user.accountsecurity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class PasswordEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PasswordEditActivity target;

  @UiThread
  public PasswordEditActivity_ViewBinding(PasswordEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordEditActivity_ViewBinding(PasswordEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error that names the field in the quoted text if the id is missing
    // or the view has another type.
    target.tl_head = Utils.findRequiredViewAsType(source, R.id.id_tl_head_password_binding, "field 'tl_head'", Toolbar.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.password_old_txt_id, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.password_new_txt_id, "field 'newPassword'", EditText.class);
    target.newConfirmPassword = Utils.findRequiredViewAsType(source, R.id.password_new_comfirm_txt_id, "field 'newConfirmPassword'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.password_save_id, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    PasswordEditActivity target = this.target;
    // A second unbind throws, because the first one already cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_head = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.newConfirmPassword = null;
    target.btnSubmit = null;

    super.unbind();
  }
}
