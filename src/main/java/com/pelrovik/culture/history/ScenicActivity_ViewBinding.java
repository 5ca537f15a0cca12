/*
 * Binds six view fields of a ScenicActivity to views looked up by id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that source.
 * The two-argument constructor lets the base binding run first, then looks up each view, failing
 * if a view is missing or has the wrong type. unbind nulls the fields, then delegates to the base
 * class, and may be called only once.
 */
package com.pelrovik.culture.history;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class ScenicActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ScenicActivity target;

  @UiThread
  public ScenicActivity_ViewBinding(ScenicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenicActivity_ViewBinding(ScenicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.scenic_history_back_img, "field 'imgBack'", ImageView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.scenic_history_bg_img, "field 'imgTop'", ImageView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.tv_expandable_long, "field 'expandableTextView'", ExpandableTextView.class);
    target.scenicListView = Utils.findRequiredViewAsType(source, R.id.history_scenic_listview_id, "field 'scenicListView'", ListView.class);
    target.detailTxt = Utils.findRequiredViewAsType(source, R.id.history_scenic_detail_id, "field 'detailTxt'", TextView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.history_scenic_buy_btn, "field 'buyBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ScenicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so that a second unbind throws the IllegalStateException
    // above.
    this.target = null;

    target.imgBack = null;
    target.imgTop = null;
    target.expandableTextView = null;
    target.scenicListView = null;
    target.detailTxt = null;
    target.buyBtn = null;

    super.unbind();
  }
}
