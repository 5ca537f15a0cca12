package com.brinevik.android.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 安全键盘输入框, whose focus listener shows its safe keyboard.
 */
public class YTSafeEditText extends EditText {

    YTSafeKeyboard safeKeyboard;

    public YTSafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
