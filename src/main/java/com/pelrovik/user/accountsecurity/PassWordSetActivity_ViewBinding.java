/*
 * Binds PassWordSetActivity's close icon and two password fields, and routes debounced clicks on
 * the confirm button to onViewClick. unbind clears the fields and that listener, and throws if
 * called a second time.
 */
package com.pelrovik.user.accountsecurity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class PassWordSetActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PassWordSetActivity target;

    /**
     * The confirm view has no field in the activity; it is kept only so unbind can remove its
     * listener.
     */
    private View changePwdView;

    @UiThread
    public PassWordSetActivity_ViewBinding(PassWordSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PassWordSetActivity_ViewBinding(final PassWordSetActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.finishBtn = Utils.findRequiredViewAsType(source, R.id.user_passwordset_cancel_id, "field 'finishBtn'", ImageView.class);
        target.psd = Utils.findRequiredViewAsType(source, R.id.rp_passwordset_newpwd, "field 'psd'", TextView.class);
        target.psd1 = Utils.findRequiredViewAsType(source, R.id.rp_passwordset_newpwd_1, "field 'psd1'", TextView.class);
        // findRequiredView throws if the confirm button is missing from the layout.
        view = Utils.findRequiredView(source, R.id.rp_passwordset_change_pwd, "method 'onViewClick'");
        changePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PassWordSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.finishBtn = null;
        target.psd = null;
        target.psd1 = null;

        changePwdView.setOnClickListener(null);
        changePwdView = null;

        super.unbind();
    }
}
