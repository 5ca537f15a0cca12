/*
 * Connects UserFragment's annotated fields and click method to the views of its inflated layout.
 * The constructor looks up each view by id, writes it into the fragment's fields, and attaches a
 * debouncing click listener that forwards to onViewClicked for the six clickable ids; unbind
 * reverses this by nulling the fragment's fields and removing those listeners. The constructor
 * must run before the fragment uses any bound field, and unbind may run only once.
 */
package com.pelrovik.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pelrovik.wxsx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the binding as already released.
     */
    private UserFragment target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners.
     */
    private View llCardbagView;
    private View llMoneybagView;
    private View llAuthenticateView;
    private View llIntegralView;
    private View userAppsetView;
    private View btnUserServiceView;

    @UiThread
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or the view has the wrong type; the quoted field name goes into that message.
        target.userBanner = Utils.findRequiredViewAsType(source, R.id.user_banner, "field 'userBanner'", BGABanner.class);
        target.btnAuthentication = Utils.findRequiredViewAsType(source, R.id.btn_authentication_user, "field 'btnAuthentication'", LinearLayout.class);
        target.btnAccountSecurity = Utils.findRequiredViewAsType(source, R.id.btn_user_account_id, "field 'btnAccountSecurity'", LinearLayout.class);
        target.btnAccountMessage = Utils.findRequiredViewAsType(source, R.id.btn_user_message_id, "field 'btnAccountMessage'", LinearLayout.class);
        target.btnAccountRecommend = Utils.findRequiredViewAsType(source, R.id.btn_user_recommend_id, "field 'btnAccountRecommend'", LinearLayout.class);
        // Views that are both a field and a click target are found once, cast into the field, and
        // kept for unbinding.
        view = Utils.findRequiredView(source, R.id.ll_cardbag, "field 'llCardbag' and method 'onViewClicked'");
        target.llCardbag = Utils.castView(view, R.id.ll_cardbag, "field 'llCardbag'", LinearLayout.class);
        llCardbagView = view;
        // The debouncing listener drops further clicks until a runnable it posts to the view
        // re-enables clicking, then hands the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain fields need only lookup and type check.
        target.btnCircleImageView = Utils.findRequiredViewAsType(source, R.id.user_photo_id, "field 'btnCircleImageView'", CircleImageView.class);
        target.uname = Utils.findRequiredViewAsType(source, R.id.user_uname, "field 'uname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_moneybag, "field 'llMoneybag' and method 'onViewClicked'");
        target.llMoneybag = Utils.castView(view, R.id.ll_moneybag, "field 'llMoneybag'", LinearLayout.class);
        llMoneybagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_authenticate, "field 'llAuthenticate' and method 'onViewClicked'");
        target.llAuthenticate = Utils.castView(view, R.id.ll_authenticate, "field 'llAuthenticate'", LinearLayout.class);
        llAuthenticateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_integral, "field 'llIntegral' and method 'onViewClicked'");
        target.llIntegral = Utils.castView(view, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
        llIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvS2 = Utils.findRequiredViewAsType(source, R.id.tv_s2, "field 'tvS2'", TextView.class);
        // This id has no field, only the click method, so the view is kept just for its listener.
        view = Utils.findRequiredView(source, R.id.user_appset_id, "method 'onViewClicked'");
        userAppsetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_user_service_id, "method 'onViewClicked'");
        btnUserServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target is cleared before the fields, so a failure partway still leaves the binding
        // marked as released.
        this.target = null;

        target.userBanner = null;
        target.btnAuthentication = null;
        target.btnAccountSecurity = null;
        target.btnAccountMessage = null;
        target.btnAccountRecommend = null;
        target.llCardbag = null;
        target.btnCircleImageView = null;
        target.uname = null;
        target.llMoneybag = null;
        target.llAuthenticate = null;
        target.llIntegral = null;
        target.tvS2 = null;

        // Removing the listeners drops their references to the fragment, which they hold through
        // target.
        llCardbagView.setOnClickListener(null);
        llCardbagView = null;
        llMoneybagView.setOnClickListener(null);
        llMoneybagView = null;
        llAuthenticateView.setOnClickListener(null);
        llAuthenticateView = null;
        llIntegralView.setOnClickListener(null);
        llIntegralView = null;
        userAppsetView.setOnClickListener(null);
        userAppsetView = null;
        btnUserServiceView.setOnClickListener(null);
        btnUserServiceView = null;
    }
}
