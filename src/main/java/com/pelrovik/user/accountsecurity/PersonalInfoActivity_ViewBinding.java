/*
 * Wires the personal-info screen's views to its activity. The constructor looks up each required
 * view in the source view and stores it in the activity's fields. It gives the five row layouts a
 * debouncing click listener that forwards every tap to onViewClicked. The clickable rows are also
 * kept in this object's own fields, because unbind must detach their listeners after clearing the
 * activity's references. Bindings are made once and cleared once; a second unbind throws.
 */
package com.pelrovik.user.accountsecurity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.view.RoundImageView;
import com.pelrovik.wxsx.R;

public class PersonalInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, and that null also marks the bindings as already
   * cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Kept apart from the activity's rlHand field so unbind can still remove the listener after the
   * activity fields are nulled. The other four row fields below work the same way.
   */
  private View rlHandView;

  private View rlNameidView;

  private View rlNicknameView;

  private View rlSexView;

  private View rlBirthdayView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Binds against the window's decor view, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type. A layout
    // change that drops one of these ids therefore fails here at bind time rather than later.
    target.rivHand = Utils.findRequiredViewAsType(source, R.id.riv_hand, "field 'rivHand'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hand, "field 'rlHand' and method 'onViewClicked'");
    target.rlHand = Utils.castView(view, R.id.rl_hand, "field 'rlHand'", RelativeLayout.class);
    rlHandView = view;
    // The debouncing listener drops taps that arrive before the previous click has been processed,
    // so a quick double tap on a row reaches onViewClicked once. The activity tells the rows apart
    // by the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNameid = Utils.findRequiredViewAsType(source, R.id.tv_nameid, "field 'tvNameid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nameid, "field 'rlNameid' and method 'onViewClicked'");
    target.rlNameid = Utils.castView(view, R.id.rl_nameid, "field 'rlNameid'", RelativeLayout.class);
    rlNameidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    rlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tl_head = Utils.findRequiredViewAsType(source, R.id.id_tl_head_personalinfo, "field 'tl_head'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Guards against a second call. The first unbind nulls target, so calling it again throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivHand = null;
    target.rlHand = null;
    target.tvNameid = null;
    target.rlNameid = null;
    target.tvNickname = null;
    target.rlNickname = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvBirthday = null;
    target.rlBirthday = null;
    target.tl_head = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    rlHandView.setOnClickListener(null);
    rlHandView = null;
    rlNameidView.setOnClickListener(null);
    rlNameidView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;

    // The base class is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
