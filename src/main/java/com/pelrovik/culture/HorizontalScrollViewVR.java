package com.pelrovik.culture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelrovik.adapter.HorizontalScrollVRAdapter;
import com.pelrovik.culture.magazine.MyHorizontalScrollView;

/**
 * The culture tab's strip of VR thumbnails: the magazine strip's row, filled from the VR adapter.
 */
public class HorizontalScrollViewVR extends MyHorizontalScrollView {

    public HorizontalScrollViewVR(Context context) {
        super(context);
    }

    public HorizontalScrollViewVR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the row (the single child LinearLayout of the layout) with the adapter's cells.
     */
    public void initDatas(HorizontalScrollVRAdapter adapter) {
        LinearLayout row = emptyRow();
        for (int i = 0; i < adapter.getCount(); i++) {
            addCell(row, adapter.getView(i, null, row), i);
        }
    }
}
