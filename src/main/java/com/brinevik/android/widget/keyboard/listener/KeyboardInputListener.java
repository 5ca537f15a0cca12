package com.brinevik.android.widget.keyboard.listener;

import com.brinevik.android.widget.keyboard.YTSafeKeyboard;

/**
 * 键盘输入监听: called after every key that changes the input. input is "" for an encrypting
 * keyboard; length is the number of characters typed.
 */
public interface KeyboardInputListener {
    void afterKeyInput(YTSafeKeyboard safeKeyboard, String input, int length);
}
