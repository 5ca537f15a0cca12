/*
 * Binds LoginActivity's fields from a view tree and sends all nine clicks to one handler. The
 * constructor first lets the base binding fill its own fields. It then looks up each view by id,
 * stores the field views in the activity and attaches a listener that forwards clicks to
 * target.onViewClicked. Each clickable view is also kept here, so unbind can detach its listener,
 * null the activity's fields and finally call the base unbind.
 */
package com.pelrovik;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.common.util.TimingButton;
import com.pelrovik.wxsx.R;

/**
 * Wires LoginActivity's fields and routes its nine clickable views to onViewClicked. The four
 * text fields are optional; the two panels and the code button are required.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind clears it, and a second unbind throws.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewLoginTypePwd;

  private View viewLoginTypeMsg;

  private View viewLoginWexin;

  private View viewLoginQq;

  private View viewLoginWeibo;

  private View viewLoginRegister;

  private View viewLoginForgetpsd;

  private View viewLoginSendVerificationCode;

  private View viewLoginWithPhone;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base binding fills the fields LoginActivity inherits before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has another type; the quoted text names the
    // field in that error.
    target.layoutNP = Utils.findRequiredViewAsType(source, R.id.namepwd_login, "field 'layoutNP'", LinearLayout.class);
    target.layoutMsg = Utils.findRequiredViewAsType(source, R.id.msg_login, "field 'layoutMsg'", LinearLayout.class);
    // An optional lookup leaves the field null when the layout lacks the id, so LoginActivity has
    // to check these four before use.
    target.psd = Utils.findOptionalViewAsType(source, R.id.login_psd, "field 'psd'", TextView.class);
    target.uname = Utils.findOptionalViewAsType(source, R.id.login_uname, "field 'uname'", TextView.class);
    target.phoneno = Utils.findOptionalViewAsType(source, R.id.login_phoneno, "field 'phoneno'", TextView.class);
    target.verificationCode = Utils.findOptionalViewAsType(source, R.id.login_verification_code, "field 'verificationCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_send_verification_code, "field 'btn_verification_code' and method 'onViewClicked'");
    // One view serves as both field and click source; the cast throws unless it is a TimingButton.
    target.btn_verification_code = Utils.castView(view, R.id.login_send_verification_code, "field 'btn_verification_code'", TimingButton.class);
    viewLoginSendVerificationCode = view;
    // Every listener calls the same onViewClicked with the tapped view, so LoginActivity tells the
    // nine views apart by id; the debouncing base drops a second click arriving before the first
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_type_pwd, "method 'onViewClicked'");
    viewLoginTypePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_type_msg, "method 'onViewClicked'");
    viewLoginTypeMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wexin, "method 'onViewClicked'");
    viewLoginWexin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onViewClicked'");
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo, "method 'onViewClicked'");
    viewLoginWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onViewClicked'");
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgetpsd, "method 'onViewClicked'");
    viewLoginForgetpsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_phone, "method 'onViewClicked'");
    viewLoginWithPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it no longer holds views after unbinding.
    target.layoutNP = null;
    target.layoutMsg = null;
    target.psd = null;
    target.uname = null;
    target.phoneno = null;
    target.verificationCode = null;
    target.btn_verification_code = null;

    // Each listener holds the activity through its captured target, so removing it breaks that
    // link before the view reference is dropped.
    viewLoginSendVerificationCode.setOnClickListener(null);
    viewLoginSendVerificationCode = null;
    viewLoginTypePwd.setOnClickListener(null);
    viewLoginTypePwd = null;
    viewLoginTypeMsg.setOnClickListener(null);
    viewLoginTypeMsg = null;
    viewLoginWexin.setOnClickListener(null);
    viewLoginWexin = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
    viewLoginWeibo.setOnClickListener(null);
    viewLoginWeibo = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
    viewLoginForgetpsd.setOnClickListener(null);
    viewLoginForgetpsd = null;
    viewLoginWithPhone.setOnClickListener(null);
    viewLoginWithPhone = null;

    // The base binding is cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
