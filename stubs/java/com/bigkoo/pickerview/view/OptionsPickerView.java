/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: a one-wheel
 * picker over the items it is given; 确定 reports the index of the item on the wheel.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerDialog picker;
    private final NumberPicker wheel;
    private final int selectOption;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selectOption, String title, int titleColor) {
        picker = new PickerDialog(context, title, titleColor);
        wheel = picker.addWheel(context);
        this.selectOption = selectOption;
        picker.onConfirm(v -> listener.onOptionsSelect(wheel.getValue(), 0, 0, v));
    }

    public void setPicker(List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setValue(Math.max(0, Math.min(selectOption, names.length - 1)));
    }

    public void show() {
        picker.dialog.show();
    }
}
