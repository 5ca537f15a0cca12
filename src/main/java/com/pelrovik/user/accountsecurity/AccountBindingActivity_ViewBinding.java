/*
 * Binds AccountBindingActivity's toolbar, phone row, phone text and three platform buttons to
 * views in its layout. Clicks on the QQ, WeChat and Weibo buttons go to onViewClicked, and unbind
 * undoes all of it. The one-argument constructor searches from the window's decor view; the
 * two-argument one first lets BaseActivity_ViewBinding bind the base fields.
 */
package com.pelrovik.user.accountsecurity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class AccountBindingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private AccountBindingActivity target;

    /**
     * The three button views are kept so unbind can detach their click listeners.
     */
    private View btnQQView;
    private View btnWXView;
    private View btnWBView;

    @UiThread
    public AccountBindingActivity_ViewBinding(AccountBindingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountBindingActivity_ViewBinding(final AccountBindingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type.
        target.tl_head = Utils.findRequiredViewAsType(source, R.id.id_tl_head_account_binding, "field 'tl_head'", Toolbar.class);
        target.btnBindingPhoneNum = Utils.findRequiredViewAsType(source, R.id.account_bingding_phone_id, "field 'btnBindingPhoneNum'", RelativeLayout.class);
        target.txtBindingPhoneNum = Utils.findRequiredViewAsType(source, R.id.account_bingding_phone_txt_id, "field 'txtBindingPhoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.account_bingding_qq_id, "field 'btnQQ' and method 'onViewClicked'");
        target.btnQQ = Utils.castView(view, R.id.account_bingding_qq_id, "field 'btnQQ'", Button.class);
        btnQQView = view;
        // The debouncing listener drops clicks that follow in quick succession, so a double tap
        // triggers onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_bingding_wx_id, "field 'btnWX' and method 'onViewClicked'");
        target.btnWX = Utils.castView(view, R.id.account_bingding_wx_id, "field 'btnWX'", Button.class);
        btnWXView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_bingding_wb_id, "field 'btnWB' and method 'onViewClicked'");
        target.btnWB = Utils.castView(view, R.id.account_bingding_wb_id, "field 'btnWB'", Button.class);
        btnWBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountBindingActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tl_head = null;
        target.btnBindingPhoneNum = null;
        target.txtBindingPhoneNum = null;
        target.btnQQ = null;
        target.btnWX = null;
        target.btnWB = null;

        // Removing the listeners stops the views from calling back into the released activity.
        btnQQView.setOnClickListener(null);
        btnQQView = null;
        btnWXView.setOnClickListener(null);
        btnWXView = null;
        btnWBView.setOnClickListener(null);
        btnWBView = null;

        super.unbind();
    }
}
