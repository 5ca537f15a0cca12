package com.pelrovik.culture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pelrovik.adapter.HorizontalScrollVRAdapter;

/**
 * The culture tab's strip of VR thumbnails: one cell per adapter item in a row that scrolls
 * sideways; a tap on a cell reports its index.
 */
public class HorizontalScrollViewVR extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public HorizontalScrollViewVR(Context context) {
        super(context);
    }

    public HorizontalScrollViewVR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Fills the row (the single child LinearLayout of the layout) with the adapter's cells.
     */
    public void initDatas(HorizontalScrollVRAdapter adapter) {
        LinearLayout row = row();
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View cell = adapter.getView(i, null, row);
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

    private LinearLayout row() {
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            return (LinearLayout) getChildAt(0);
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }
}
