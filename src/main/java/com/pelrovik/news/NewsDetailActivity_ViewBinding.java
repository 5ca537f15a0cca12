/*
 * Binds the five @BindView fields of NewsDetailActivity to views found under a given root, after
 * the base class has done its own binding, and sets them back to null on unbind.
 */
package com.pelrovik.news;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.view.EmptyLayout;
import com.pelrovik.wxsx.R;

public class NewsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // With no root given, the activity's decor view is used, so the lookup covers the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.thumbsUpImg = Utils.findRequiredViewAsType(source, R.id.thumbsUpImg, "field 'thumbsUpImg'", ImageView.class);
    target.collectionImg = Utils.findRequiredViewAsType(source, R.id.collectionImg, "field 'collectionImg'", ImageView.class);
    target.thumbupnumTv = Utils.findRequiredViewAsType(source, R.id.thumbupnumTv, "field 'thumbupnumTv'", TextView.class);
    target.newsRelateListView = Utils.findRequiredViewAsType(source, R.id.newsRelateListView, "field 'newsRelateListView'", ListView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbsUpImg = null;
    target.collectionImg = null;
    target.thumbupnumTv = null;
    target.newsRelateListView = null;
    target.mErrorLayout = null;

    // The base class unbinds after this class's own fields are cleared.
    super.unbind();
  }
}
