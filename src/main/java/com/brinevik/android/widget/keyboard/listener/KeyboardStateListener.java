/*
 * Callbacks for the keyboard being shown or hidden; hiding also passes a KeyboardHideState value.
 */
package com.brinevik.android.widget.keyboard.listener;

import com.brinevik.android.widget.keyboard.YTSafeKeyboard;
import com.brinevik.android.widget.keyboard.assist.KeyboardHideState;

/**
 * 键盘显示状态监听
 */
public interface KeyboardStateListener {
    void onHideKeyboard(YTSafeKeyboard safeKeyboard, KeyboardHideState hideState);

    void onShowKeyboard(YTSafeKeyboard safeKeyboard);
}
