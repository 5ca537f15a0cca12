/*
 * Finds AccountSecurityActivity's toolbar and its personal info, account settings and edit
 * password rows by id, assigns them to the activity's fields, and clears them again in unbind. It
 * attaches no click listeners, so those rows are wired elsewhere.
 */
package com.pelrovik.user.accountsecurity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class AccountSecurityActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AccountSecurityActivity target;

    /**
     * Uses the activity window's decor view as the root for every id lookup.
     */
    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the stated class.
        target.tl_head = Utils.findRequiredViewAsType(source, R.id.id_tl_head_accountsecority, "field 'tl_head'", Toolbar.class);
        target.btnPersonalinfo = Utils.findRequiredViewAsType(source, R.id.account_personalinfo_id, "field 'btnPersonalinfo'", RelativeLayout.class);
        target.btnAccountset = Utils.findRequiredViewAsType(source, R.id.account_accountset_id, "field 'btnAccountset'", RelativeLayout.class);
        target.btnEditPassword = Utils.findRequiredViewAsType(source, R.id.account_editpassword_id, "field 'btnEditPassword'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AccountSecurityActivity target = this.target;
        // A second unbind throws; otherwise the fields are nulled before the base bindings are
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tl_head = null;
        target.btnPersonalinfo = null;
        target.btnAccountset = null;
        target.btnEditPassword = null;

        super.unbind();
    }
}
