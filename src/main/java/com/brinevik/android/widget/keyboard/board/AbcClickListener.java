/*
 * Routes clicks on the letter board's function keys to the board's listener as switch, action or
 * text events, chosen by the clicked view's id.
 */
package com.brinevik.android.widget.keyboard.board;

import android.view.View;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.android.widget.keyboard.board.KeyboardBase.ActionKey;
import com.brinevik.android.widget.keyboard.board.KeyboardBase.SwitchKey;

class AbcClickListener implements View.OnClickListener {
    
    final AbcBoard owner;
    AbcClickListener(AbcBoard board) {
        this.owner = board;
    };
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnAbcBoardUpperLowSwitch) {
            // The case key changes the board's own state through toggleCase, so unlike the other
            // branches it runs even when no listener is set.
            owner.toggleCase();
        } else if (id == R.id.btnAbcBoardDel) {
            if (owner.listener != null)
                owner.listener.onAction(ActionKey.DELETE);
        } else if (id == R.id.btnAbcBoardChangeNumber) {
            if (owner.listener != null)
                owner.listener.onSwitch(SwitchKey.CHANGE_NUMBER);
        } else if (id == R.id.rlayoutAbcBoardSpace) {
            // The space key is a layout rather than a button, and it sends a single space
            // character as text.
            if (owner.listener != null)
                owner.listener.onText(" ");
        } else if (id == R.id.btnAbcBoardChangeSign) {
            if (owner.listener != null)
                owner.listener.onSwitch(SwitchKey.CHANGE_SIGN);
        } else if (id == R.id.btnAbcBoardOk) {
            if (owner.listener != null)
                owner.listener.onAction(ActionKey.OK);
        }
    }
}
