/*
 * Connects CardBagActivity's annotated fields to views found under a root view and routes clicks
 * on the back arrow, coupon count and coupon-more views to its onViewClicked. The constructor
 * fills the fields and installs the listeners, keeping each clicked view so unbind can later
 * detach its listener. unbind clears every field and can succeed only once per binding.
 */
package com.pelrovik.user.card_bag;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.ralterix.lib.R;

public class CardBagActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardBagActivity target;

  private View ivBackView;
  private View tvCouponNumView;
  private View ivCouponMoreView;

  @UiThread
  public CardBagActivity_ViewBinding(CardBagActivity target) {
    // The one-argument form uses the activity window's decor view as the root, so lookups search
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardBagActivity_ViewBinding(final CardBagActivity target, View source) {
    // The base binding runs first, then this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recCard = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_card, "field 'recCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.tv_coupon_num, "field 'tvCouponNum' and method 'onViewClicked'");
    target.tvCouponNum = Utils.castView(view, com.pelrovik.wxsx.R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    tvCouponNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_coupon_more, "field 'ivCouponMore' and method 'onViewClicked'");
    target.ivCouponMore = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_coupon_more, "field 'ivCouponMore'", ImageView.class);
    ivCouponMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recCoupon = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_coupon, "field 'recCoupon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardBagActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.recCard = null;
    target.tvCouponNum = null;
    target.ivCouponMore = null;
    target.recCoupon = null;

    // Removing the listeners stops these views from calling into the activity once the binding is
    // cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCouponNumView.setOnClickListener(null);
    tvCouponNumView = null;
    ivCouponMoreView.setOnClickListener(null);
    ivCouponMoreView = null;

    // The parent clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
