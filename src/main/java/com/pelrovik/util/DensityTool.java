package com.pelrovik.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of the given context.
 */
public class DensityTool {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
