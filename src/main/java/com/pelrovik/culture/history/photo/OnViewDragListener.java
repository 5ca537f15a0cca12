package com.pelrovik.culture.history.photo;

/**
 * Public counterpart of OnGestureListener.onDrag with the same delta arguments.
 */
public interface OnViewDragListener {

    /**
     * Callback for when the Photo is dragged from one position to another.
     *
     * @param dx - The change of the coordinates in the x-direction
     * @param dy - The change of the coordinates in the y-direction
     */
    void onDrag(float dx, float dy);
}
