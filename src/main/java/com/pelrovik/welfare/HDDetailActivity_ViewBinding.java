/*
 * Connects HDDetailActivity's five annotated view fields to views of the shared welfare detail
 * layout. The views are looked up under the given source view, or under the window's decor view by
 * default. unbind clears the fields before the BaseActivity binding releases its own. The submit
 * view in that layout is not bound here.
 */
package com.pelrovik.welfare;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.wxsx.R;

public class HDDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HDDetailActivity target;

    @UiThread
    public HDDetailActivity_ViewBinding(HDDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HDDetailActivity_ViewBinding(HDDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required: ButterKnife throws IllegalStateException, naming the field from
        // the quoted text, when the id is missing or the view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.fldetail_title, "field 'title'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.fldetail_author, "field 'author'", TextView.class);
        target.publishtime = Utils.findRequiredViewAsType(source, R.id.fldetail_publishtime, "field 'publishtime'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.fldetail_webView, "field 'webView'", X5WebView.class);
        target.fldetail_toolbar = Utils.findRequiredViewAsType(source, R.id.fldetail_toolbar, "field 'fldetail_toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        HDDetailActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.author = null;
        target.publishtime = null;
        target.webView = null;
        target.fldetail_toolbar = null;

        super.unbind();
    }
}
