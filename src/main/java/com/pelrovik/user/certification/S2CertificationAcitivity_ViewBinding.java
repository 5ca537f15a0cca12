/*
 * Connects S2CertificationAcitivity's fields and click handling to views found under a given root.
 * The constructor looks up each required view by id and stores it in the activity's
 * package-visible fields. It also attaches debouncing click listeners to the back and confirm
 * views, and both listeners call onViewClicked. unbind reverses this and then lets the base
 * binding clear its own part.
 */
package com.pelrovik.user.certification;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.ralterix.lib.R;

public class S2CertificationAcitivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private S2CertificationAcitivity target;

    /**
     * Kept so unbind can remove the click listener set on that view.
     */
    private View ivBackView;

    private View tvOkView;

    @UiThread
    public S2CertificationAcitivity_ViewBinding(S2CertificationAcitivity target) {
        // The window's decor view is the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public S2CertificationAcitivity_ViewBinding(final S2CertificationAcitivity target, View source) {
        // The base binding runs first and binds BaseActivity's views before this class fills its
        // own fields.
        super(target, source);

        this.target = target;

        View view;
        // R here is the imported library R, so tv_title comes from that library, while the other
        // ids name the app's R explicitly, matching the activity's annotations.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops a rapid second tap, so a double tap on confirm does not
        // send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editName = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_name, "field 'editName'", EditText.class);
        target.editCardid = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.edit_cardid, "field 'editCardid'", EditText.class);
        view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, com.pelrovik.wxsx.R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        S2CertificationAcitivity target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.editName = null;
        target.editCardid = null;
        target.tvOk = null;

        // Listeners are detached before the references are dropped, so the views stop holding the
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;

        super.unbind();
    }
}
