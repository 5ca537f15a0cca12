/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: collects the
 * time picker's settings.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private String title = "";
    private int titleColor = Color.BLACK;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    /**
     * Always gives year, month and day wheels; the library's setType can choose other fields.
     */
    public TimePickerView build() {
        return new TimePickerView(context, listener, title, titleColor);
    }
}
