/*
 * Binds the eleven views of a ConvenienceModularAdapter item holder: a title, a 'more' text and
 * image, two rows of two tag images with their containers, an outer data container and a bottom
 * MZBannerView. The constructor looks up each view by id in the inflated item view and stores it
 * in the holder. unbind nulls every field and the stored target, so a binding can be cleared only
 * once.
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
import com.zhouwei.mzbanner.MZBannerView;

public class ConvenienceModularAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConvenienceModularAdapter.ViewHolder target;

    @UiThread
    public ConvenienceModularAdapter$ViewHolder_ViewBinding(ConvenienceModularAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the item layout
        // must contain all eleven ids.
        target.tvModelTitle = Utils.findRequiredViewAsType(source, R.id.tv_model_title, "field 'tvModelTitle'", TextView.class);
        target.tvModelMore = Utils.findRequiredViewAsType(source, R.id.tv_model_more, "field 'tvModelMore'", TextView.class);
        target.ivModelMore = Utils.findRequiredViewAsType(source, R.id.iv_model_more, "field 'ivModelMore'", ImageView.class);
        target.ivModularTag1 = Utils.findRequiredViewAsType(source, R.id.iv_modular_tag1, "field 'ivModularTag1'", ImageView.class);
        target.ivModularTag2 = Utils.findRequiredViewAsType(source, R.id.iv_modular_tag2, "field 'ivModularTag2'", ImageView.class);
        target.llModular1 = Utils.findRequiredViewAsType(source, R.id.ll_modular1, "field 'llModular1'", LinearLayout.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        target.ivModularTag3 = Utils.findRequiredViewAsType(source, R.id.iv_modular_tag3, "field 'ivModularTag3'", ImageView.class);
        target.ivModularTag4 = Utils.findRequiredViewAsType(source, R.id.iv_modular_tag4, "field 'ivModularTag4'", ImageView.class);
        target.llModular2 = Utils.findRequiredViewAsType(source, R.id.ll_modular2, "field 'llModular2'", LinearLayout.class);
        // The banner is typed as MZBannerView, so the layout's banner_bottom view must be that
        // class or a subclass.
        target.bannerBottom = Utils.findRequiredViewAsType(source, R.id.banner_bottom, "field 'bannerBottom'", MZBannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConvenienceModularAdapter.ViewHolder target = this.target;
        if (target == null) {
            // Reached when unbind is called again after a successful unbind, because the target
            // was already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvModelTitle = null;
        target.tvModelMore = null;
        target.ivModelMore = null;
        target.ivModularTag1 = null;
        target.ivModularTag2 = null;
        target.llModular1 = null;
        target.llData = null;
        target.ivModularTag3 = null;
        target.ivModularTag4 = null;
        target.llModular2 = null;
        target.bannerBottom = null;
    }
}
