/*
 * ButterKnife view binding for PayActivity. The constructor finds each required view in source,
 * casts and stores some of them into the activity's fields, and sends clicks from ten views to the
 * single target.onViewClicked. That method therefore has to tell the views apart by the one it
 * receives. Each clicked view is also kept here so that unbind can remove its listener. unbind
 * clears the activity's fields and those listeners exactly once, then lets
 * BaseActivity_ViewBinding clear its own.
 */
package com.pelrovik.culture.scenicspot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.view.SelectorImageView;
import com.pelrovik.wxsx.R;

/**
 * ButterKnife binding for PayActivity: the payment-method marks and the price labels, and every
 * clickable row, mark, the back view and the confirm button wired to onViewClicked.
 */
public class PayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayActivity target;
  /**
   * References kept only so that unbind can remove the click listeners; each is nulled there.
   */
  private View payAlipayView;
  private View payWechatpayView;
  private View payEpayView;
  private View payWalletpayView;
  private View payBackView;
  private View payWalletpayLinearlayoutView;
  private View payWechatpayLinearlayoutView;
  private View payAlipayLinearlayoutView;
  private View payEpayLinearlayoutView;
  private View cultureConfirmPaymentView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Without an explicit root, views are searched in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    // The base class binds first, with the same target and root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent from source;
    // castView throws if the view is not a SelectorImageView.
    view = Utils.findRequiredView(source, R.id.pay_alipay, "field 'alipay' and method 'onViewClicked'");
    target.alipay = Utils.castView(view, R.id.pay_alipay, "field 'alipay'", SelectorImageView.class);
    payAlipayView = view;
    // DebouncingOnClickListener drops clicks that come before the previous one has finished its
    // frame, so double taps do not pay twice; doClick forwards the view that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechatpay, "field 'wechatpay' and method 'onViewClicked'");
    target.wechatpay = Utils.castView(view, R.id.pay_wechatpay, "field 'wechatpay'", SelectorImageView.class);
    payWechatpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_epay, "field 'epay' and method 'onViewClicked'");
    target.epay = Utils.castView(view, R.id.pay_epay, "field 'epay'", SelectorImageView.class);
    payEpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two price labels are bound as fields only; they get no click listener.
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvPayPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_price2, "field 'tvPayPrice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_walletpay, "field 'walletpay' and method 'onViewClicked'");
    target.walletpay = Utils.castView(view, R.id.pay_walletpay, "field 'walletpay'", SelectorImageView.class);
    payWalletpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back view is wired for clicks but not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.pay_back, "method 'onViewClicked'");
    payBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The four row layouts forward to onViewClicked like the marks inside them, so tapping
    // anywhere on a row reaches the same handler; onViewClicked sees the row's id, not the mark's.
    view = Utils.findRequiredView(source, R.id.pay_walletpay_linearlayout, "method 'onViewClicked'");
    payWalletpayLinearlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechatpay_linearlayout, "method 'onViewClicked'");
    payWechatpayLinearlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay_linearlayout, "method 'onViewClicked'");
    payAlipayLinearlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_epay_linearlayout, "method 'onViewClicked'");
    payEpayLinearlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The confirm button also goes through onViewClicked; it has no field of its own.
    view = Utils.findRequiredView(source, R.id.culture_confirm_payment, "method 'onViewClicked'");
    cultureConfirmPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the six fields this binding set; views bound by the base class are cleared in
    // super.unbind.
    target.alipay = null;
    target.wechatpay = null;
    target.epay = null;
    target.tvPayPrice = null;
    target.tvPayPrice2 = null;
    target.walletpay = null;

    // Listeners are removed so that the views no longer reference the activity through the
    // anonymous listeners.
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
    payWechatpayView.setOnClickListener(null);
    payWechatpayView = null;
    payEpayView.setOnClickListener(null);
    payEpayView = null;
    payWalletpayView.setOnClickListener(null);
    payWalletpayView = null;
    payBackView.setOnClickListener(null);
    payBackView = null;
    payWalletpayLinearlayoutView.setOnClickListener(null);
    payWalletpayLinearlayoutView = null;
    payWechatpayLinearlayoutView.setOnClickListener(null);
    payWechatpayLinearlayoutView = null;
    payAlipayLinearlayoutView.setOnClickListener(null);
    payAlipayLinearlayoutView = null;
    payEpayLinearlayoutView.setOnClickListener(null);
    payEpayLinearlayoutView = null;
    cultureConfirmPaymentView.setOnClickListener(null);
    cultureConfirmPaymentView = null;

    // The base class unbinds last, after this class's own references are gone.
    super.unbind();
  }
}
