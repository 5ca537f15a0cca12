/*
 * Attaches AuthenticationActivity's thirteen annotated view fields to views looked up by id under
 * a root view, and sends clicks on the name, face and card rows to onViewClicked. The constructor
 * runs the base binding and then binds this class's fields. unbind works in reverse: it nulls the
 * fields, detaches the three listeners, then calls the base unbind. A second unbind call throws.
 */
package com.pelrovik.user.certification;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class AuthenticationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthenticationActivity target;

  /**
   * Kept only so unbind can remove the listeners from the same view instances they were set on.
   */
  private View rlS2NameView;
  private View rlS3FaceView;
  private View rlS3CardView;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // The one-argument form binds against the activity window's decor view, so every id is
    // searched in the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the view is absent or of the wrong type, and the description
    // string is used in that message.
    target.tl_head = Utils.findRequiredViewAsType(source, R.id.id_web_head_authentication, "field 'tl_head'", Toolbar.class);
    target.toolbarWebTitleMagazine = Utils.findRequiredViewAsType(source, R.id.toolbar_web_title_magazine, "field 'toolbarWebTitleMagazine'", TextView.class);
    target.userS2ImgId = Utils.findRequiredViewAsType(source, R.id.user_s2_img_id, "field 'userS2ImgId'", ImageView.class);
    target.userS2LblId = Utils.findRequiredViewAsType(source, R.id.user_s2_lbl_id, "field 'userS2LblId'", TextView.class);
    // A clickable row is found as a plain View, given its listener, and cast to RelativeLayout for
    // the typed field.
    view = Utils.findRequiredView(source, R.id.rl_s2_name, "field 'rlS2Name' and method 'onViewClicked'");
    target.rlS2Name = Utils.castView(view, R.id.rl_s2_name, "field 'rlS2Name'", RelativeLayout.class);
    rlS2NameView = view;
    // The listener forwards the clicked view, so onViewClicked can tell the three rows apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userS3ImgFaceId = Utils.findRequiredViewAsType(source, R.id.user_s3_img_face_id, "field 'userS3ImgFaceId'", ImageView.class);
    target.userS3LblFaceId = Utils.findRequiredViewAsType(source, R.id.user_s3_lbl_face_id, "field 'userS3LblFaceId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_s3_face, "field 'rlS3Face' and method 'onViewClicked'");
    target.rlS3Face = Utils.castView(view, R.id.rl_s3_face, "field 'rlS3Face'", RelativeLayout.class);
    rlS3FaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userS3ImgCardId = Utils.findRequiredViewAsType(source, R.id.user_s3_img_card_id, "field 'userS3ImgCardId'", ImageView.class);
    target.userS3LblCardId = Utils.findRequiredViewAsType(source, R.id.user_s3_lbl_card_id, "field 'userS3LblCardId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_s3_card, "field 'rlS3Card' and method 'onViewClicked'");
    target.rlS3Card = Utils.castView(view, R.id.rl_s3_card, "field 'rlS3Card'", RelativeLayout.class);
    rlS3CardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userS4ImgId = Utils.findRequiredViewAsType(source, R.id.user_s4_img_id, "field 'userS4ImgId'", ImageView.class);
    target.userS4LblId = Utils.findRequiredViewAsType(source, R.id.user_s4_lbl_id, "field 'userS4LblId'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Guards against a double unbind: target is nulled on the first call, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_head = null;
    target.toolbarWebTitleMagazine = null;
    target.userS2ImgId = null;
    target.userS2LblId = null;
    target.rlS2Name = null;
    target.userS3ImgFaceId = null;
    target.userS3LblFaceId = null;
    target.rlS3Face = null;
    target.userS3ImgCardId = null;
    target.userS3LblCardId = null;
    target.rlS3Card = null;
    target.userS4ImgId = null;
    target.userS4LblId = null;

    // Detaching the listeners stops the rows from reaching the activity after unbinding.
    rlS2NameView.setOnClickListener(null);
    rlS2NameView = null;
    rlS3FaceView.setOnClickListener(null);
    rlS3FaceView = null;
    rlS3CardView.setOnClickListener(null);
    rlS3CardView = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
