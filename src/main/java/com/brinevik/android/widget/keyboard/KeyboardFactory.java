/*
 * Maps a KeyboardViewType to the board that draws it, and passes each board the shared builder
 * carrying the shuffle, highlight and space-key settings. NUMBER, IDCARD, MONEY and NUMBER_ABC all
 * build a NumberBoard that also receives the type; ABC_ALL builds an AbcBoard and SIGN_ABC builds
 * a SignBoard.
 */
package com.brinevik.android.widget.keyboard;

import com.brinevik.android.widget.keyboard.assist.KeyboardViewType;
import com.brinevik.android.widget.keyboard.board.AbcBoard;
import com.brinevik.android.widget.keyboard.board.KeyboardBase;
import com.brinevik.android.widget.keyboard.board.NumberBoard;
import com.brinevik.android.widget.keyboard.board.SignBoard;

/**
 * 键盘工厂类，用于初始化指定类型和键值表示的键盘view
 * 
 */
final class KeyboardFactory {

	static KeyboardBase create(KeyboardViewType type, //
			KeyboardBase.Builder builder) {

		KeyboardBase keyboardBase = null;

		switch (type) {
		case NUMBER:
			keyboardBase = new NumberBoard(builder, type);
			break;
		case IDCARD:
			keyboardBase = new NumberBoard(builder, type);
			break;
		case MONEY:
			keyboardBase = new NumberBoard(builder, type);
			break;
		case ABC_ALL:
			keyboardBase = new AbcBoard(builder);
			break;
		case NUMBER_ABC:
			keyboardBase = new NumberBoard(builder, type);
			break;
		case SIGN_ABC:
			keyboardBase = new SignBoard(builder);
			break;
		// Any other type yields null, which initKeyboard logs before keeping its current board.
		default:
			break;
		}

		return keyboardBase;
	}

}
