/*
 * Binds MoneyBagActivity's title, back button, title bar and web view from a root view, and routes
 * back-button clicks to onViewClicked. unbind clears those fields and the listener, then hands
 * over to the base binding.
 */
package com.pelrovik.user.money_bag;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.common.util.tbs.X5WebView;
import com.ralterix.lib.R;

public class MoneyBagActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MoneyBagActivity target;

    /**
     * Only the back view gets a listener, so it is the only view kept for unbind to detach.
     */
    private View ivBackView;

    @UiThread
    public MoneyBagActivity_ViewBinding(MoneyBagActivity target) {
        // The decor view root covers the whole window, including the base activity's views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoneyBagActivity_ViewBinding(final MoneyBagActivity target, View source) {
        // BaseActivity's bindings are set up before this class's fields.
        super(target, source);

        this.target = target;

        View view;
        // R is the library R here, and the remaining ids use the app's R explicitly.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // The lookup throws if the layout lacks this id or the view is not an X5WebView, so layout
        // mismatches show up at bind time.
        target.webViewMoneybag = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.webView_moneybag, "field 'webViewMoneybag'", X5WebView.class);
    }

    @Override
    public void unbind() {
        MoneyBagActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.rlTitle = null;
        // Only the field references are cleared; the web view itself is not destroyed here.
        target.webViewMoneybag = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // The base unbind comes last, mirroring the constructor, where the base binding ran first.
        super.unbind();
    }
}
