/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: a year,
 * month and day picker that opens on today; 确定 reports the date on the wheels.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final PickerDialog picker;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, int titleColor) {
        picker = new PickerDialog(context, title, titleColor);
        Calendar today = Calendar.getInstance();
        year = picker.addWheel(context);
        year.setMinValue(1900);
        year.setMaxValue(2100);
        year.setValue(today.get(Calendar.YEAR));
        month = picker.addWheel(context);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(today.get(Calendar.MONTH) + 1);
        day = picker.addWheel(context);
        day.setMinValue(1);
        fitDays();
        day.setValue(today.get(Calendar.DAY_OF_MONTH));
        year.setOnValueChangedListener((p, oldVal, newVal) -> fitDays());
        month.setOnValueChangedListener((p, oldVal, newVal) -> fitDays());
        picker.onConfirm(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year.getValue(), month.getValue() - 1, day.getValue());
            listener.onTimeSelect(chosen.getTime(), v);
        });
    }

    /** The day wheel ends at the last day of the chosen month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        picker.dialog.show();
    }
}
