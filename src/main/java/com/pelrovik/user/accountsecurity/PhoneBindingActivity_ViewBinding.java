/*
 * Looks up the phone-binding screen's seven views in the given root and stores them in the
 * activity's fields. Binding fails at once if any id is missing or has an unexpected type. unbind
 * clears all seven fields and then the base bindings. No listeners are attached here, since the
 * activity adds its own in initBtnSave.
 */
package com.pelrovik.user.accountsecurity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.common.util.TimingButton;
import com.pelrovik.wxsx.R;

public class PhoneBindingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhoneBindingActivity target;

  @UiThread
  public PhoneBindingActivity_ViewBinding(PhoneBindingActivity target) {
    // Uses the window's decor view, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBindingActivity_ViewBinding(PhoneBindingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tl_head = Utils.findRequiredViewAsType(source, R.id.id_tl_head_phone_binding, "field 'tl_head'", Toolbar.class);
    target.lbl_phone_binding = Utils.findRequiredViewAsType(source, R.id.phone_binding_lbl_id, "field 'lbl_phone_binding'", TextView.class);
    target.lbl_edit_phone_binding = Utils.findRequiredViewAsType(source, R.id.phone_binding_edit_lbl_id, "field 'lbl_edit_phone_binding'", TextView.class);
    target.txt_edit_phone_binding = Utils.findRequiredViewAsType(source, R.id.phone_binding_edit_txt_id, "field 'txt_edit_phone_binding'", EditText.class);
    target.btn_save_phone_binding = Utils.findRequiredViewAsType(source, R.id.phone_binding_save_id, "field 'btn_save_phone_binding'", Button.class);
    // Must be a TimingButton, because the activity calls its start method to run the countdown.
    target.btn_verification_code = Utils.findRequiredViewAsType(source, R.id.phone_binding_verification_code_btn, "field 'btn_verification_code'", TimingButton.class);
    // Bound as a plain TextView; the activity only reads its text to check that a code was entered
    // and to send it.
    target.txt_verification_code = Utils.findRequiredViewAsType(source, R.id.txt_verification_code, "field 'txt_verification_code'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneBindingActivity target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_head = null;
    target.lbl_phone_binding = null;
    target.lbl_edit_phone_binding = null;
    target.txt_edit_phone_binding = null;
    target.btn_save_phone_binding = null;
    target.btn_verification_code = null;
    target.txt_verification_code = null;

    // Base bindings are released after this class's own fields.
    super.unbind();
  }
}
