package com.pelrovik.culture.history.photo;

import android.graphics.RectF;

/**
 * Public hook; rect gives the drawable's bounds after each matrix change.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);
}
