package com.brinevik.android.widget.keyboard.assist;

/**
 * 键盘显示view类型: the number boards (NUMBER, IDCARD, MONEY, NUMBER_ABC), the letter board
 * (ABC_ALL) and the sign board (SIGN_ABC).
 */
public enum KeyboardViewType {
    NUMBER, IDCARD, MONEY, ABC_ALL, NUMBER_ABC, SIGN_ABC
}
