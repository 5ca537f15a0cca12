/*
 * Callback for a fling between two motion events, given both velocities; it returns a boolean
 * result.
 */
package com.pelrovik.culture.history.photo;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
