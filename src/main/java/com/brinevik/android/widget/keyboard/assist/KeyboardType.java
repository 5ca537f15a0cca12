/*
 * Kinds of input a caller asks for; KeyboardViewType names the boards shown.
 */
package com.brinevik.android.widget.keyboard.assist;

/**
 * 键盘类型
 */
public enum KeyboardType {
    NUMBER, MONEY, IDCARD, CHARACTER
}
