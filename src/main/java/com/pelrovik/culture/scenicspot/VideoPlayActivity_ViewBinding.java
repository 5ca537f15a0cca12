/*
 * Binds the single JZVD player view of VideoPlayActivity into its videoplayer field; the
 * one-argument constructor searches the window's decor view. unbind nulls that field, then runs
 * the base binding's unbind. A second unbind call throws IllegalStateException.
 */
package com.pelrovik.culture.scenicspot;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.pelrovik.base.BaseActivity_ViewBinding;
import com.pelrovik.wxsx.R;

public class VideoPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target right after the check turns any later unbind into the exception above.
    this.target = null;

    target.videoplayer = null;

    super.unbind();
  }
}
