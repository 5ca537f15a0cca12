/*
 * Keeps the screen's pixel width, pixel height and density in static fields. They are filled from
 * the application's resources when the process starts and can be refreshed from an activity's
 * resources through saveDisplaySize.
 */
package com.pelrovik.common;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Keeps the screen size and density, which the lists and fragments size their items by.
 */
public class BaseApplication extends Application {
    private static int[] displaySize = new int[2];
    private static float density = 1f;

    public static void saveDisplaySize(Activity activity) {
        save(activity.getResources().getDisplayMetrics());
    }

    private static void save(DisplayMetrics metrics) {
        displaySize[0] = metrics.widthPixels;
        displaySize[1] = metrics.heightPixels;
        density = metrics.density;
    }

    /**
     * Returns the shared array itself, with width at index 0 and height at index 1. Writing to it
     * changes the values every caller sees.
     */
    public static int[] getDisplaySize() {
        return displaySize;
    }

    public static float getDensity() {
        return density;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        save(getResources().getDisplayMetrics());
    }
}
