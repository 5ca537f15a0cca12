package com.pelrovik.culture.magazine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The culture tab's strip of magazine covers: one cell per adapter item in a row that scrolls
 * sideways; a tap on a cell reports its index. The VR strip is the same row with its own adapter.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Fills the row (the single child LinearLayout of the layout) with the adapter's cells.
     */
    public void initDatas(HorizontalScrollViewAdapter adapter) {
        LinearLayout row = emptyRow();
        for (int i = 0; i < adapter.getCount(); i++) {
            addCell(row, adapter.getView(i, null, row), i);
        }
    }

    /** The row the cells go in, emptied. */
    protected LinearLayout emptyRow() {
        LinearLayout row;
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            row = (LinearLayout) getChildAt(0);
        } else {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        row.removeAllViews();
        return row;
    }

    /** Adds the cell at the row's end; a tap on it reports position. */
    protected void addCell(LinearLayout row, View cell, final int position) {
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
            }
        });
        row.addView(cell);
    }
}
