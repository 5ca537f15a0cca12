/*
 * Connects FlDetailActivity's six annotated view fields to the views of its layout, and releases
 * them again on unbind. Construction looks up each id under the source view, which defaults to the
 * window's decor view, and casts the result to the field's type. unbind nulls the same fields and
 * then lets the BaseActivity binding release its own.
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

public class FlDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FlDetailActivity target;

    @UiThread
    public FlDetailActivity_ViewBinding(FlDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlDetailActivity_ViewBinding(FlDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required: ButterKnife throws IllegalStateException, naming the field from
        // the quoted text, when the id is missing or the view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.fldetail_title, "field 'title'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.fldetail_author, "field 'author'", TextView.class);
        target.publishtime = Utils.findRequiredViewAsType(source, R.id.fldetail_publishtime, "field 'publishtime'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.fldetail_webView, "field 'webView'", X5WebView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.fldetail_submit, "field 'submit'", TextView.class);
        target.fldetail_toolbar = Utils.findRequiredViewAsType(source, R.id.fldetail_toolbar, "field 'fldetail_toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        FlDetailActivity target = this.target;
        // Clearing target before anything else makes a second unbind call fail here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.author = null;
        target.publishtime = null;
        target.webView = null;
        target.submit = null;
        target.fldetail_toolbar = null;

        // The base binding is released last, after this class's fields.
        super.unbind();
    }
}
