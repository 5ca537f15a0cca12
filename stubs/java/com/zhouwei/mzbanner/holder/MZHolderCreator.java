/*
 * Stand-in for MZBannerView's holder factory (com.zhouwei.mzbanner), which is not served here:
 * only what the app's code calls.
 */
package com.zhouwei.mzbanner.holder;

/** Makes a new holder for each banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
