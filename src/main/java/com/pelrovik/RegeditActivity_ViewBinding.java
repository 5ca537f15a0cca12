/*
 * Connects RegeditActivity's view fields to the views under a root view and routes clicks on the
 * send-code and register buttons to onViewClick; unbind undoes all of it. The constructor looks
 * each id up once and keeps the two clickable views so their listeners can be removed later.
 * unbind clears the activity's fields and those listeners, then hands over to the parent binding.
 */
package com.pelrovik;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.common.util.TimingButton;
import com.pelrovik.wxsx.R;

public class RegeditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RegeditActivity target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View verificationCodeView;

  private View regeditView;

  @UiThread
  public RegeditActivity_ViewBinding(RegeditActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegeditActivity_ViewBinding(final RegeditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Optional lookups leave the field null when the id is missing, while the required lookups
    // below fail instead.
    target.uname = Utils.findOptionalViewAsType(source, R.id.regedit_uname, "field 'uname'", TextView.class);
    // The same view fills btn_verification_code and also acts as a click source.
    view = Utils.findRequiredView(source, R.id.rp_send_verification_code, "field 'btn_verification_code' and method 'onViewClick'");
    target.btn_verification_code = Utils.castView(view, R.id.rp_send_verification_code, "field 'btn_verification_code'", TimingButton.class);
    verificationCodeView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.verificationCode = Utils.findOptionalViewAsType(source, R.id.ps_verification_code, "field 'verificationCode'", TextView.class);
    target.inviteCode = Utils.findOptionalViewAsType(source, R.id.invite_code, "field 'inviteCode'", TextView.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.user_regedit_cancel_id, "field 'finishBtn'", ImageView.class);
    // The register button has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.user_regedit_btn_id, "method 'onViewClick'");
    regeditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegeditActivity target = this.target;
    // A second unbind throws. target is nulled before any other cleanup so later calls hit this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uname = null;
    target.btn_verification_code = null;
    target.verificationCode = null;
    target.inviteCode = null;
    target.finishBtn = null;

    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    regeditView.setOnClickListener(null);
    regeditView = null;

    // The parent binding is released last, after this class's own fields and listeners are
    // cleared.
    super.unbind();
  }
}
