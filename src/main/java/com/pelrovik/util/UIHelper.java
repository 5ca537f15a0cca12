package com.pelrovik.util;

import android.widget.TextView;

/**
 * Small helpers for views.
 */
public class UIHelper {

    /** Shows a text; null shows nothing. */
    public static void showText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /** Shows a number as its digits (not as a resource id). */
    public static void showText(TextView textView, int number) {
        textView.setText(String.valueOf(number));
    }
}
