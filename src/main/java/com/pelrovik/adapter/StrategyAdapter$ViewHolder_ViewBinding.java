/*
 * Wires the strategy holder's divider view and two text fields to their views by id and clears
 * them on unbind, which fails if called a second time.
 */
package com.pelrovik.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovik.wxsx.R;

public class StrategyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StrategyAdapter.ViewHolder target;

  @UiThread
  public StrategyAdapter$ViewHolder_ViewBinding(StrategyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Uses the untyped lookup because the field is declared as a plain View; it still throws if
    // the id is absent.
    target.viewStrategy = Utils.findRequiredView(source, R.id.view_strategy, "field 'viewStrategy'");
    target.tvStrategyTitle = Utils.findRequiredViewAsType(source, R.id.tv_strategy_title, "field 'tvStrategyTitle'", TextView.class);
    target.tvStrategy = Utils.findRequiredViewAsType(source, R.id.tv_strategy, "field 'tvStrategy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the null check above catches any later call.
    this.target = null;

    target.viewStrategy = null;
    target.tvStrategyTitle = null;
    target.tvStrategy = null;
  }
}
