/*
 * Extends the support-library grid layout manager with two changes: vertical scrolling can be
 * switched off through a flag, and measuring adds up every child's size so the RecyclerView can
 * wrap its whole content. onMeasure asks getChildDimension for each adapter position, which takes
 * the view from the recycler and measures it with its margins and decorations. Sizes are summed
 * along the scroll axis, padding is added, and exact specs win. When the content overflows a
 * bounded spec, measuring falls back to the base class.
 */
package com.pelrovik.culture.history;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Read only by canScrollVertically, so it gates vertical scrolling alone; a horizontal grid
     * scrolls regardless of it.
     */
    private boolean isScrollEnabled = true;
    /**
     * Holds the current child's width and height (decorated size plus margins) during onMeasure.
     * It is replaced for each item and is null after a child fails to measure.
     */
    private int[] measuredDimension = new int[2];


    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int columns, int orientation, boolean reverseLayout) {

        super(context, columns, orientation, reverseLayout);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    // Sizes the view to wrap all grid rows/columns instead of the visible area only
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        // Only the first item of each row or column (i % span == 0) adds to the scrolling axis.
        // The other axis takes span times the largest child, the cells side by side. For example,
        // 5 vertical items with span 2 and 100 px each give rows starting at 0, 2 and 4, so the
        // height is 300 and the width 200.
        for (int i = 0; i < count; i++) {
            measuredDimension = getChildDimension(recycler, i);
            // A child that threw while measuring returns null and adds nothing to either axis.
            if (measuredDimension != null) {
                if (getOrientation() == HORIZONTAL) {
                    if (i % span == 0) {
                        width = width + measuredDimension[0];
                    }
                    height = Math.max(height, measuredDimension[1] * span);
                } else {
                    if (i % span == 0) {
                        height = height + measuredDimension[1];
                    }
                    width = Math.max(width, measuredDimension[0] * span);
                }
            }
        }

        height = height + getPaddingBottom();
        height = height + getPaddingTop();
        width = width + getPaddingLeft();
        width = width + getPaddingRight();

        // An exact spec overrides the summed size on that axis; otherwise the sum, padding
        // included, is kept.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        // Example: vertical, heightSpec at most 500 px and content 300 px takes the last branch
        // and sets 200 x 300. Content of 800 px goes to super.onMeasure instead, unless the mode
        // is UNSPECIFIED, which keeps the full summed size.
        if (getOrientation() == HORIZONTAL && width > widthSize) {
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } else if (getOrientation() == VERTICAL && height > heightSize) {
            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } else {
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Gets the view for an adapter position from the recycler, measures it with margins and
     * returns {width, height} as decorated size plus margins; any exception is logged and yields
     * null.
     */
    private int[] getChildDimension(RecyclerView.Recycler recycler, int position) {
        int[] dimension;
        try {
            dimension = new int[2];
            final View view = recycler.getViewForPosition(position);
            super.measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            dimension[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            dimension[1] = getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;
            return dimension;
        } catch (Exception e) {
            Log.d("LayoutManager", e.toString());
        }
        return null;
    }
}
