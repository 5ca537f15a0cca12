/*
 * Hands input over to the safe keyboard whenever the target YTSafeEditText gains focus: the system
 * soft input is hidden using the edit text's window token, then the keyboard held in its
 * safeKeyboard field is shown unless it is already visible.
 */
package com.brinevik.android.widget.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 安全键盘用EditText类 焦点事件监听器
 * 
 */
class EditTextFocusListener implements View.OnFocusChangeListener {

	final YTSafeEditText editText;

	/**
	 * SafeKeyboard EditText focus listener with target editText
	 * 
	 * @param text
	 */
	EditTextFocusListener(YTSafeEditText text) {
		editText = text;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 发生焦点改变的是editText，且获得焦点的情况下，隐藏系统输入法并显示安全键盘
		if (v == editText && hasFocus) {
			InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
			if (!editText.safeKeyboard.isShowing()) {
				editText.safeKeyboard.showKeyboard();
			}
		}
	}
}
