/*
 * Binds the three views of an AllShortcutAdapter item holder by id from its inflated view, and
 * later clears them. The constructor fills the holder's fields and unbind nulls them, so unbind
 * may run only once per binding.
 */
package com.pelrovik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;

/**
 * Description  便民服务中所有便民服务的适配器Unbinder
 */
public class AllShortcutAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AllShortcutAdapter.ViewHolder target;

    @UiThread
    public AllShortcutAdapter$ViewHolder_ViewBinding(AllShortcutAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // type, and names the field in the message.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // The title id comes from another package's R class, so the item layout must use that
        // library's tv_title id.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.ralterix.lib.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllShortcutAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields means a second unbind call hits the check above
        // and throws.
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.llData = null;
    }
}
