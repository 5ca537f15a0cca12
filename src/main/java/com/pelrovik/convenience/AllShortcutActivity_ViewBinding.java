/*
 * Binds the activity's title text, back icon and shortcut grid from a root view, and wires the
 * back icon to onViewClicked through a debounced click listener. The title ID comes from the
 * library R class imported here, the other two from the app's R. unbind reverses this once: it
 * clears the fields and the listener, then calls the base unbind.
 */
package com.pelrovik.convenience;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.ralterix.lib.R;

public class AllShortcutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllShortcutActivity target;

  private View ivBackView;

  @UiThread
  public AllShortcutActivity_ViewBinding(AllShortcutActivity target) {
    // Uses the window's decor view as the root in which all IDs are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllShortcutActivity_ViewBinding(final AllShortcutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each findRequired call throws if the view is missing, and the quoted text names the field in
    // that error.
    view = Utils.findRequiredView(source, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrovik.wxsx.R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept so that unbind can remove its click listener.
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recShortcut = Utils.findRequiredViewAsType(source, com.pelrovik.wxsx.R.id.rec_shortcut, "field 'recShortcut'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllShortcutActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.recShortcut = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
