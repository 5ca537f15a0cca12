/*
 * Binds the fragment's single RecyclerView field from its inflated view, and clears that field on
 * unbind. A second unbind throws because target is already null.
 */
package com.pelrovik.culture.scenicspot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;

public class ScenicSpotItemFragment_ViewBinding implements Unbinder {
    private ScenicSpotItemFragment target;

    @UiThread
    public ScenicSpotItemFragment_ViewBinding(ScenicSpotItemFragment target, View source) {
        this.target = target;

        // Throws if rec_scenicspot is missing from the layout or is not a RecyclerView.
        target.recScenicspot = Utils.findRequiredViewAsType(source, R.id.rec_scenicspot, "field 'recScenicspot'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScenicSpotItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recScenicspot = null;
    }
}
