package com.pelrovik.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The strategy screen's tab strip: a scrollable TabLayout, one tab per entry.
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }
}
