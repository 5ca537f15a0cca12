package com.pelrovik.culture.history.photo;

import android.widget.ImageView;

/**
 * Taps on the photo come here; taps outside it go to OnOutsidePhotoTapListener.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
