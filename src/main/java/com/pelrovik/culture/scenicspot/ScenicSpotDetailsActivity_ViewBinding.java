/*
 * Binds the scenic-spot detail activity's views to its fields and routes six clickable views to
 * the activity's single onViewClicked handler, then undoes all of it on unbind. The constructor
 * first lets the base binding run, then looks up each id in the source view and assigns the typed
 * view to the target's field. For each clickable id it also keeps the untyped View in a private
 * field, so unbind can detach exactly those listeners. unbind clears the target's fields, removes
 * the listeners, drops the kept views and finally calls the base unbind; calling it a second time
 * throws.
 */
package com.pelrovik.culture.scenicspot;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.view.FlowGroupView;
import com.ralterix.lib.R;

public class ScenicSpotDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; null afterwards is how a repeated unbind is detected.
     */
    private ScenicSpotDetailsActivity target;

    /**
     * The views that received click listeners, kept here because unbind nulls the target's fields
     * before detaching the listeners and so cannot reach the views through the target.
     */
    private View ivBackView;
    private View ivScenicspotDetailsView;
    private View tvScenicspotAddressView;
    private View ivScenicspotMapView;
    private View tvScenicspotStateView;
    private View tvIdentityView;

    @UiThread
    public ScenicSpotDetailsActivity_ViewBinding(ScenicSpotDetailsActivity target) {
        // Without an explicit source, ids are searched in the window's decor view, so any view
        // anywhere in the activity's window can match.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScenicSpotDetailsActivity_ViewBinding(final ScenicSpotDetailsActivity target, View source) {
        // The base binding runs first, so the base-class fields are bound before this class's.
        super(target, source);

        this.target = target;

        // Reused for each clickable id: it holds the untyped result of findRequiredView until it
        // is cast and stored.
        View view;
        // The title id comes from com.ralterix.lib.R, while every other id here comes from
        // com.pelrovik.wxsx.R. The findRequired* calls throw if an id is absent from the layout,
        // and the cast throws if the view has a different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Finding and casting in two steps keeps the untyped View for listener removal while the
        // field still gets the typed ImageView.
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All six clickable views forward to the same onViewClicked and pass the clicked
                // view, so the activity tells them apart by id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_scenicspot_details, "field 'ivScenicspotDetails' and method 'onViewClicked'");
        target.ivScenicspotDetails = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_scenicspot_details, "field 'ivScenicspotDetails'", ImageView.class);
        ivScenicspotDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvScenicspotName = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_scenicspot_name, "field 'tvScenicspotName'", TextView.class);
        target.fgvScenicspotTag = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.fgv_scenicspot_tag, "field 'fgvScenicspotTag'", FlowGroupView.class);
        target.tvScenicspotIntroduce = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_scenicspot_introduce, "field 'tvScenicspotIntroduce'", TextView.class);
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.tv_scenicspot_address, "field 'tvScenicspotAddress' and method 'onViewClicked'");
        target.tvScenicspotAddress = Utils.castView(view, com.pelrovik.wxsx.R.id.tv_scenicspot_address, "field 'tvScenicspotAddress'", TextView.class);
        tvScenicspotAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_scenicspot_map, "field 'ivScenicspotMap' and method 'onViewClicked'");
        target.ivScenicspotMap = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_scenicspot_map, "field 'ivScenicspotMap'", ImageView.class);
        ivScenicspotMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvScenicspotNowpay = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_scenicspot_nowpay, "field 'tvScenicspotNowpay'", TextView.class);
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.tv_scenicspot_state, "field 'tvScenicspotState' and method 'onViewClicked'");
        target.tvScenicspotState = Utils.castView(view, com.pelrovik.wxsx.R.id.tv_scenicspot_state, "field 'tvScenicspotState'", TextView.class);
        tvScenicspotStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.tv_identity, "field 'tvIdentity' and method 'onViewClicked'");
        target.tvIdentity = Utils.castView(view, com.pelrovik.wxsx.R.id.tv_identity, "field 'tvIdentity'", TextView.class);
        tvIdentityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.viewIdentity = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.view_identity, "field 'viewIdentity'");
        target.recStrategy = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_strategy, "field 'recStrategy'", RecyclerView.class);
        target.recTicket = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_ticket, "field 'recTicket'", RecyclerView.class);
        target.llIdentity = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.ll_identity, "field 'llIdentity'", LinearLayout.class);
        target.tvTicketremark = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_ticketremark, "field 'tvTicketremark'", TextView.class);
        target.tvTicketnotes = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_ticketnotes, "field 'tvTicketnotes'", TextView.class);
        target.llRemakes = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.ll_remakes, "field 'llRemakes'", LinearLayout.class);
        target.llCarddata = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.ll_carddata, "field 'llCarddata'", LinearLayout.class);
        // Like viewIdentity, these two divider-style fields are bound untyped and never fail on a
        // type mismatch.
        target.viewTicketremark = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.view_ticketremark, "field 'viewTicketremark'");
        target.viewTicketnotes = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.view_ticketnotes, "field 'viewTicketnotes'");
        target.tvTitleTicketnotes = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.tv_title_ticketnotes, "field 'tvTitleTicketnotes'", TextView.class);
    }

    @Override
    public void unbind() {
        ScenicSpotDetailsActivity target = this.target;
        // Makes unbind one-shot: a second call finds target already null and fails here before
        // touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding already counts as released while the rest of
        // the method runs.
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.ivScenicspotDetails = null;
        target.tvScenicspotName = null;
        target.fgvScenicspotTag = null;
        target.tvScenicspotIntroduce = null;
        target.tvScenicspotAddress = null;
        target.ivScenicspotMap = null;
        target.tvScenicspotNowpay = null;
        target.tvScenicspotState = null;
        target.tvIdentity = null;
        target.viewIdentity = null;
        target.recStrategy = null;
        target.recTicket = null;
        target.llIdentity = null;
        target.tvTicketremark = null;
        target.tvTicketnotes = null;
        target.llRemakes = null;
        target.llCarddata = null;
        target.viewTicketremark = null;
        target.viewTicketnotes = null;
        target.tvTitleTicketnotes = null;

        // Removing each listener drops the view's reference to the anonymous listener, which
        // captures the target activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivScenicspotDetailsView.setOnClickListener(null);
        ivScenicspotDetailsView = null;
        tvScenicspotAddressView.setOnClickListener(null);
        tvScenicspotAddressView = null;
        ivScenicspotMapView.setOnClickListener(null);
        ivScenicspotMapView = null;
        tvScenicspotStateView.setOnClickListener(null);
        tvScenicspotStateView = null;
        tvIdentityView.setOnClickListener(null);
        tvIdentityView = null;

        // The base unbind runs last and clears the fields it bound in its own constructor.
        super.unbind();
    }
}
