/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served here: called with
 * the chosen date when the user confirms a time picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
