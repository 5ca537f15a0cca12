package com.pelrovik.culture.history.photo;

import android.view.View;

/**
 * Takes a plain View, while the photo tap callbacks take an ImageView.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView.
     *
     * @param view - View the user tapped.
     * @param x    - x position of the tap.
     * @param y    - y position of the tap.
     */
    void onViewTap(View view, float x, float y);
}
