/*
 * Binds the edit screen's toolbar, text field, save button and title label into the activity's
 * fields, and unbind clears them again. No listeners are attached here; the activity sets its own
 * save listener in initControl.
 */
package com.pelrovik.user.accountsecurity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.common.util.ClearEditText;
import com.pelrovik.wxsx.R;

public class PersonalInfoEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalInfoEditActivity target;

  @UiThread
  public PersonalInfoEditActivity_ViewBinding(PersonalInfoEditActivity target) {
    // Uses the decor view as the lookup root, which covers the whole window layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoEditActivity_ViewBinding(PersonalInfoEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tl_head = Utils.findRequiredViewAsType(source, R.id.id_tl_head_personalinfo_edit, "field 'tl_head'", Toolbar.class);
    // Throws at bind time if the layout lacks this id or the view is not a ClearEditText.
    target.editTxt = Utils.findRequiredViewAsType(source, R.id.personalinfo_edit_txt_id, "field 'editTxt'", ClearEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.personalinfo_save_id, "field 'btnSave'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.toolbar_personalinfo_ls_title_edit, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoEditActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_head = null;
    target.editTxt = null;
    target.btnSave = null;
    target.titleText = null;

    super.unbind();
  }
}
