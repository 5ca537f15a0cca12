/*
 * Wires MyTravelCardActivity's view fields to views found under a root view, and routes taps on
 * the back icon and the bottom button to onViewClicked. Each lookup is a required one, so a
 * missing id or a wrong view type throws while binding. The title view is looked up through the
 * ralterix library's R, and every other id through the wxsx R. unbind reverses all of this in a
 * fixed order: it nulls the target's fields, detaches the two click listeners, then defers to the
 * base binding. A second unbind throws.
 */
package com.pelrovik.culture.scenicspot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.common.util.tbs.X5WebView;
import com.ralterix.lib.R;

public class MyTravelCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyTravelCardActivity target;

  private View ivBackView;

  private View llBottomButtonView;

  @UiThread
  public MyTravelCardActivity_ViewBinding(MyTravelCardActivity target) {
    // With only the activity given, the window's decor view is the root every id is searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTravelCardActivity_ViewBinding(final MyTravelCardActivity target, View source) {
    // The base binding runs first, so fields from BaseActivity are set before this class's own
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is kept in ivBackView as well as the target field, so unbind can still detach its
    // listener after nulling the field.
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops taps that come in rapid succession, so a double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivMytravelcard = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.iv_mytravelcard, "field 'ivMytravelcard'", ImageView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.ll_bottom_button, "field 'llBottomButton' and method 'onViewClicked'");
    target.llBottomButton = Utils.castView(view, com.pelrovik.wxsx.R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    llBottomButtonView = view;
    // The bottom button gets the same debounced routing; onViewClicked tells the two sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.x5WebView = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.iv_mytravelcard_descript, "field 'x5WebView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    MyTravelCardActivity target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails here instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitle = null;
    target.ivMytravelcard = null;
    target.tvPriceTitle = null;
    target.tvPrice = null;
    target.llBottomButton = null;
    target.x5WebView = null;

    // Removing the listeners drops the inner classes' references to the activity along with the
    // views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llBottomButtonView.setOnClickListener(null);
    llBottomButtonView = null;

    // The base unbind runs last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
