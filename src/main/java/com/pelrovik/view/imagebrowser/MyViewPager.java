package com.pelrovik.view.imagebrowser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager of GestureImageViews: while the current image is zoomed, the touches stay with the image
 * (it pans) instead of turning the page.
 */
public class MyViewPager extends ViewPager {
    private GestureImageView[] images;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The images by page index. */
    public void setGestureImages(GestureImageView[] images) {
        this.images = images;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int current = getCurrentItem();
        if (images != null && current < images.length && images[current] != null && images[current].isZoomed()) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ViewPager loses track of a pointer when a pinch ends on the child; ignore that event.
            return false;
        }
    }
}
