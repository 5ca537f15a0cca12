/*
 * Stand-in for MZBannerView's page holder (com.zhouwei.mzbanner), which is not served here:
 * only what the app's banner adapters implement.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes one banner page's view and fills it with that page's item. */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
