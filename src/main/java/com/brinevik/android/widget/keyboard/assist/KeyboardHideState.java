/*
 * Holds a single constant, CANCEL.
 */
package com.brinevik.android.widget.keyboard.assist;

/**
 * 键盘隐藏原因
 */
public enum KeyboardHideState {
    CANCEL
}
