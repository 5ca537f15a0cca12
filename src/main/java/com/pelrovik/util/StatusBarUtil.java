package com.pelrovik.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar, or lays the content under a translucent one.
 */
public class StatusBarUtil {

    /** Colours the status bar with a colour resource. */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        setColor(activity, activity.getResources().getColor(colorResId), 0);
    }

    /** Colours the status bar, darkened by alpha (0 to 255). */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /** Content under the status bar, which is covered by black at the given alpha. */
    public static void setTranslucent(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    /** For a fragment's image under the status bar: the bar is translucent, the view is left as it is. */
    public static void setTranslucentForImageViewInFragment(Activity activity, int alpha, View needOffsetView) {
        setTranslucent(activity, alpha);
    }

    private static int darken(int color, int alpha) {
        float a = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
    }
}
